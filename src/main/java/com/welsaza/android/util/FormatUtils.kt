/*
 * Turns Calendar values, minute or second counts, prices and ISO 8601 periods into display text,
 * and parses date strings back into Calendar objects. Each call builds its own SimpleDateFormat,
 * so no formatter state is kept between calls. The only shared member is the regex that trims
 * fractional seconds before parsing. Patterns come either from literals or from string resources
 * read through the Context. The locale is Locale.US, Locale.ENGLISH, the device default or the
 * configuration's activeLocale, depending on the method. No method depends on another having been
 * called first.
 */
package com.welsaza.android.util

import android.content.Context
import unnamed.LogDispatcher
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.welsaza.android.R
import com.welsaza.android.util.extension.activeLocale
import com.welsaza.android.util.extension.parseAsHtmlCompat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object FormatUtils {
    /** Fraction digits past milliseconds, which SimpleDateFormat would read as more milliseconds. */
    private val digitsPastMillis = Regex("(\\.\\d{3})\\d+")

    /**
     * Locale.US keeps weekday and month abbreviations in English whatever the device language is.
     */
    fun date(date: Calendar): String = SimpleDateFormat("EEE, MMM d", Locale.US).format(date.time)

    fun dateTime(
        context: Context,
        date: Calendar,
    ): String {
        val now = Calendar.getInstance()
        // The resource string is a SimpleDateFormat pattern, not a message; a date counts as today
        // only when both the year and the day of year match the current moment.
        val formatRes =
            if (now.get(Calendar.YEAR) == date.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                // today
                R.string.datetime_today
            } else {
                R.string.datetime_other_long
            }
        return SimpleDateFormat(context.getString(formatRes), context.resources.configuration.activeLocale)
            .format(date.time)
    }

    /**
     * Splits a minute count into days, hours and minutes, joins them with spaces and skips zero
     * parts; negative input returns null. Example: 1500 gives hours 25, days 1, remainingHours 1
     * and remainingMinutes 0, so the result is "1d 1h"; 90 gives "1h 30min".
     */
    fun duration(
        context: Context,
        durationMinutes: Int,
        shouldLocalize: Boolean = false,
    ): String? {
        if (durationMinutes < 0) {
            LogDispatcher.e("FormatUtils", "duration cannot be negative")
            return null
        }
        // Without this, zero would produce an empty string, because every part below is skipped.
        if (durationMinutes == 0) {
            return if (shouldLocalize) "< 1min" else "<1m"
        }

        val hours = durationMinutes / 60
        val days = hours / 24
        val remainingHours = hours % 24
        val remainingMinutes = durationMinutes % 60
        var duration = ""

        if (days > 0) {
            duration =
                String.format(
                    "%s%s",
                    duration,
                    if (shouldLocalize) {
                        context.resources.getQuantityString(R.plurals.format_days, days, days)
                    } else {
                        String.format("%dd", days)
                    },
                )
        }

        if (remainingHours > 0) {
            duration =
                String.format(
                    "%s%s",
                    if (duration.isNotEmpty()) "$duration " else "",
                    if (shouldLocalize && duration.isEmpty() && remainingMinutes == 0) {
                        context.resources.getQuantityString(R.plurals.format_hours, remainingHours, remainingHours)
                    } else {
                        String.format("%dh", remainingHours)
                    },
                )
        }

        if (remainingMinutes > 0) {
            duration =
                String.format(
                    "%s%s",
                    if (duration.isNotEmpty()) "$duration " else "",
                    if (shouldLocalize && duration.isEmpty()) {
                        context.resources.getQuantityString(R.plurals.format_minutes, remainingMinutes, remainingMinutes)
                    } else {
                        String.format("%dmin", remainingMinutes)
                    },
                )
        }

        return duration
    }

    fun filterDateTime(
        context: Context,
        date: Calendar,
    ): String {
        val d = date.time
        val now = Calendar.getInstance()
        // Adds a US-order month/day prefix when the date is not today; for today only the time is
        // shown.
        val yearIfNeeded =
            if (now.get(Calendar.DAY_OF_YEAR) != date.get(Calendar.DAY_OF_YEAR) || now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
                SimpleDateFormat("M/dd ", Locale.US).format(d)
            } else {
                ""
            }
        return yearIfNeeded + getTimeFormatter(context).format(d)
    }

    /**
     * Follows the device 12/24-hour setting. In 12-hour mode the AM/PM markers become "a" and "p",
     * so 3:05 PM prints as "3:05p".
     */
    private fun getTimeFormatter(context: Context): SimpleDateFormat {
        val locale = context.resources.configuration.activeLocale
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mma"
        val sdf = SimpleDateFormat(pattern, locale)
        val dateFormatSymbols = DateFormatSymbols(locale)
        dateFormatSymbols.amPmStrings = arrayOf("a", "p")
        sdf.setDateFormatSymbols(dateFormatSymbols)
        return sdf
    }

    fun interval(
        context: Context,
        start: Calendar,
        end: Calendar,
        shortWeekday: Boolean = false,
        colorEnd: Boolean = false,
        isUtc: Boolean = false,
    ): CharSequence {
        val locale = context.resources.configuration.activeLocale
        // With isUtc the dates and times are shown in UTC instead of the device time zone.
        val timeZone = if (isUtc) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()
        // The same-day layout shows the date once, followed by the start and end times; the choice
        // rests on DAY_OF_YEAR alone.
        if (start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR)) {
            // Same day
            val dateFormatter =
                SimpleDateFormat(if (shortWeekday) "MMM d" else "EEE, MMM d", locale).also { it.timeZone = timeZone }
            val timeFormatter =
                SimpleDateFormat("h:mm a", locale).also { it.timeZone = timeZone }
            // colorEnd picks a resource variant. The result goes through parseAsHtmlCompat, which
            // is why a CharSequence is returned rather than a String.
            return context.getString(
                    if (colorEnd) R.string.payment_summary_dates_same_day_color_end else R.string.payment_summary_dates_same_day,
                    dateFormatter.format(start.time),
                    timeFormatter.format(start.time),
                    timeFormatter.format(end.time),
                ).parseAsHtmlCompat()
        }

        // Across days, each end carries its own date and time.
        val dateTimeFormatter =
            SimpleDateFormat(if (shortWeekday) "MMM d h:mm a" else "EEE, MMM d h:mm a", locale).also { it.timeZone = timeZone }
        return context.getString(
                if (colorEnd) {
                    R
                        .string
                        .payment_summary_dates_multiple_days_color_end
                } else {
                    R
                        .string
                        .payment_summary_dates_multiple_days
                },
                dateTimeFormatter.format(start.time),
                dateTimeFormatter.format(end.time),
            ).parseAsHtmlCompat()
    }

    fun compactInterval(
        context: Context,
        start: Calendar,
        end: Calendar,
    ): CharSequence {
        val locale = context.resources.configuration.activeLocale
        // Both branches share these symbols, so times use "a"/"p" markers such as "9:30a". Unlike
        // interval, the text skips HTML parsing and uses the formatter's default time zone.
        val dfs = DateFormatSymbols(locale)
        dfs.amPmStrings = arrayOf("a", "p")
        if (start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR)) {
            // Same day
            val dateFormatter =
                SimpleDateFormat("MMM d", locale)
            val timeFormatter =
                SimpleDateFormat("h:mma", locale)
            timeFormatter.setDateFormatSymbols(dfs)
            return context.getString(
                R.string.payment_summary_dates_same_day_compact,
                dateFormatter.format(start.time),
                timeFormatter.format(start.time),
                timeFormatter.format(end.time),
            )
        }

        val dateTimeFormatter =
            SimpleDateFormat("MMM d h:mma", locale)
        dateTimeFormatter.setDateFormatSymbols(dfs)
        return context.getString(
            R.string.payment_summary_dates_multiple_days_compact,
            dateTimeFormatter.format(start.time),
            dateTimeFormatter.format(end.time),
        )
    }

    /**
     * Z writes the numeric offset without a colon, such as +0100, for the device time zone.
     */
    fun iso8601Time(calendar: Calendar): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(calendar.time)

    /**
     * Converts only date-based periods, counting months as 30 days and years as 365, so "P1Y2W"
     * becomes 365 + 14 = 379 days. Input with time parts, such as "PT1H", does not match; it logs
     * an error and yields Duration.ZERO.
     */
    fun isoDurationToDuration(isoDuration: String): Duration {
        val periodRegex = Regex("^P((\\d+)Y)?((\\d+)M)?((\\d+)W)?((\\d+)D)?$")
        var duration = Duration.ZERO
        // Groups 2, 4, 6 and 8 hold the digits of the optional Y, M, W and D parts; a part that is
        // absent leaves its group null.
        periodRegex.find(isoDuration)?.groups?.also {
            it[2]?.value?.toIntOrNull()?.let { years ->
                duration += (years * 365).toDuration(DurationUnit.DAYS)
            }
            it[4]?.value?.toIntOrNull()?.let { months ->
                duration += (months * 30).toDuration(DurationUnit.DAYS)
            }
            it[6]?.value?.toIntOrNull()?.let { weeks ->
                duration += (weeks * 7).toDuration(DurationUnit.DAYS)
            }
            it[8]?.value?.toIntOrNull()?.let { days ->
                duration += days.toDuration(DurationUnit.DAYS)
            }
        } ?: LogDispatcher.e("FormatUtils", "invalid iso duration given")
        return duration
    }

    // Turns an ISO 8601 period such as "P1Y2W" into readable text
    fun isoDurationToReadable(
        context: Context,
        isoDuration: String,
    ): String? {
        val periodRegex = Regex("^P((\\d+)Y)?((\\d+)M)?((\\d+)W)?((\\d+)D)?$")
        return periodRegex
            .find(isoDuration)
            ?.groups
            ?.let {
                // Parts are appended in Y, M, W, D order with no separator added here. A bare "P"
                // matches and yields an empty string, while a non-matching input returns null.
                val period = StringBuilder()
                it[2]?.value?.toIntOrNull()?.let { years ->
                    period.append(context.getString(R.string.duration_year, years))
                }
                it[4]?.value?.toIntOrNull()?.let { months ->
                    period.append(context.getString(R.string.duration_month, months))
                }
                it[6]?.value?.toIntOrNull()?.let { weeks ->
                    // A single week is shown as 7 days
                    if (weeks == 1) {
                        period.append(context.getString(R.string.duration_day, 7))
                    } else {
                        period.append(context.getString(R.string.duration_week, weeks))
                    }
                }
                it[8]?.value?.toIntOrNull()?.let { days ->
                    period.append(context.getString(R.string.duration_day, days))
                }

                period.toString()
            } ?: run {
            LogDispatcher.e("FormatUtils", "invalid iso duration given")
            null
        }
    }

    fun numericDate(date: Calendar): String = SimpleDateFormat("M/d/y", Locale.US).format(date.time)

    @Throws(ParseException::class)
    fun parseDate(source: String): Calendar {
        val calendar = Calendar.getInstance()
        // Parses a date-only string, so the time becomes midnight in the default zone; a
        // ParseException reaches the caller.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = format.parse(source)
        calendar.time = date
        return calendar
    }

    // Parse rfc3339
    @Suppress("MagicNumber")
    fun parseRfc3339time(source: String): Calendar {
        // Strings ending in Z are parsed as UTC and returned directly. For other strings, the Z
        // pattern below expects an offset such as +0530, so the colon in a "+05:30" suffix is
        // removed first.
        val dateString = if (source.endsWith("Z")) {
            val calendar = Calendar.getInstance()

            val date = try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                format.timeZone = TimeZone.getTimeZone("UTC")
                format.parse(source) }
            catch (ignored: ParseException) {
                // Fractional seconds land here. digitsPastMillis first cuts them to three digits,
                // so ".123456" becomes ".123" and is read as 123 ms rather than 123456 ms.
                val format1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
                format1.timeZone = TimeZone.getTimeZone("UTC")
                format1.isLenient = true
                format1.parse(source.replace(digitsPastMillis, "\$1"))
            }
            calendar.time = date
            return calendar
        } else if (source[source.length - 3] == ':') {
            // Removes the character at length minus 3, which is the colon of a trailing offset.
            source.removeRange(source.length - 3, source.length - 2)
        } else {
            source
        }

        val calendar = Calendar.getInstance()
        val date = try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
            format.parse(dateString)
        } catch (ignored: ParseException) {
            val format1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault())
            format1.isLenient = true
            format1.parse(dateString.replace(digitsPastMillis, "\$1"))
        }
        calendar.time = date
        return calendar
    }

    /**
     * How long ago [date] was, e.g. "2 hours ago"; empty without a date.
     */
    fun age(context: Context, date: Calendar?): String =
        date?.let {
            // The time difference is expressed in units no smaller than minutes.
            DateUtils.getRelativeTimeSpanString(it.timeInMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
        } ?: ""

    fun priceSummary(
        context: Context,
        price: Int?,
    ): String =
        when (price) {
            // A null price means no upper limit and zero means free; any other value is inserted
            // into the default price text.
            null -> context.getString(R.string.filter_price_max)
            0 -> context.getString(R.string.filter_price_free)
            else -> context.getString(R.string.filter_price_default, price)
        }

    fun rfc3339Time(calendar: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).format(calendar.time)

    // Prefixes the address with the day of the given timestamp (in seconds)
    fun searchHistoryAddress(
        context: Context,
        address: String,
        timestamp: Long,
    ): String {
        // Zero marks a missing timestamp, so the address is returned unchanged.
        if (timestamp == 0L) {
            return address
        }
        val nowDate = Calendar.getInstance()
        val now = nowDate.get(Calendar.DAY_OF_YEAR)
        val timestampDate = Calendar.getInstance()
        // The timestamp is in seconds, and Calendar needs milliseconds.
        timestampDate.timeInMillis = timestamp * 1000L
        val dayOfYear = timestampDate.get(Calendar.DAY_OF_YEAR)

        // The when branches are tested in order, so nowDate moves 24 hours ahead only after the
        // today check fails; the tomorrow match compares day of year only. The chosen resource is
        // a SimpleDateFormat pattern applied with Locale.US.
        val dateFormat =
            context.getString(
                when (dayOfYear) {
                    now -> R.string.datetime_today
                    (
                        nowDate.apply { add(Calendar.HOUR, 24) }
                            .get(Calendar.DAY_OF_YEAR)
                    ),
                    -> R.string.datetime_tomorrow

                    else -> R.string.datetime_other
                },
            )
        val formattedDate = SimpleDateFormat(dateFormat, Locale.US).format(timestampDate.time)
        return "$formattedDate - $address"
    }

    fun time(
        context: Context,
        date: Calendar,
    ): String =
        SimpleDateFormat("h:mm a", context.resources.configuration.activeLocale)
            .format(date.time)

    /**
     * Builds "[days] [h] mm min [ss s] left"; the hour part appears whenever days were written,
     * even when it is 0. Example: 90061 seconds gives minutes 1501, hours 25 and days 1, so the
     * days plural for 1, then "1 h 01 min", plus " 01 s" when withSeconds is set.
     */
    fun timeLeft(
        context: Context,
        seconds: Long,
        withSeconds: Boolean = false,
    ): String {
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours.toInt() / 24
        val result = StringBuilder()
        if (days > 0) {
            result.append(context.resources.getQuantityString(R.plurals.format_timeleft_days, days, days) + " ")
        }
        if (hours > 0 || result.isNotEmpty()) {
            result.append(String.format(Locale.US, "%d h ", hours % 24))
        }
        // Minutes always appear, padded to two digits, so 30 seconds yields "00 min left".
        result.append(String.format(Locale.US, "%02d min", minutes % 60))
        if (withSeconds) {
            result.append(String.format(Locale.US, " %02d s", seconds % 60))
        }
        return "$result left"
    }
}
