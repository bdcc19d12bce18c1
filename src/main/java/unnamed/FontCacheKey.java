/*
 * Cache key that wraps a single font entry; two keys are equal when their fonts are equal, and the
 * hash is the font's hash times 31.
 */
package unnamed;

public final class FontCacheKey {
    public final FontEntry font;

    public FontCacheKey(FontEntry font) {
        this.font = font;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this != other) {
            if (other instanceof FontCacheKey) {
                FontCacheKey key = (FontCacheKey) other;
                if (ObjectsUtil.areEqual(this.font, key.font)) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.font.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // The text always reports loaderKey=null, because the key holds no loader.
        return "Key(font=" + this.font + ", loaderKey=null)";
    }
}
