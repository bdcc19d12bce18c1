package com.welsaza.android.ui.component

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.welsaza.android.R
import com.welsaza.android.ui.PermissionsFragment
import unnamed.BackPressHandler

abstract class AppFragment : PermissionsFragment, BackPressHandler {

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /**
     * Back press hook: true when this screen consumed back itself. By default it does not.
     */
    open fun showsToolbar(): Boolean = false

    override fun handleBackPressed(): Boolean = showsToolbar()

    /**
     * Only a view with id toolbar that is a Toolbar gets the up handler. A layout without one, or
     * with another view type under that id, is left unchanged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.toolbar) as? Toolbar)?.setNavigationOnClickListener(::navigateUp)
    }

    /** Up closes this screen: the activity's back stack is popped. */
    private fun navigateUp(view: View) {
        activity?.supportFragmentManager?.popBackStack()
    }
}
