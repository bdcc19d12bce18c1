/*
 * Base for settings screens built on PermissionsPreferenceFragment: a subclass names its XML and
 * title resources, and 0 for either skips loading or titling. Each start fetches offerings and the
 * subscription through PurchasesUtils. The created view gets blockTouchBelow(true) and, when a
 * toolbar is present, the title plus a navigation click that pops the parent back stack.
 */
package com.welsaza.android.ui.preference

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.welsaza.android.R
import com.welsaza.android.ui.PermissionsPreferenceFragment
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.extension.blockTouchBelow

abstract class AbstractPermissionsPreferenceFragment : PermissionsPreferenceFragment() {

    abstract fun getPreferencesResId(): Int

    abstract fun getTitleResId(): Int

    final override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        if (getPreferencesResId() != 0) {
            addPreferencesFromResource(getPreferencesResId())
        }
    }

    /**
     * Final, so subclasses cannot drop the purchase fetches.
     */
    final override fun onStart() {
        super.onStart()
        PurchasesUtils.fetchOfferings(requireActivity())
        PurchasesUtils.fetchSubscription(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.blockTouchBelow(true)

        view.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            if (getTitleResId() != 0) {
                toolbar.setTitle(getTitleResId())
            }
            toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }
    }
}
