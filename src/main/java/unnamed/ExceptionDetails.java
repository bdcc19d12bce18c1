/*
 * Immutable description of an exception: a type, an optional reason, stack frames, an optional
 * cause and an overflow count. The cause is itself an ExceptionInfo, so equals, hashCode and
 * toString can walk down the cause chain.
 */
package unnamed;

import java.util.List;

public final class ExceptionDetails extends ExceptionInfo {
    public final String type;
    public final String reason;
    public final List frames;
    public final ExceptionInfo causedBy;
    public final int overflowCount;

    public ExceptionDetails(String type, String reason, List frames, ExceptionInfo causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ExceptionInfo) {
            ExceptionDetails exceptionDetails = (ExceptionDetails) ((ExceptionInfo) obj);
            if (this.type.equals(exceptionDetails.type)) {
                String str = exceptionDetails.reason;
                String str2 = this.reason;
                // reason and causedBy may be null, and a null value equals only another null. type
                // and frames are dereferenced, so they must be non-null.
                if ((str2 == null ? str == null : str2.equals(str)) && this.frames.equals(exceptionDetails.frames)) {
                    ExceptionInfo otherCause = exceptionDetails.causedBy;
                    ExceptionInfo cause = this.causedBy;
                    if ((cause == null ? otherCause == null : cause.equals(otherCause)) && this.overflowCount == exceptionDetails.overflowCount) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the running value, which is then multiplied by 1000003. A null
        // reason or cause contributes 0. overflowCount is XORed last, with no multiply after it.
        int hashCode = (this.type.hashCode() ^ 1000003) * 1000003;
        String str = this.reason;
        int hashCode2 = (((hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003) ^ this.frames.hashCode()) * 1000003;
        ExceptionInfo cause = this.causedBy;
        return ((cause != null ? cause.hashCode() : 0) ^ hashCode2) * 1000003 ^ this.overflowCount;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Exception{type=");
        sb.append(this.type);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", frames=");
        sb.append(this.frames);
        sb.append(", causedBy=");
        sb.append(this.causedBy);
        sb.append(", overflowCount=");
        // ComposerHelper.append receives the count, the closing brace and the builder, and its
        // result is returned as the finished string.
        return ComposerHelper.append(this.overflowCount, "}", sb);
    }
}
