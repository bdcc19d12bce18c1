/*
 * Font callback decorator: when a typeface arrives, the FontAppearance applies it to the captured
 * paint with the captured context before the wrapped handler is told; retrieval failures are
 * forwarded unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceDelegate extends ComposeHandlers {
    public final FontAppearance fontApplier;
    public final Context context;
    public final TextPaint paint;
    public final ComposeHandlers delegate;

    public TypefaceDelegate(FontAppearance a, Context c, TextPaint p, ComposeHandlers g) {
        fontApplier = a;
        context = c;
        paint = p;
        delegate = g;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        delegate.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface t, boolean b) {
        // Applying first means the paint already carries the new typeface when the delegate's
        // onFontRetrieved runs.
        fontApplier.applyTypeface(context, paint, t);
        delegate.onFontRetrieved(t, b);
    }

}
