package unnamed

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Start splash screen on Android 12 (S) and later: the platform shows it, and it goes without an
 * exit animation once the condition no longer holds.
 */
@RequiresApi(Build.VERSION_CODES.S)
class SplashScreenApi31(activity: Activity) : SplashScreenCompat(activity) {

    override fun prepare() {
        activity.splashScreen.setOnExitAnimationListener { view -> view.remove() }
    }
}
