/*
 * Keeps a TextPaint preset to text size 10, alongside one static ThreadLocal shared by the whole
 * class.
 */
package unnamed;

import android.text.TextPaint;

public final class TextPaintHolder {
    public static final ThreadLocal threadLocalCache = new ThreadLocal();
    public final TextPaint paint = new TextPaint();

    public TextPaintHolder() {
        this.paint.setTextSize(10.0f);
    }
}
