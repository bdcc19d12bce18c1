package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Start splash screen before Android 12: the window background of the launch theme is the splash,
 * and the first frame is held back while the condition holds.
 */
open class SplashScreenCompat(val activity: Activity) {

    open fun prepare() {
    }

    open fun setKeepOnScreenCondition(condition: ScreenCondition) {
        val content: View = activity.window.decorView
        content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (condition.shouldShowErrorFree()) return false
                content.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }
}
