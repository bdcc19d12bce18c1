/*
 * A preference drawn as a single button with a summary line under it; the title becomes the button
 * text. The click handler, enabled flag and summary live in fields and are applied at bind. While
 * a binding exists, the setters also push changes into the live views. The binding is recreated on
 * each bind and dropped on detach, so changes made while unbound take effect at the next bind.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.welsaza.android.R
import unnamed.PreferenceButtonBinding
import unnamed.ThemeAttrIds

class ButtonPreference : Preference {

    /**
     * Stores the value passed to setEnabled; applied to the button at bind time.
     */
    var buttonEnabled: Boolean = true

    private var binding: PreferenceButtonBinding? = null
    /**
     * Readable from outside, but assigned only through setClickListener or
     * setOnPreferenceClickListener.
     */
    var clickListener: ((View) -> Unit)? = null
        private set

    /**
     * Null keeps the layout's own button text color. It is set only when the attribute is present.
     */
    @ColorInt private var textColor: Int? = null

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) { readStyledAttributes(attrs, defStyleAttr, defStyleRes) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initFromAttributes(attrs=attrs) }
    constructor(context: Context) : super(context, null) { initFromAttributes() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initFromAttributes(attrs=attrs,defStyleAttr=defStyleAttr) }

    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        layoutResource = R.layout.preference_button_unelevated
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, ThemeAttrIds.ButtonPreferenceAttrs, defStyleAttr, defStyleRes)
            // When index 1 is absent it counts as true and picks the unelevated layout. Without
            // attributes the unelevated layout set above stays.
            layoutResource = if (a.getBoolean(1, true)) R.layout.preference_button_unelevated else R.layout.preference_button
            // An absent color attribute leaves textColor null, so bind does not override the
            // color.
            if (a.hasValue(0)) {
                textColor = a.getColor(0, 0)
            }
            a.recycle()
        }
    }

    private fun initFromAttributes(attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) { readStyledAttributes(attrs, defStyleAttr, defStyleRes) }

    fun setClickListener(listener: ((View) -> Unit)?) {
        clickListener = listener
        // On a bound button, a null listener still installs a handler, one that does nothing.
        binding?.button?.setOnClickListener { view -> listener?.invoke(view) }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val b = PreferenceButtonBinding.bind(holder.itemView)
        binding = b
        b.button.text = title
        textColor?.let { c -> b.button.setTextColor(c) }
        b.button.isEnabled = buttonEnabled
        // Unlike setClickListener, a null listener here removes the click handler entirely.
        b.button.setOnClickListener(clickListener?.let { listener -> View.OnClickListener(listener) })
        b.summaryText.text = summary
        // A null or blank summary hides the summary line, so it takes no space.
        b.summaryText.visibility = if (summary.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun onDetached() {
        binding = null
        super.onDetached()
    }

    /**
     * Only the stored flag and the live button change. The flag is applied again at every bind.
     */
    override fun setEnabled(enabled: Boolean) {
        this.buttonEnabled = enabled
        binding?.button?.isEnabled = enabled
    }

    override fun setOnPreferenceClickListener(listener: Preference.OnPreferenceClickListener?) {
        // Turns the preference listener into the button click and ignores its return value. A
        // button that is already bound only picks this up at the next bind.
        clickListener = { listener?.onPreferenceClick(this) }
    }

    override fun setSummary(summary: CharSequence?) {
        super.setSummary(summary)
        binding?.summaryText?.text = summary
        binding?.summaryText?.visibility = if (summary.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
