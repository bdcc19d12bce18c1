/*
 * Gathers the fields of a stack frame, set directly by callers, then builds a StackFrame only when
 * pc, offset and importance are flagged in initBits and symbol is non-null. fileName is optional.
 * Otherwise it reports which fields are missing and returns null.
 */
package unnamed;

public final class FrameBuilder {
    public long pc;
    public String symbol;
    public String fileName;
    public long offset;
    public int importance;
    // Bit flags: 1 = pc set, 2 = offset set, 4 = importance set
    public byte initBits;

    public final StackFrame build() {
        if (this.initBits == 7 && this.symbol != null) {
            return new StackFrame(this.pc, this.symbol, this.fileName, this.offset, this.importance);
        }
        // For example, initBits 5 with a null symbol logs " symbol offset".
        StringBuilder missing = new StringBuilder();
        if ((this.initBits & 1) == 0) {
            missing.append(" pc");
        }
        if (this.symbol == null) {
            missing.append(" symbol");
        }
        if ((this.initBits & 2) == 0) {
            missing.append(" offset");
        }
        if ((this.initBits & 4) == 0) {
            missing.append(" importance");
        }
        ErrorReporter.log("Missing required properties:" + ((Object) missing));
        return null;
    }
}
