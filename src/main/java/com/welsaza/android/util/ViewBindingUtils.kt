/*
 * Creates an `AppViewBinding` for a binding class and a function that gives the root view. For an
 * activity that root is the first child of its content view, for a fragment `requireView` and for
 * a view holder `itemView`.
 */
package com.welsaza.android.util

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> FragmentActivity.viewBinding(): AppViewBinding<T> =
  AppViewBinding({
    findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
  }, T::class.java)

inline fun <reified T : ViewBinding> Fragment.viewBinding(): AppViewBinding<T> =
  AppViewBinding(::requireView, T::class.java)

inline fun <reified T : ViewBinding> RecyclerView.ViewHolder.viewBinding(): AppViewBinding<T> =
  AppViewBinding({ itemView }, T::class.java)
