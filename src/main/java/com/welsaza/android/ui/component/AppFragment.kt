package com.welsaza.android.ui.component

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.welsaza.android.R
import com.welsaza.android.ui.PermissionsFragment
import unnamed.FragmentResult
import unnamed.ResultListener2
import unnamed.UnsupportedStubException

abstract class AppFragment : PermissionsFragment, ResultListener2 {

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    override fun showsToolbar(): Boolean = false

    override fun onResult(key: String, result: FragmentResult?) {
        throw UnsupportedStubException(0)
    }

    /**
     * Only a view with id toolbar that is a Toolbar gets the up handler. A layout without one, or
     * with another view type under that id, is left unchanged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.toolbar) as? Toolbar)?.setNavigationOnClickListener(::navigateUp)
    }
}
