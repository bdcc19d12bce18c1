/*
 * Emoji span callback that looks for the span covering a target index and records that span's
 * start and end. Both stay at -1 until a span matches.
 */
package unnamed;

public final class CharRangeMatcher implements EmojiSpanCallback {
    public final int target;
    public int matchEnd = -1;
    public int matchStart = -1;

    public CharRangeMatcher(int i) {
        this.target = i;
    }

    @Override
    public final boolean handle(CharSequence charSequence, int i, int i2, EmojiGlyph glyph) {
        int i3 = this.target;
        // Spans are end-exclusive: a span containing the target is recorded and false stops the
        // scan, and a span ending at or before the target returns true to keep going. With target
        // 5, the span 3..5 continues and 3..6 matches.
        if (i <= i3 && i3 < i2) {
            this.matchStart = i;
            this.matchEnd = i2;
            return false;
        } else if (i2 <= i3) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Object getResult() {
        return this;
    }
}
