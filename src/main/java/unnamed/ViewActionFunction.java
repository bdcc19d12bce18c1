/*
 * Packs small one-argument actions into one class, selected by kind, each combining the stored
 * target and int value with the invoke argument.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.stripe.android.shoppay.ShopPayActivity;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ViewActionFunction implements Function1 {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Fixes kind 2, so the collection is inserted at position value into the list passed to
     * invoke.
     */
    public ViewActionFunction(int value, Collection target) {
        this.kind = 2;
        this.target = target;
        this.value = value;
    }

    public ViewActionFunction(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        int i2 = this.value;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                MapFragment mapFragment = (MapFragment) obj2;
                SpotInfoSheet spotInfoSheet = (SpotInfoSheet) obj;
                spotInfoSheet.getClass();
                // Flags the fragment before asking the sheet to load spot value, with a null
                // second argument.
                mapFragment.searchPending = true;
                spotInfoSheet.loadSpot(i2, null);
                return unit;
            case 1:
                WebView webView = (WebView) obj2;
                Context context = (Context) obj;
                int i3 = ShopPayActivity.e;
                context.getClass();
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the web view fills its parent in
                // both directions. value becomes its background color, and the same view is
                // returned.
                webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                webView.setBackgroundColor(i2);
                return webView;
            case 2:
                // Follows List.addAll(int, Collection), so an index above the list size throws
                // IndexOutOfBoundsException and the result is true only if the list changed.
                return Boolean.valueOf(((List) obj).addAll(i2, (Collection) obj2));
            default:
                ViewTarget viewTarget = (ViewTarget) obj2;
                ((UpdateEvent) obj).getClass();
                Analytics.record(viewTarget, i2);
                return unit;
        }
    }
}
