/*
 * Preference whose row is an inline, optionally auto-completing text field. Icon, hint, text, IME
 * options and select-all-on-focus come from XML attributes; these, plus the input filters,
 * dropdown adapter and item click listener, are kept in fields and copied onto the
 * AutoCompleteTextView at each bind. Setters called after a bind also update the live view through
 * the remembered holder; before a bind they only store the value. Typed text reaches the change
 * listener only on focus loss or an editor action, not on every keystroke.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.google.android.material.textfield.TextInputLayout
import com.welsaza.android.R

class InlineEditTextPreference : Preference {
    constructor(context: Context) : super(context) {
        loadAttributes()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs, defStyleAttr = defStyleAttr)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        loadAttributes(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * The most recently bound holder; null until the first bind, so the setters below only store
     * values until then.
     */
    private var holder: PreferenceViewHolder? = null

    @DrawableRes
    private var iconResId: Int = 0

    private var hint: String? = null

    private var text: String? = null

    private var inputFilters: Array<InputFilter> = emptyArray()

    private var imeOptions: Int = 0

    private var selectAllOnFocus = true

    private var adapter: ArrayAdapter<*>? = null

    private var itemClickListener: AdapterView.OnItemClickListener? = null

    fun loadAttributes(attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        // Goes through the filters setter, which only stores the value here because no holder is
        // bound yet.
        filters = emptyArray()

        // Set before the attribute check, so instances built without attributes use the inline
        // layout too.
        layoutResource = R.layout.preference_inline_edit_text

        attrs ?: return

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.InlineEditTextPreference, defStyleAttr, defStyleRes)

        iconResId = typedArray.getResourceId(R.styleable.InlineEditTextPreference_android_icon, 0)
        // Both setters only store their values at construction time, because no view is bound yet.
        setHint2(typedArray.getString(R.styleable.InlineEditTextPreference_android_hint))
        setText(typedArray.getString(R.styleable.InlineEditTextPreference_android_text))
        // A value of 0 leaves the edit text with no IME option flags.
        imeOptions = typedArray.getInt(R.styleable.InlineEditTextPreference_android_imeOptions, 0)
        // Read but not applied to the edit text
        typedArray.getInt(R.styleable.InlineEditTextPreference_android_inputType, InputType.TYPE_CLASS_TEXT)
        // Defaults to true, so focusing the field selects its whole text unless the attribute
        // turns this off.
        selectAllOnFocus = typedArray.getBoolean(R.styleable.InlineEditTextPreference_android_selectAllOnFocus, true)

        typedArray.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        this.holder = holder

        // Removes the row's background drawable, including the default pressed feedback of the
        // preference row.
        holder.itemView.background = null

        // With no icon attribute the icon view keeps whatever the layout defines.
        if (iconResId != 0) {
            val iconView: ImageView = holder.itemView.findViewById(R.id.icon)!!
            iconView.setImageResource(iconResId)
        }

        val textInputLayout: TextInputLayout = holder.itemView.findViewById(R.id.textInputLayout)!!
        textInputLayout.hint = hint

        val editText: AutoCompleteTextView = holder.itemView.findViewById(R.id.editText)!!
        editText.setAdapter(this.adapter)
        editText.onItemClickListener = itemClickListener
        editText.setText(text)
        // Added to the filters the layout defines, so those stay in place.
        applyFilters(editText)
        editText.imeOptions = imeOptions
        editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onFocusChanged(editText, view, hasFocus) }
        editText.setOnEditorActionListener { textView, actionId, event -> onEditorAction(editText, textView, actionId, event) }
        editText.setSelectAllOnFocus(selectAllOnFocus)
    }

    /**
     * Forwards the row click to the edit text's own click handling, only when a view is bound.
     */
    override fun onClick() {
        super.onClick()
        holder?.itemView?.findViewById<AutoCompleteTextView?>(R.id.editText)?.callOnClick()
    }

    var filters: Array<InputFilter>
        get() = inputFilters
        set(value) {
            inputFilters = value
            // Replaces the previously applied filters on the bound view, keeping the layout's own.
            holder?.itemView?.findViewById<AutoCompleteTextView?>(R.id.editText)?.run {
                applyFilters(this)
            }
        }

    private fun applyFilters(editText: AutoCompleteTextView) {
        // On the first call the layout's own filters are saved in a tag keyed by R.id.editText,
        // and later calls start from that saved array instead of the current one. For example,
        // with layout filters [A], first applying [F1] gives [A, F1]; then setting filters to [F2]
        // gives [A, F2], not [A, F1, F2].
        val layoutFilters = editText.getTag(R.id.editText) as? Array<InputFilter>
            ?: editText.filters.also { editText.setTag(R.id.editText, it) }
        editText.filters = layoutFilters + inputFilters
    }

    /**
     * Replaces any previous adapter and listener. The click handler looks the item up by position
     * in the stored adapter and casts it to T unchecked; the adapter is non-null because
     * applyAdapter has just set it.
     */
    fun <T>setItems(items: List<T>, onItemClick: ((item: T) -> Unit)) {
        applyAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, items))
        applyItemClickListener { parent, view, position, id ->
            onItemClick(adapter!!.getItem(position) as T)
        }
    }

    /**
     * Updates the bound field as well, so the caller's value overwrites whatever the user has
     * typed.
     */
    fun setText(text: String?) {
        this.text = text
        val editText: AutoCompleteTextView? = holder?.itemView?.findViewById(R.id.editText)
        editText?.setText(text)
    }

    private fun applyAdapter(adapter: ArrayAdapter<*>) {
        this.adapter = adapter
        val editText: AutoCompleteTextView? = holder?.itemView?.findViewById(R.id.editText)
        editText?.setAdapter(adapter)
    }

    private fun applyItemClickListener(listener: AdapterView.OnItemClickListener) {
        itemClickListener = listener
        val editText: AutoCompleteTextView? = holder?.itemView?.findViewById(R.id.editText)
        editText?.onItemClickListener = listener
    }

    private fun setHint2(hint: String?) {
        this.hint = hint
        val textInputLayout: TextInputLayout? = holder?.itemView?.findViewById(R.id.textInputLayout)
        textInputLayout?.hint = hint
    }

    private fun onFocusChanged(editText: AutoCompleteTextView, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // The text goes to the change listener only when focus leaves the field.
            callChangeListener(editText.text?.toString())
        }
    }

    private fun onEditorAction(editText: AutoCompleteTextView, textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Every editor action also passes the text to the change listener, so the same value may
        // be passed again on focus loss.
        callChangeListener(editText.text?.toString())
        // Returning false leaves the action unconsumed, so the view's default handling for it
        // still runs.
        return false
    }
}
