/*
 * Lets the user pick a date and time between minDate and maxDate with four wheels: day, hour,
 * minute and AM/PM. The day wheel holds an offset in days from minDate, and the date getter adds
 * that offset to minDate before writing in the hour and minute wheel values. Out-of-range values
 * such as hour -1 then roll into the neighbouring day. Each wheel's range depends on the wheels to
 * its left, so a change rebuilds every range to its right in the order day, hour, minute, AM/PM.
 * The change listener fires only once every wheel that has reported a scroll state is idle again.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.welsaza.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import unnamed.DateTimePickerBinding

class DateTimePicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Receives the picked date. It is called only from setPickerState, so setting date, minDate or
     * maxDate in code does not trigger it.
     */
    var onDateTimeChangedListener: ((Calendar) -> Unit)? = null

    private val binding = DateTimePickerBinding.inflate(
        LayoutInflater.from(context), this
    )

    // The two sparse wheels, looked up by id in the inflated layout.
    private val hourPicker: SparseNumberPicker get() = findViewById(R.id.hourPicker)!!
    private val minutePicker: SparseNumberPicker get() = findViewById(R.id.minutePicker)!!

    private val hourFormatter: SimpleDateFormat by lazy {
        // This is built on first use, so the 12- or 24-hour choice is read once, while
        // updateAmPmPicker checks it on every call; the pattern "h" shows hour 13 as 1.
        SimpleDateFormat(if (DateFormat.is24HourFormat(context)) "HH" else "h", Locale.US)
    }

    /**
     * Only the minute wheel is derived from the step, so a change rebuilds just that wheel.
     */
    var stepMinutes = 5
        set(value) {
            if (field == value) return
            field = value
            updateMinutePicker()
        }

    /**
     * Defaults to now with seconds and milliseconds cleared; every reading of date adds the day
     * offset to this value.
     */
    var minDate: Calendar = Calendar.getInstance().apply {
        truncateCalendar(this, Calendar.MINUTE)
    }
        set(value) {
            if (field == value) return
            field = value
            // Pushing past maxDate moves maxDate to the same instant, and that setter rebuilds all
            // the wheels, so this branch does not rebuild them itself.
            if (field.after(maxDate)) {
                maxDate = minDate
            } else {
                updateDayPicker()
                updateHourPicker()
                updateMinutePicker()
                updateAmPmPicker()
            }
        }

    /**
     * The default window ends 182 days after the default minDate.
     */
    var maxDate: Calendar = cloneCalendar(minDate).apply {
        add(Calendar.DAY_OF_MONTH, 182)
    }
        set(value) {
            if (field == value) return
            field = value
            // This mirrors minDate: a maxDate earlier than minDate drags minDate along, and the
            // minDate setter then does the rebuild.
            if (field.before(minDate)) {
                minDate = maxDate
            } else {
                updateDayPicker()
                updateHourPicker()
                updateMinutePicker()
                updateAmPmPicker()
            }
        }

    var date: Calendar
        get() {
            // Calendar is lenient by default, so hours -2 or 25 and minutes -10 or 65 roll into
            // the previous or next day or hour. Example: day offset 3, hour -1 and minute 5 give
            // 23:05 two days after minDate's day.
            val cal = cloneCalendar(minDate)
            cal.add(Calendar.DAY_OF_YEAR, binding.dayPicker.value)
            cal[Calendar.HOUR_OF_DAY] = hourPicker.sparseValue
            cal[Calendar.MINUTE] = minutePicker.sparseValue
            return cal
        }
        set(cal) {
            if (cal == date) return
            // An out-of-range value snaps to the nearer bound, and the bound object itself is
            // passed on; setPickersToDate only reads it.
            val clamped = when {
                cal.before(minDate) -> minDate
                cal.after(maxDate) -> maxDate
                else -> cal
            }
            setPickersToDate(clamped)
        }

    /**
     * Holds the last scroll state reported by each wheel, keyed by picker; a wheel appears here
     * only after its first scroll.
     */
    private val pickerStates: HashMap<NumberPicker, Int> by lazy { HashMap<NumberPicker, Int>() }

    private fun setPickersToDate(cal: Calendar) {
        // Day offset from minDate, counting whole years when the date lies in a later year
        var dayOffset = cal[Calendar.DAY_OF_YEAR] - minDate[Calendar.DAY_OF_YEAR]
        // Example: minDate on day-of-year 360 of a 365-day year and cal on day 3 of the next year
        // give 3 - 360 + 365 = 8.
        val yearCursor = minDate.clone() as Calendar
        while (yearCursor[Calendar.YEAR] < cal[Calendar.YEAR]) {
            dayOffset += yearCursor.getActualMaximum(Calendar.DAY_OF_YEAR)
            yearCursor.add(Calendar.YEAR, 1)
        }
        // Each wheel's range depends on the values to its left, so every update runs after its
        // left neighbour is set and before its own value is written.
        binding.dayPicker.value = dayOffset
        updateHourPicker()
        hourPicker.sparseValue = cal[Calendar.HOUR_OF_DAY]
        updateMinutePicker()
        minutePicker.sparseValue = cal[Calendar.MINUTE]
        updateAmPmPicker()
        // Index 0 is AM and index 1 is PM; it is set only after updateAmPmPicker has rebuilt the
        // range.
        binding.amPmPicker.value = if (hourPicker.sparseValue < 12) 0 else 1
    }

    /**
     * State 0 is NumberPicker's SCROLL_STATE_IDLE. With no states recorded yet, this returns true.
     */
    fun allPickersAtZero(): Boolean {
        val states = pickerStates
        return when {
            states.isEmpty().not() -> states.all { entry -> entry.value == 0 }
            else -> true
        }
    }

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL

        binding.dayPicker.run {
            // The day and AM/PM wheels do not wrap, because their ends are real date bounds.
            setWrapSelectorWheel(false)
            setOnValueChangedListener { _, _, _ ->
                updateHourPicker()
                updateMinutePicker()
                updateAmPmPicker()
            }
            setOnScrollListener { _, state ->
                setPickerState(this, state)
            }
        }

        hourPicker.run {
            setOnValueChangedListener { _, _, _ ->
                updateMinutePicker()
                updateAmPmPicker()
            }
            setOnScrollListener { _, state ->
                setPickerState(this, state)
            }
        }

        minutePicker.run {
            setOnValueChangedListener { _, _, _ ->
                updateAmPmPicker()
            }
            setOnScrollListener { _, state ->
                setPickerState(this, state)
            }
        }

        binding.amPmPicker.run {
            setWrapSelectorWheel(false)
            setOnValueChangedListener { _, oldVal, newVal ->
                date = cloneCalendar(date).apply { add(Calendar.HOUR_OF_DAY, (newVal - oldVal) * 12) }
                updateHourPicker()
                updateMinutePicker()
                updateAmPmPicker()
            }
            setOnScrollListener { _, state ->
                setPickerState(this, state)
            }
        }

        updateDayPicker()
        updateHourPicker()
        updateMinutePicker()
        updateAmPmPicker()
    }

    fun updateAmPmPicker() {
        if (DateFormat.is24HourFormat(context)) {
            binding.amPmPicker.visibility = GONE
            return
        }

        binding.amPmPicker.visibility = VISIBLE
        // The labels are cleared before the bounds change, so the old label array never has to fit
        // the new range.
        binding.amPmPicker.displayedValues = null
        // Example: with maxDate at 18:00 on the current day, 09:00 plus 12 hours is past the
        // bound, so only AM is offered.
        val isAm = date[Calendar.HOUR_OF_DAY] < 12
        if (isAm) {
            val toPm = cloneCalendar(date)
            toPm.add(Calendar.HOUR_OF_DAY, 12)
            if (toPm.after(maxDate)) {
                binding.amPmPicker.minValue = 0
                binding.amPmPicker.maxValue = 0
                binding.amPmPicker.displayedValues = arrayOf("AM")
                return
            }
        }
        if (!isAm) {
            val toAm = cloneCalendar(date)
            toAm.add(Calendar.HOUR_OF_DAY, -12)
            if (toAm.before(minDate)) {
                binding.amPmPicker.minValue = 1
                binding.amPmPicker.maxValue = 1
                binding.amPmPicker.displayedValues = arrayOf("PM")
                return
            }
        }
        binding.amPmPicker.minValue = 0
        binding.amPmPicker.maxValue = 1
        binding.amPmPicker.displayedValues = arrayOf("AM", "PM")
    }

    fun updateDayPicker() {
        val displayedValues = mutableListOf<String>()
        val startDay = cloneCalendar(minDate).apply {
            truncateCalendar(this, Calendar.DAY_OF_MONTH)
        }
        val endDay = cloneCalendar(maxDate).apply {
            truncateCalendar(this, Calendar.DAY_OF_MONTH)
        }
        val formatter: java.text.DateFormat = SimpleDateFormat("EEE, MMM d", Locale.US)
        val today = Calendar.getInstance()
        // Both ends are truncated to midnight, giving one entry per calendar day, inclusive. Index
        // i is then i days after minDate's day, which is the offset the date getter adds.
        while (!startDay.after(endDay)) {
            if (startDay[Calendar.YEAR] == today[Calendar.YEAR] && startDay[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]) {
                displayedValues.add(context.getString(R.string.filter_date_today))
            } else {
                displayedValues.add(formatter.format(startDay.time))
            }
            startDay.add(Calendar.DAY_OF_YEAR, 1)
        }

        binding.dayPicker.displayedValues = null
        binding.dayPicker.minValue = 0
        // When minDate and maxDate fall on the same day, this leaves a single entry at index 0.
        binding.dayPicker.maxValue = displayedValues.size - 1
        binding.dayPicker.displayedValues = displayedValues.toTypedArray()
    }

    fun updateHourPicker() {
        // Hours stop at minDate's hour only on the first day and at maxDate's hour only on the
        // last. On other days the range reaches into the neighbouring days.
        val min = if (isAtMinValue(binding.dayPicker)) {
            minDate[Calendar.HOUR_OF_DAY]
        } else {
            -2 // Includes the last two hours of the previous day
        }
        val max = if (isAtMaxValue(binding.dayPicker)) {
            maxDate[Calendar.HOUR_OF_DAY]
        } else {
            25 // Includes the first two hours of the next day
        }

        val hourList = (min..max).toList()

        // Wrapping is allowed only when neither bound applies, so the wheel cannot cycle past
        // minDate's or maxDate's hour.
        hourPicker.wrapSelectorWheel =
            isAtMinValue(binding.dayPicker).not() &&
                isAtMaxValue(binding.dayPicker).not()

        hourPicker.displayedValues = null
        hourPicker.values = hourList

        val calendar = Calendar.getInstance()
        hourPicker.displayedValues = hourList.map { s ->
            calendar[Calendar.HOUR_OF_DAY] = (s + 24) % 24
            hourFormatter.format(calendar.time)
        }.toTypedArray()
    }

    fun updateMinutePicker() {
        val onMinDay = isAtMinValue(binding.dayPicker)
        val onFirstDisplayedHour = isAtFirstSparseValue(hourPicker)
        val min = when {
            // Rounded down to the step: minute 37 with step 5 starts the list at 35.
            onMinDay && onFirstDisplayedHour -> minDate[Calendar.MINUTE].run { this - this % stepMinutes }
            else -> -2 * stepMinutes
        }
        val onMaxDay = isAtMaxValue(binding.dayPicker)
        val onLastDisplayedHour = isAtLastSparseValue(hourPicker)
        val max = when {
            onMaxDay && onLastDisplayedHour -> maxDate[Calendar.MINUTE]
            else -> 60 + stepMinutes
        }

        val minuteList = (min..max).step(stepMinutes).toMutableList()
        // max can fall between steps. For example, 35..47 by 5 gives 35, 40, 45, and 47 is
        // appended so maxDate's own minute stays reachable.
        if (minuteList.last() != max) {
            minuteList.add(max)
        }

        minutePicker.wrapSelectorWheel =
            onMinDay.not() && onFirstDisplayedHour.not() &&
                onMaxDay.not() && onLastDisplayedHour.not()

        minutePicker.displayedValues = null
        minutePicker.values = minuteList
        // Values outside 0..59 show their wrapped minute: -10 shows 50 and 65 shows 05.
        minutePicker.displayedValues = minuteList.map { s -> String.format("%02d", (s + 60) % 60) }
            .toTypedArray()
    }

    // Reports the date once no picker is scrolling anymore
    private fun setPickerState(picker: NumberPicker, scrollState: Int) {
        // Keeping one state per picker means a wheel that is still flinging keeps the listener
        // silent even after another wheel stops.
        pickerStates[picker] = scrollState
        if (allPickersAtZero()) {
            onDateTimeChangedListener?.invoke(date)
        }
    }

    private companion object {
        fun cloneCalendar(calendar: Calendar): Calendar = calendar.clone() as Calendar

        // Clears every field finer than the given calendar unit: Calendar.MINUTE zeroes seconds
        // and milliseconds; Calendar.DAY_OF_MONTH also zeroes minutes and hour of day.
        fun truncateCalendar(calendar: Calendar, calendarUnit: Int) {
            // Calendar numbers its finer fields higher (DAY_OF_MONTH < HOUR < MINUTE < SECOND <
            // MILLISECOND), and this chain of comparisons relies on that.
            if (calendarUnit <= Calendar.SECOND) calendar[Calendar.MILLISECOND] = 0
            if (calendarUnit <= Calendar.MINUTE) calendar[Calendar.SECOND] = 0
            if (calendarUnit <= Calendar.HOUR) calendar[Calendar.MINUTE] = 0
            if (calendarUnit <= Calendar.DAY_OF_MONTH) calendar[Calendar.HOUR_OF_DAY] = 0
        }

        fun isAtMinValue(numberPicker: NumberPicker): Boolean = numberPicker.value == numberPicker.minValue

        fun isAtMaxValue(numberPicker: NumberPicker): Boolean = numberPicker.value == numberPicker.maxValue

        /**
         * This compares against the first entry of the values list, so on a day other than the
         * first it is true at hour -2, not at minDate's hour.
         */
        fun isAtFirstSparseValue(numberPicker: SparseNumberPicker): Boolean =
            numberPicker.sparseValue == numberPicker.values.first()

        fun isAtLastSparseValue(numberPicker: SparseNumberPicker): Boolean =
            numberPicker.sparseValue == numberPicker.values.last()
    }
}
