package unnamed

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Start splash screen on Android 12 (S) and later: the platform draws it from the launch theme and
 * removes it with the first frame, so the only work left is holding that frame back while the
 * condition holds (inherited).
 */
@RequiresApi(Build.VERSION_CODES.S)
class SplashScreenApi31(activity: Activity) : SplashScreenCompat(activity) {

    override fun prepare() {
        // Nothing to install: the platform splash needs no theme switch.
    }
}
