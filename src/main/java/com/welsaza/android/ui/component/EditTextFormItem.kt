/*
 * Wraps an icon and a text input field into one horizontal form row, configured once from styled
 * attributes in init and then driven through properties that read and write the inner views
 * directly. Focus and text events of the inner AutoCompleteTextView are forwarded through single
 * listeners registered in init to callbacks that callers can swap at any time. The inner views opt
 * out of state saving, so hint, text and error survive recreation only through this view's own
 * SavedState. Dropdown suggestions come either from a text array attribute or from
 * setDropdownItems, which also replaces the item click handling.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.view.children
import com.welsaza.android.R
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.extension.getAttrDimension
import unnamed.FormItemEditTextBinding

/**
 * Form row holding an optional icon and a text input layout with an AutoCompleteTextView; styled
 * attributes are read by index from R.styleable.EditTextFormItem.
 */
class EditTextFormItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    /**
     * Callback stored here and invoked by the focus listener installed on the inner field in init;
     * while it is null, focus changes are ignored.
     */
    private var focusListener: ((Boolean) -> Unit)? = null

    var error: CharSequence?
        get() = binding.formItemTextInputLayout.error
        set(value) {
            binding.formItemTextInputLayout.error = value
        }

    var hint: CharSequence?
        get() = binding.formItemTextInputLayout.hint
        set(value) {
            binding.formItemTextInputLayout.hint = value
        }

    var imeOptions: Int
        get() = binding.formItemEditText.imeOptions
        set(value) {
            binding.formItemEditText.imeOptions = value
        }

    var inputFilter: Array<InputFilter>
        get() = binding.formItemEditText.filters
        set(value) {
            binding.formItemEditText.filters = value
        }

    val editText: AutoCompleteTextView
        get() = binding.formItemEditText

    var onFocusChangeListener: ((Boolean) -> Unit)?
        get() = focusListener
        set(value) {
            focusListener = value
        }

    /**
     * Target of the forwarding TextWatcher added in init. That watcher is registered only once, so
     * reassigning this property swaps the receiver without stacking watchers, and null drops the
     * events.
     */
    private var textWatcher: TextWatcher? = null

    var onTextChangedListener: TextWatcher?
        get() = textWatcher
        set(value) {
            textWatcher = value
        }

    /**
     * Setting text goes through setText, so the forwarding watcher reports it to
     * onTextChangedListener just like typed input.
     */
    var text: CharSequence?
        get() = binding.formItemEditText.text
        set(value) {
            binding.formItemEditText.setText(value)
        }

    /**
     * Declared before init because initializers and init blocks run in declaration order and init
     * reads binding; the layout is inflated with this view as its parent.
     */
    private val binding: FormItemEditTextBinding =
        FormItemEditTextBinding.inflate(LayoutInflater.from(getContext()), this)

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        // The row's minimum height follows the theme's listPreferredItemHeight.
        val defaultHeight = context.getAttrDimension(android.R.attr.listPreferredItemHeight)
        minimumHeight = defaultHeight

        val a = getContext().theme.obtainStyledAttributes(attrs, R.styleable.EditTextFormItem, 0, 0)
        val defaultMargin = resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin)
        // Start padding comes from attribute index 6 and end padding from index 7, each falling
        // back to activity_horizontal_margin; top and bottom padding are kept as they are.
        val marginStartAndEnd = a.getDimensionPixelOffset(6, defaultMargin)
        val marginEnd = a.getDimensionPixelOffset(7, defaultMargin)

        setPadding(
            marginStartAndEnd,
            paddingTop,
            marginEnd,
            paddingBottom
        )

        // A resource id of 0 means the attribute is absent, and the icon keeps whatever the
        // inflated layout gave it.
        a.getResourceId(11, 0).run {
            if (this != 0) {
                binding.formItemIcon.setImageResource(this)
            }
        }

        val isLast = a.getBoolean(8, false)

        // A row flagged by index 8 that has no icon drawable hides the icon and drops the field's
        // start margin, so the field lines up with the row padding; when an icon is present the
        // flag has no effect.
        if (isLast && binding.formItemIcon.drawable == null) {
            val formItemTextInputLayout = binding.formItemTextInputLayout
            binding.formItemIcon.visibility = View.GONE
            val lp = formItemTextInputLayout.layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = 0
            formItemTextInputLayout.layoutParams = lp
        }

        with(binding.formItemEditText) {
            // Each instance inflates the same child ids, so state saved by the children would
            // collide between rows. Saving is turned off here, and hint, text and error go through
            // SavedState instead.
            isSaveEnabled = false
            isSaveFromParentEnabled = false

            // Index 12 gives the initial text, index 4 the IME options (defaulting to IME_NULL)
            // and index 3 the input type (defaulting to plain text).
            setText(a.getString(12))
            imeOptions = a.getInt(4, EditorInfo.IME_NULL)
            inputType = a.getInt(3, InputType.TYPE_CLASS_TEXT)
            isAllCaps = a.getBoolean(5, false)

            setOnFocusChangeListener { _, hasFocus ->
                this@EditTextFormItem.onFocusChangeListener?.invoke(hasFocus)
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    onTextChangedListener?.beforeTextChanged(s, start, count, after)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onTextChangedListener?.onTextChanged(s, start, before, count)
                }

                override fun afterTextChanged(s: Editable?) {
                    onTextChangedListener?.afterTextChanged(s)
                }
            })

            // Picking a suggestion clears focus from the row; setDropdownItems later replaces this
            // listener.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                this@EditTextFormItem.clearFocus()
            }

            // Index 1 is a maximum length, with -1 meaning unset. When it is set, it replaces
            // every filter on the field; for example, 10 leaves a single LengthFilter(10).
            a.getInt(1, -1).run {
                if (this != -1) {
                    filters = arrayOf(InputFilter.LengthFilter(this))
                }
            }

            // Set after inputType because assigning inputType installs its own key listener, which
            // would replace this one.
            a.getString(2)?.let {
                keyListener = DigitsKeyListener.getInstance(it)
            }

            // A text array at index 0 becomes the dropdown suggestions.
            if (a.hasValue(0)) {
                val adapter = ArrayAdapter(
                    this@EditTextFormItem.context,
                    android.R.layout.simple_dropdown_item_1line,
                    a.getTextArray(0)
                )

                setAdapter(adapter)
            }
        }

        with(binding.formItemTextInputLayout) {
            isSaveEnabled = false
            isSaveFromParentEnabled = false

            // The hint comes from index 10 and the helper text from index 9; both are null when
            // absent.
            hint = a.getString(10)
            helperText = a.getString(9)
        }

        // Must stay after the last read from a.
        a.recycle()
    }

    /**
     * Moves focus into the row, then asks DeviceUtils to show the keyboard for the inner field.
     */
    fun focusAndShowKeyboard() {
        requestFocus()
        DeviceUtils.showKeyboard(this.context, binding.formItemEditText)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), hint, text, error)
    }

    /**
     * State produced by another class is passed to the superclass unchanged. For SavedState, the
     * superclass part is restored first; assigning text afterwards fires the forwarding watcher.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        hint = state.hint
        text = state.text
        error = state.error
    }

    /**
     * Propagates only to the direct children: the icon and the text input layout.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children.forEach {
            it.isEnabled = enabled
        }
    }

    /**
     * Builds an adapter over items, which are shown through their toString, and installs a click
     * listener that looks up the clicked item by position. This replaces the focus-clearing
     * listener from init, so picking an item no longer clears focus.
     */
    fun <T> setDropdownItems(item_click_listener: (T) -> Unit, items: List<T>) {
        val adapter =
            ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, items)
        binding.formItemEditText.setAdapter(adapter)

        binding.formItemEditText.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let(item_click_listener)
        }
    }

    /** Hint, text and error of the field, kept across recreation. */
    private class SavedState : BaseSavedState {
        val hint: CharSequence?
        val text: CharSequence?
        val error: CharSequence?

        constructor(superState: Parcelable?, hint: CharSequence?, text: CharSequence?, error: CharSequence?) : super(superState) {
            this.hint = hint
            this.text = text
            this.error = error
        }

        /**
         * Fields are read in the same order writeToParcel writes them; changing one order without
         * the other mixes up hint, text and error.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            hint = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            TextUtils.writeToParcel(hint, out, flags)
            TextUtils.writeToParcel(text, out, flags)
            TextUtils.writeToParcel(error, out, flags)
        }

        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks for it.
         */
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
