/*
 * Splits text around successive matches, yielding each gap as an index range and finally the tail
 * after the last match. hasNext and next share a three-state flag: -1 means the next piece is
 * unknown, 1 that currentMatch holds it, and 0 that the text is used up; findNext moves between
 * these states.
 */
package unnamed;

import java.util.Iterator;

public final class RegexMatchIterator
implements Iterator,
MappedMarker {
    public final RegexSearch input;
    public int nextStart;
    public IntProgression currentMatch;
    public int matchCount;
    public int state;
    public int searchPos;

    public RegexMatchIterator(RegexSearch regexSearch) {
        this.input = regexSearch;
        this.state = -1;
        int n = ComposerUtils.coerceIn(0, 0, regexSearch.text.length());
        this.nextStart = n;
        this.searchPos = n;
    }

    public final void findNext() {
        RegexSearch input = this.input;
        CharSequence text = input.text;
        int n = this.searchPos;
        if (n < 0) {
            this.state = 0;
            this.currentMatch = null;
            return;
        }
        int n2 = input.limit;
        // With a positive limit at most limit pieces come out; e.g. a,b,c split on commas with
        // limit 2 gives 0..0, then the tail 2..4.
        if (n2 > 0 && ++this.matchCount >= n2 || n > text.length()) {
            Object empty = IntProgression.EMPTY;
            // The tail runs from the end of the last match to the last character; a searchPos of
            // -1 makes the next findNext finish.
            this.currentMatch = new IntProgression(this.nextStart, text.length() - 1, 1);
            this.searchPos = -1;
        } else {
            Pair2 match = (Pair2)input.matcher.invoke(text, this.searchPos);
            if (match == null) {
                Object empty = IntProgression.EMPTY;
                this.currentMatch = new IntProgression(this.nextStart, text.length() - 1, 1);
                this.searchPos = -1;
            } else {
                int index = ((Number)match.first).intValue();
                int length = ((Number)match.second).intValue();
                // The piece ends just before the match, e.g. nextStart 0 and a match at 1 give
                // 0..0.
                this.currentMatch = ComposerUtils.until(this.nextStart, index);
                this.nextStart = index + length;
                // An empty match must still advance, or the same position would match forever
                this.searchPos = this.nextStart + (length == 0 ? 1 : 0);
            }
        }
        this.state = 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            this.findNext();
        }
        if (this.state == 1) return true;
        return false;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            this.findNext();
        }
        if (this.state == 0) {
            Failures.noSuchElement();
            return null;
        }
        IntProgression object = this.currentMatch;
        this.currentMatch = null;
        // Handing out the piece clears it and forces a fresh search on the following call.
        this.state = -1;
        return object;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
