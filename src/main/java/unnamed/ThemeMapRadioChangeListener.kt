package unnamed

import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.util.ThemeUtils

/**
 * Map theme radios of ThemeDialogFragment: light stores false, dark true, and the OS choice null.
 */
class ThemeMapRadioChangeListener(private val fragment: Fragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.mapLightRadio -> ThemeUtils.setDarkMap(fragment.requireActivity(), false)
            R.id.mapDarkRadio -> ThemeUtils.setDarkMap(fragment.requireActivity(), true)
            R.id.mapOsRadio -> ThemeUtils.setDarkMap(fragment.requireActivity(), null)
        }
    }
}
