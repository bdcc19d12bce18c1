/*
 * Places a logo view over a map. createLogoView reads the styled XML attributes into a LogoConfig
 * and builds the view through the factory. attachLogoView stores that view if it implements
 * LogoWidget. initialize then applies the margins, gravity and enabled flag from the config, and
 * it throws unless attachLogoView has stored a view first.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mapbox.maps.MapView;

import kotlin.jvm.functions.Function1;

public final class MapLogoController implements MapComponentPlugin {
    /**
     * Starts with a margin of 4 on each side and the logo enabled, until createLogoView replaces
     * it with parsed attributes.
     */
    public LogoConfig logoConfig;
    public LogoWidget logoView;
    /**
     * Builds the logo view from a Context; the constructor fixes it to LogoViewFactory.DEFAULT.
     */
    public final Function1 viewFactory;

    public MapLogoController() {
        Function1 function1;
        function1 = LogoViewFactory.DEFAULT;
        this.viewFactory = function1;
        this.logoConfig = new LogoConfig(4.0f, 4.0f, 4.0f, 4.0f, 8388691, true);
    }

    @Override
    public void attachLogoView(View view) {
        LogoWidget logoView = null;
        if (view instanceof LogoWidget) {
            logoView = (LogoWidget) view;
        }
        // A view of another type is only logged and logoView keeps its previous value, so
        // initialize can still throw afterwards.
        if (logoView != null) {
            this.logoView = logoView;
        } else {
            Logger2.log("The provided view needs to implement LogoContract.LogoView");
        }
    }

    @Override
    public View createLogoView(MapView mapView, AttributeSet attributeSet, float f) {
        Context context = mapView.getContext();
        // The returned TypedArray must be recycled; the finally block does this even when parsing
        // throws.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, LogoStyleable.ATTRS, 0, 0);
        LogoConfig parse;
        try {
            parse = LogoConfigParser.parse(new LogoConfigLoader(obtainStyledAttributes, f, 2));
        } finally {
            obtainStyledAttributes.recycle();
        }
        this.logoConfig = parse;
        // The created view is returned but not stored, so it must be passed to attachLogoView
        // before initialize.
        LogoWidget regularLogoViewFactory = (LogoWidget) this.viewFactory.invoke(mapView.getContext());
        return (View) regularLogoViewFactory;
    }

    @Override
    public void initialize() {
        View logoView = (View) this.logoView;
        if (logoView == null) {
            ObjectsUtil.throwUninitialized("logoView");
            throw null;
        }
        LogoConfig config = this.logoConfig;
        // Float margins are truncated to int; for example, 4.9f becomes 4.
        int i = (int) config.marginLeft;
        int i2 = (int) config.marginTop;
        int i3 = (int) config.marginRight;
        int i4 = (int) config.marginBottom;
        ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
        // The view must already carry FrameLayout layout params, or the cast throws
        // ClassCastException. With no params at all, setMargins throws NullPointerException.
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
        layoutParams2.setMargins(i, i2, i3, i4);
        // Start takes the left value and end takes the right value, so in right-to-left layouts
        // the two sides are mirrored.
        layoutParams2.setMarginStart(i);
        layoutParams2.setMarginEnd(i3);
        LogoWidget logoView2 = this.logoView;
        if (logoView2 == null) {
            ObjectsUtil.throwUninitialized("logoView");
            throw null;
        }
        logoView2.setLogoGravity(this.logoConfig.gravity);
        LogoWidget logoView3 = this.logoView;
        if (logoView3 == null) {
            ObjectsUtil.throwUninitialized("logoView");
            throw null;
        }
        logoView3.setLogoEnabled(this.logoConfig.logoEnabled);
        View logoView4 = (View) this.logoView;
        if (logoView4 != null) {
            // requestLayout makes the new margins and gravity take effect.
            logoView4.requestLayout();
        } else {
            ObjectsUtil.throwUninitialized("logoView");
            throw null;
        }
    }

    @Override
    public void onMapStyleChanged(MapStyle style) {
    }

    @Override
    public void release() {
    }
}
