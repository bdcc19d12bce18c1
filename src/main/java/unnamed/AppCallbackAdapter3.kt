/*
 * Runs one deferred action chosen by kind, using the two values captured at construction. Kind 2
 * returns the image rotation that PictureUtils.getRotation reports for the captured context and
 * uri. Kinds 3 to 7 hand arg1 to a captured one-argument function and return Unit. Any other kind
 * converts arg1 from a CarmenFeature to a Place and selects it on the captured
 * PlaceSearchFragment.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.Poi
import com.welsaza.android.model.business.UserEvent
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.util.PictureUtils
import com.welsaza.android.util.extension.toPlace
import com.mapbox.api.geocoding.v5.models.CarmenFeature

/**
 * capturedThis and arg1 are cast inside each branch, so passing the wrong types for a kind throws
 * ClassCastException only when invoke runs.
 */
class AppCallbackAdapter3(
    val kind: Int,
    val capturedThis: Any?,
    val arg1: Any?,
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {

            2 -> PictureUtils.getRotation(capturedThis as Context, arg1 as Uri)

            // Generics are erased, so casting capturedThis checks only that it is a Function1. The
            // checked cast of arg1 to Poi is what rejects a wrong argument.
            3 -> {
                (capturedThis as Function1<Poi, Unit>)(arg1 as Poi)
                Unit
            }

            4 -> {
                (capturedThis as Function1<Place, Unit>)(arg1 as Place)
                Unit
            }

            5 -> {
                (capturedThis as Function1<Park, Unit>)(arg1 as Park)
                Unit
            }

            6 -> {
                (capturedThis as Function1<CarmenFeature, Unit>)(arg1 as CarmenFeature)
                Unit
            }

            7 -> {
                (capturedThis as Function1<UserEvent, Unit>)(arg1 as UserEvent)
                Unit
            }

            /* 8 */ else -> {
                (capturedThis as PlaceSearchFragment).selectPlace((arg1 as CarmenFeature).toPlace())
                Unit
            }
        }
    }
}
