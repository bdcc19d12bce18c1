/*
 * A Kotlin function object that passes one argument, together with the captured host, label,
 * favorite place, two flags, callbacks and tag, to one of two SettingsUtils handlers. The
 * constructor used fixes kind. The constructor that takes the callback before the place sets kind
 * 0, which casts the argument to Place and calls applyFavoritePlaceLocation. The other sets kind
 * 1, which casts the argument to String and calls handleEditOrDeleteChoice.
 */
package unnamed;

import com.welsaza.android.model.business.FavoritePlace;
import com.welsaza.android.model.business.Place;
import com.welsaza.android.util.SettingsUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlaceSettingsAction implements Function1 {
    // Selects which SettingsUtils handler invoke forwards to.
    public final int kind;
    public final androidx.fragment.app.n host;
    public final String label;
    public final FavoritePlace favoritePlace;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final Function1 callback;
    public final Function0 onDone;
    public final String tag;

    @Override
    public final Object invoke(Object obj) {
        // The cast depends on kind: kind 0 given a non-null String, or kind 1 given a Place,
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return SettingsUtils.applyFavoritePlaceLocation(this.host, this.label, this.callback, this.favoritePlace, this.onDone, this.primaryFlag, this.secondaryFlag, this.tag, (Place) obj);
            default:
                // Both handlers take the same captured values in different orders, so each call
                // must follow its own handler's parameter order.
                return SettingsUtils.handleEditOrDeleteChoice(this.host, this.label, this.favoritePlace, this.primaryFlag, this.secondaryFlag, this.callback, this.onDone, this.tag, (String) obj);
        }
    }

    /**
     * The two constructors differ only in parameter order; this one, with callback and onDone
     * before the place and flags, selects kind 0.
     */
    public PlaceSettingsAction(androidx.fragment.app.n nVar, String label, Function1 callback, FavoritePlace favoritePlace, Function0 onDone, boolean primaryFlag, boolean secondaryFlag, String tag) {
        this.kind = 0;
        this.host = nVar;
        this.label = label;
        this.callback = callback;
        this.favoritePlace = favoritePlace;
        this.onDone = onDone;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.tag = tag;
    }

    /**
     * Here the place and flags come before callback and onDone, which selects kind 1 and so
     * changes both the handler that runs and the argument type it expects.
     */
    public PlaceSettingsAction(androidx.fragment.app.n nVar, String label, FavoritePlace favoritePlace, boolean primaryFlag, boolean secondaryFlag, Function1 callback, Function0 onDone, String tag) {
        this.kind = 1;
        this.host = nVar;
        this.label = label;
        this.favoritePlace = favoritePlace;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.callback = callback;
        this.onDone = onDone;
        this.tag = tag;
    }
}
