package unnamed

import android.view.View
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.ui.FavoritePlacesOnboardingFragment
import com.welsaza.android.util.SettingsUtils

/**
 * Clicks on one favorite place of the onboarding screen (bound by ObserverAdapter kind 11). action
 * tells the listeners apart: even numbers for a place's row, odd numbers for its edit button; home
 * uses 0 and 1, office 2 and 3, other 4 and 5. place is null when that place is not set.
 */
class PlaceClickListener(
    @JvmField val fragment: FavoritePlacesOnboardingFragment,
    @JvmField val place: FavoritePlace?,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val type = when (action / 2) {
            0 -> "home"
            1 -> "office"
            else -> "other"
        }
        if (action % 2 == 0) {
            // The row saves the place with its open spot alerts switched, or opens the editor when
            // the place is not set.
            fragment.saveFavoritePlace(type, place)
        } else {
            SettingsUtils.editFavoritePlaceLocation(
                fragment,
                type,
                place,
                openSpotAlerts = place?.openSpotAlerts ?: true,
                from = "Onboarding"
            )
        }
    }
}
