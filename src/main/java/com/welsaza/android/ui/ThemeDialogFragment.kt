/*
 * Shows a bottom sheet with two radio groups, one for the app theme and one for the map theme.
 * Each group is preset from a three-state setting in ThemeUtils and then given its own change
 * listener.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.util.ThemeUtils
import com.welsaza.android.util.viewBinding
import unnamed.DialogThemeBinding
import unnamed.ThemeRadioChangeListener
import unnamed.ThemeMapRadioChangeListener

class ThemeDialogFragment : BottomSheetDialogFragment() {

  companion object {
    fun newInstance() = ThemeDialogFragment()
  }

  private val binding: DialogThemeBinding by viewBinding()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflater.inflate(R.layout.dialog_theme, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.setNavigationOnClickListener { dismiss() }

    // There are three states: false checks Light, true checks Dark and null checks the system
    // option, so exactly one radio per group is checked.
    val appSetting = ThemeUtils.darkAppSetting

    // app theme
    binding.appLightRadio.isChecked = appSetting == false
    binding.appDarkRadio.isChecked = appSetting == true
    binding.appOsRadio.isChecked = appSetting == null

    // The listener is attached only after the initial checks, so presetting the radios does not
    // fire it.
    binding.appRadioGroup.setOnCheckedChangeListener(ThemeRadioChangeListener())

    val mapSetting = ThemeUtils.darkMapSetting

    // map theme
    binding.mapLightRadio.isChecked = mapSetting == false
    binding.mapDarkRadio.isChecked = mapSetting == true
    binding.mapOsRadio.isChecked = mapSetting == null

    // Unlike the app listener, the map listener receives this fragment.
    binding.mapRadioGroup.setOnCheckedChangeListener(ThemeMapRadioChangeListener(this))
  }
}
