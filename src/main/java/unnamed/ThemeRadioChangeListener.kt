package unnamed

import android.widget.RadioGroup
import com.welsaza.android.R
import com.welsaza.android.util.ThemeUtils

/**
 * App theme radios of ThemeDialogFragment: light stores false, dark true, and the OS choice null.
 */
class ThemeRadioChangeListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.appLightRadio -> ThemeUtils.setDarkAppSetting(false)
            R.id.appDarkRadio -> ThemeUtils.setDarkAppSetting(true)
            R.id.appOsRadio -> ThemeUtils.setDarkAppSetting(null)
        }
    }
}
