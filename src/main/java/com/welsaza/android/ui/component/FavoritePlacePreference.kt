/*
 * Shows one favourite place as a preference row whose content depends on whether an address is
 * set. Without an address, the whole row is clickable and leads to the edit callback; with one,
 * the address is shown with up to two checkboxes chosen by a bit-flag attribute. State lives in
 * fields and is pushed to the views by refreshView, which runs when the row is bound and after
 * each setter; while no view is bound, setters only change fields. The updating flag is raised
 * around setter-driven refreshes so that checkbox changes made during them do not reach
 * openAlertListener or muteListener.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.welsaza.android.R
import unnamed.FavoritePlaceItemBinding

class FavoritePlacePreference : Preference {
    private var muteChecked: Boolean = false
    var address: String? = null
        private set
    var onEditClickedListener: ((FavoritePlacePreference, String) -> Unit)? = null
    var openSpotAlertChecked: Boolean = false
        private set
    var openAlertListener: ((FavoritePlacePreference, String, Boolean) -> Unit)? = null
    var muteListener: ((FavoritePlacePreference, String, Boolean) -> Unit)? = null
    /**
     * Every constructor leaves name assigned: the attrs constructors through readAttributes, since
     * attrs is non-null there, and the context-only constructor directly.
     */
    lateinit var name: String
        private set
    private var iconResId: Int = 0
    private var iconTint: Int = Color.BLACK
    /**
     * Non-null only between onBindViewHolder and onDetached; refreshView does nothing while it is
     * null.
     */
    private var binding: FavoritePlaceItemBinding? = null
    private var openSpotAlertEnabled: Boolean = false
    private var muteEnabled: Boolean = false
    private var updating: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(attrs, defStyleAttr, defStyleRes)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr, 0) {
        readAttributes(attrs, defStyleAttr)
    }

    constructor(context: Context) : super(context, null) {
        name = ""
        readAttributes()
    }

    /**
     * Функция инициализации второстепенных полей.
     */
    private fun readAttributes(attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {

        // Runs from the constructors while binding is still null, so the binding calls below do
        // nothing and the values reach the views on the first refreshView.
        layoutResource = R.layout.preference_favorite_place
        if (attrs != null) {
            with(context.theme.obtainStyledAttributes(attrs,
                R.styleable.FavoritePlacePreference, defStyleAttr, defStyleRes)) {
                name = getString(R.styleable.FavoritePlacePreference_placeName).orEmpty()
                getResourceId(R.styleable.FavoritePlacePreference_placeIcon, 0).let { value ->
                    if (iconResId != value) {
                        iconResId = value
                        binding?.iconImage?.setImageResource(iconResId)
                    }
                }
                getColor(R.styleable.FavoritePlacePreference_placeIconTint, Color.BLACK).let { value ->
                    if (iconTint != value) {
                        iconTint = value
                        binding?.iconImage?.setImageTintList(ColorStateList.valueOf(iconTint))
                    }
                }
                // Bit 1 enables the open spot alert checkbox and bit 2 the mute checkbox; for
                // example, 3 enables both and 2 enables only mute.
                getInteger(R.styleable.FavoritePlacePreference_placeCheckboxes, 0).let { value ->
                    openSpotAlertEnabled = (value and 1) == 1
                    muteEnabled = (value and 2) == 2
                }
                recycle()
            }
        }
    }

    /**
     * An unchanged address, including null to null, returns early without refreshing.
     */
    fun setAddress(address: String?) {
        if (this.address == address) {
            return
        }
        updating = true
        this.address = address
        refreshView()
        updating = false
    }

    /** Flips the mute checkbox back, without telling the mute listener. */
    fun toggleMute() {
        updating = true
        // Inverts the checkbox's current state when a view is bound, otherwise the stored value.
        muteChecked = !(binding?.muteCheckBox?.isChecked ?: muteChecked)
        refreshView()
        updating = false
    }

    fun setOpenSpotAlertChecked(value: Boolean) {
        if (openSpotAlertChecked == value) {
            return
        }
        updating = true
        openSpotAlertChecked = value
        refreshView()
        updating = false
    }

    /**
     * Обновить отображение компонента.
     */
    private fun refreshView() {
        val b = binding ?: return
        b.iconImage.setImageResource(iconResId)
        b.iconImage.setImageTintList(ColorStateList.valueOf(iconTint))
        // Swaps the case of the first character only; for example, "home" shows as "Home" and
        // "Home" as "home".
        b.titleText.text = name.replaceFirstChar {
            if (it.isLowerCase()) it.uppercase() else it.lowercase()
        }
        val a = address
        with(b.summaryText) {
            // With no address, both checkboxes and the alert label are hidden and unhooked, and
            // the row gets the theme's selectableItemBackground and opens the edit callback on
            // click.
            if (a === null) {
                setText(R.string.pref_notif_place_not_set)
                b.openSpotAlertCheckBox.setOnCheckedChangeListener(null)
                b.openSpotAlertCheckBox.visibility = View.GONE
                b.openSpotAlertTextLayout.setOnClickListener(null)
                b.openSpotAlertTextLayout.visibility = View.GONE
                b.muteCheckBox.setOnCheckedChangeListener(null)
                b.muteCheckBox.visibility = View.GONE
                b.root.setOnClickListener {
                    onEditClickedListener?.invoke(this@FavoritePlacePreference, name)
                }
                val outValue = TypedValue()
                this@FavoritePlacePreference.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    outValue,
                    true
                )
                b.root.setBackgroundResource(outValue.resourceId)
            }
            else {
                text = a
                if (openSpotAlertEnabled) {
                    // The listener is cleared before isChecked is set, so this programmatic change
                    // does not fire the previous listener and report a change to
                    // openAlertListener.
                    b.openSpotAlertCheckBox.setOnCheckedChangeListener(null)
                    b.openSpotAlertCheckBox.isChecked = openSpotAlertChecked
                    b.openSpotAlertCheckBox.setOnCheckedChangeListener { _, isChecked ->
                        openSpotAlertChecked = isChecked
                        if (!updating) openAlertListener?.invoke(this@FavoritePlacePreference, name, isChecked)
                    }
                    b.openSpotAlertCheckBox.visibility = View.VISIBLE
                    // Tapping the label toggles the checkbox, which runs the listener just as a
                    // direct tap does.
                    b.openSpotAlertTextLayout.setOnClickListener { b.openSpotAlertCheckBox.toggle() }
                    b.openSpotAlertTextLayout.visibility = View.VISIBLE
                }
                else {
                    b.openSpotAlertCheckBox.setOnCheckedChangeListener(null)
                    b.openSpotAlertCheckBox.visibility = View.GONE
                    b.openSpotAlertTextLayout.setOnClickListener(null)
                    b.openSpotAlertTextLayout.visibility = View.GONE
                }
                if (muteEnabled) {
                    b.muteCheckBox.setOnCheckedChangeListener(null)
                    b.muteCheckBox.isChecked = muteChecked
                    b.muteCheckBox.setOnCheckedChangeListener { _, isChecked ->
                        muteChecked = isChecked
                        if (!updating) muteListener?.invoke(this@FavoritePlacePreference, name, isChecked)
                    }
                    b.muteCheckBox.visibility = View.VISIBLE
                }
                else {
                    b.muteCheckBox.setOnCheckedChangeListener(null)
                    b.muteCheckBox.visibility = View.GONE
                }
                // With an address set, the row itself is not clickable and has no background, so
                // editing goes through editButton only.
                b.root.setOnClickListener(null)
                b.root.background = null
            }
        }
        // The edit button invokes the edit callback whether or not an address is set.
        b.editButton.setOnClickListener {
            onEditClickedListener?.invoke(this@FavoritePlacePreference, name)
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The binding is rebuilt from the holder on each bind, and refreshView then pushes all
        // stored state onto that view.
        binding = FavoritePlaceItemBinding.bind(holder.itemView)
        refreshView()
    }

    override fun onDetached() {
        // After detachment, setters update fields only until the next bind.
        binding = null
        super.onDetached()
    }
}
