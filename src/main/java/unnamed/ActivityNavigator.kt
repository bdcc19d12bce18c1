/*
 * Navigator for activity destinations: it creates destinations bound to itself, finds the hosting
 * Activity by unwrapping the context, and pops the back stack by finishing that Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

@Navigator.Name("activity")
public open class ActivityNavigator(context: Context) : Navigator<ActivityDestination>() {
    /**
     * Follows baseContext links from the given context until one is an Activity; the result is
     * null if the chain ends without one, as with an application context.
     */
    val hostActivity: Activity? = generateSequence(context) {
        (it as? ContextWrapper)?.baseContext
    }.firstOrNull { it is Activity } as Activity?

    final override fun createDestination(): ActivityDestination {
        return ActivityDestination(this)
    }

    final override fun navigate(destination: NavDestination): NavDestination? {
        destination as ActivityDestination
        error("Destination ${destination.id} does not have an Intent set.")
    }

    /**
     * Returns true after finishing the host Activity, and false when no Activity was found.
     */
    final override fun popBackStack(): Boolean {
        hostActivity?.let {
            it.finish()
            return true
        } ?: run {
            return false
        }
    }
}
