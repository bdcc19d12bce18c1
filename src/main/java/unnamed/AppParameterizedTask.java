/*
 * Runs one of two deferred UI steps, chosen by caseIndex, over three captured arguments. Case 10
 * finishes a map sheet change: it calls an optional callback, sizes the bottom sheet by
 * draggability, then clears the fragment's transition state. Case 11 shows a favorite-place error
 * toast and sets the preference's address from the given place.
 */
package unnamed;

import kotlin.Unit;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.welsaza.android.R;
import com.welsaza.android.model.business.FavoritePlace;
import com.welsaza.android.model.business.Park;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.component.FavoritePlacePreference;
import com.welsaza.android.ui.mapsheet.AbstractMapSheet;
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment;
import com.welsaza.android.util.ActiveParkUtils;
import com.welsaza.android.util.extension.FragmentKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AppParameterizedTask implements Function0 {
	public final Object argument1;
	public final Object argument2;
	public final Object argument3;
	public final int caseIndex;

	public AppParameterizedTask(Object argument1, Object argument2, Object argument3, int caseIndex) {
		this.caseIndex = caseIndex;
		this.argument1 = argument1;
		this.argument2 = argument2;
		this.argument3 = argument3;
	}

	@Override
	public final Object invoke() {
		int caseIndex = this.caseIndex;
		Object unit = kotlin.Unit.INSTANCE;
		// This is the fallback address when place is null. It is never reassigned, so that path
		// sets null.
		String noAddress = null;
		Object third = this.argument3;
		Object second = this.argument2;
		Object first = this.argument1;
		switch (caseIndex) {
		case 10: {
			Function1 onExpand = (Function1) first;
			AbstractMapSheet sheet = (AbstractMapSheet) second;
			MapFragment mapFragment = (MapFragment) third;
			// The callback is optional and runs before the sheet height changes.
			if (onExpand != null) {
				onExpand.invoke(sheet);
			}

			if (sheet.isDraggable()) {
				// Draggable sheets fill the parent, and others wrap their content.
				mapFragment.getBinding().bottomSheetLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				mapFragment.getBinding().bottomSheetLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}

			// Both values are cleared only after the callback and the sizing have run.
			mapFragment.setSheetTransitioning(false);
			mapFragment.setNextSheet(null);
			return unit;
		}
		case 11: {
			NotificationsPreferenceFragment settingsFragment = (NotificationsPreferenceFragment) first;
			FavoritePlacePreference preference = (FavoritePlacePreference) second;
			FavoritePlace place = (FavoritePlace) third;
			// Nothing happens on a fragment that is not added, because requireContext() needs an
			// attached fragment.
			if (settingsFragment.isAdded()) {
				// A null address selects the delete error and any other value the save error.
				Toast.makeText(settingsFragment.requireContext(),
						preference.getAddress() == null ? R.string.delete_favorite_place_error
								: R.string.save_favorite_place_error,
						Toast.LENGTH_SHORT).show();
				// The toast above reads the address before this line replaces it, so its message
				// depends on the old value.
				preference.setAddress(place != null ? place.getAddress() : noAddress);
			}

			return unit;
		}
		default:
			throw new IllegalArgumentException("Unknown caseIndex " + caseIndex);
		}
	}
}
