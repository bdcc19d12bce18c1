/*
 * A parameterless function that computes a value from a fragment, with kind choosing both the type
 * source is cast to and the work. The work is building a helper or spinner items from the
 * fragment's context, showing an error toast, or reading a picture argument. Unknown kinds throw
 * IllegalArgumentException, and a source of the wrong fragment type throws ClassCastException.
 */
package unnamed

import android.widget.Toast
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.ui.FavoritePlacesOnboardingFragment
import com.welsaza.android.ui.GalleryFragment
import com.welsaza.android.ui.ImagePickerFragment
import com.welsaza.android.ui.InsuranceFragment
import com.welsaza.android.ui.InsuranceOnboardingFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.mapsheet.OnboardingSheet
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.SpinnerItems
import com.welsaza.android.util.UserUtils

/**
 * A function without arguments whose work on [source] is selected by [kind].
 */
class FragmentSupplier(
    @JvmField val source: Any?,
    // Selects the work done by invoke
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            6 -> {
                // The bare cast smart-casts source for the rest of the branch, which works because
                // source is a val.
                source as EventParkingSearchFragment
                val context = source.requireContext()
                EventSearchHelper(context)
            }
            7 -> {
                source as FavoritePlacesOnboardingFragment
                // The toast shows only while the fragment is attached and has not saved its state;
                // the branch yields Unit either way.
                if (source.isAdded && !source.isStateSaved) {
                    Toast.makeText(source.requireContext(), R.string.save_favorite_place_error, Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            10 -> {
                source as GalleryFragment.PhotoFragment
                val arguments = source.arguments
                if (arguments != null) {
                    val parcelable = arguments.getParcelable<SpotPicture>("extra_picture")
                    if (parcelable != null) {
                        // This returns from invoke itself, skipping the error below.
                        return parcelable
                    }
                }
                // error throws IllegalStateException when there are no arguments or no picture
                // under extra_picture.
                error("no picture given")
                null
            }
            18 -> {
                source as InsuranceFragment
                val items = SpinnerItems
                val context = source.requireContext()
                items.noneYesNo(context)
            }
            19 -> {
                source as InsuranceOnboardingFragment
                val items = SpinnerItems
                val context = source.requireContext()
                items.noneYesNo(context)
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
