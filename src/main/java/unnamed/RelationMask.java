/*
 * Checks pos and size against start and end using flags as four 3-bit groups: bits 0-2 for pos vs
 * start, 4-6 pos vs end, 8-10 size vs start, 12-14 size vs end; an all-zero group imposes no
 * check.
 */
package unnamed;

public final class RelationMask {
    public int flags;
    public int start;
    public int end;
    public int pos;
    public int size;

    public final boolean matchesRelations() {
        int result;
        int startResult;
        int endResult;
        int sizeStartResult;
        if ((this.flags & 0x7) != 0) {
            // Each comparison yields 1 if greater, 2 if equal, 4 if less; a nonzero group must
            // contain that bit, e.g. flags 0x3 accepts pos 5 with start 5 but rejects pos 4.
            startResult = this.pos > this.start ? 1 : (this.pos == this.start ? 2 : 4);
            if ((this.flags & startResult) == 0) {
                return false;
            }
        }

        if ((this.flags & 0x70) != 0) {
            endResult = this.pos > this.end ? 1 : (this.pos == this.end ? 2 : 4);
            if (((endResult << 4) & this.flags) == 0) {
                return false;
            }
        }

        if ((this.flags & 0x700) != 0) {
            sizeStartResult = this.size > this.start ? 1 : (this.size == this.start ? 2 : 4);
            if (((sizeStartResult << 8) & this.flags) == 0) {
                return false;
            }
        }

        if ((this.flags & 0x7000) != 0) {
            result = this.size > this.end ? 1 : (this.size == this.end ? 2 : 4);
            if (((result << 12) & this.flags) == 0) {
                return false;
            }
        }

        return true;
    }
}
