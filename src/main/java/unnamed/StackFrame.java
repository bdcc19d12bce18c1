/*
 * Value type for one stack trace frame, with field-by-field equality, a hash that agrees with it,
 * and a readable string form.
 */
package unnamed;

/** A single stack frame in a stack trace. */
public final class StackFrame extends Frame {
  public final long pc;
  public final String symbol;
  public final String file;
  public final long offset;
  public final int importance;

  public StackFrame(long pc, String symbol, String file, long offset, int importance) {
    this.pc = pc;
    this.symbol = symbol;
    this.file = file;
    this.offset = offset;
    this.importance = importance;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StackFrame) {
      StackFrame other = (StackFrame) o;
      // `symbol` is compared without a null check, so a frame built with a null symbol throws
      // here. `file` may be null, and two null files count as equal.
      if (pc == other.pc && symbol.equals(other.symbol)) {
        String otherFile = other.file;
        if ((file == null ? otherFile == null : file.equals(otherFile))
            && offset == other.offset && importance == other.importance) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long pc = this.pc;
    // Each long is folded to an int by xoring its high and low 32 bits, and each field is mixed in
    // by xor followed by a multiply by 1000003. Equal frames therefore always hash alike.
    int h = (((int) (pc ^ pc >>> 32) ^ 0xf4243) * 1000003 ^ symbol.hashCode()) * 1000003;
    String file = this.file;
    // A null file contributes 0, which matches the null-tolerant check in `equals`.
    int h1 = (h ^ (file == null ? 0 : file.hashCode())) * 1000003;
    long offset = this.offset;
    return importance ^ (h1 ^ (int) (offset ^ offset >>> 32)) * 1000003;
  }

  @Override
  public final String toString() {
    // The output starts with `Frame{` and lists the fields in declaration order.
    StringBuilder builder = new StringBuilder("Frame{pc=").append(pc).append(", symbol=").append(symbol)
        .append(", file=").append(file).append(", offset=").append(offset).append(", importance=");
    return Strings.appendTail(importance, "}", builder);
  }
}
