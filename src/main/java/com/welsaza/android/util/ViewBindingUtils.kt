package com.welsaza.android.util

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import unnamed.RecyclerViewHolderBase
import unnamed.ViewBinding

inline fun <reified T : ViewBinding> FragmentActivity.viewBinding(): AppViewBinding<T> =
  AppViewBinding(T::class.java) {
    // The activity's root layout is the first child of the content frame.
    findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
  }

inline fun <reified T : ViewBinding> Fragment.viewBinding(): AppViewBinding<T> =
  AppViewBinding(T::class.java, ::requireView)

inline fun <reified T : ViewBinding> RecyclerViewHolderBase.viewBinding(): AppViewBinding<T> =
  AppViewBinding(T::class.java, ::itemView)
