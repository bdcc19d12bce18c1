/*
 * Creates views during layout inflation. The create methods build fixed compat widget types from a
 * context and attributes, while createView loads a View class by name through reflection, caches
 * its (Context, AttributeSet) constructor in a static cache shared by all instances, and calls it
 * with this instance's constructorArgs array.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.mapbox.maps.R;

import java.lang.reflect.Constructor;

public class ViewInflater {
    public static final Class<?>[] constructorSignature = {Context.class, AttributeSet.class};
    public static final int[] onClickAttrs = {android.R.attr.onClick};
    public static final int[] accessibilityHeadingAttrs = {android.R.attr.accessibilityHeading};
    public static final int[] accessibilityPaneTitleAttrs = {android.R.attr.accessibilityPaneTitle};
    public static final int[] screenReaderFocusableAttrs = {android.R.attr.screenReaderFocusable};
    public static final String[] classPrefixes = {"android.widget.", "android.view.", "android.webkit."};
    public static final ConstructorCache constructorCache = new ConstructorCache(0);
    /**
     * One array per inflater, reused by every createView call and passed as is, so both slots must
     * hold the Context and AttributeSet before the call.
     */
    public final Object[] constructorArgs = new Object[2];

    public CompatImageView createImageView(Context context, AttributeSet attributeSet) {
        return new CompatImageView(context, attributeSet);
    }

    public CompatButton createButton(Context context, AttributeSet attributeSet) {
        return new CompatButton(context, attributeSet, R.attr.buttonStyle);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new AppCompatCheckBox(context, attributeSet);
    }

    public AppCompatRadioButton createRadioButton(Context context, AttributeSet attributeSet) {
        return new AppCompatRadioButton(context, attributeSet);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatTextView(context, attributeSet);
    }

    public final View createView(Context context, String str, String str2) {
        ConstructorCache constructorCache2 = constructorCache;
        // The cache is keyed by the bare name, not prefix plus name, so the class found first for
        // a name is reused whatever prefix later calls pass.
        Constructor constructor = (Constructor) constructorCache2.get(str);
        try {
            if (constructor == null) {
                // With prefix android.widget. and name TextView this loads
                // android.widget.TextView; initialize is false, so static setup waits until first
                // use.
                constructor = Class.forName(str2 != null ? str2.concat(str) : str, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(constructorSignature);
                constructorCache2.put(str, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception unused) {
            return null;
        }
    }
}
