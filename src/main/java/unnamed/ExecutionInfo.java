/*
 * Immutable value describing one execution: threads, exception, app exit record, signal and
 * binaries, with field-by-field equals, hashCode and toString. Threads, exception and appExitInfo
 * may be null and are compared and hashed null-safely, while signal and binaries are dereferenced
 * directly.
 */
package unnamed;

import java.util.List;

public final class ExecutionInfo extends AbstractExecution {

    public final List threads;

    public final ExceptionInfo exception;

    public final AppExitRecord appExitInfo;

    public final SignalInfo signal;

    public final List binaries;

    public ExecutionInfo(List threads, ExceptionData exception, AppExitRecord appExitInfo, SignalInfo signal, List binaries) {
        this.threads = threads;
        this.exception = exception;
        this.appExitInfo = appExitInfo;
        this.signal = signal;
        this.binaries = binaries;
    }

    @Override
    public final boolean equals(Object obj) {
        // Checks fields in declaration order and returns false at the first mismatch; a null field
        // matches only a null field.
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractExecution) {
            AbstractExecution execution = (AbstractExecution) obj;
            List list = this.threads;
            if (list == null ? ((ExecutionInfo) execution).threads == null : list.equals(((ExecutionInfo) execution).threads)) {
                ExceptionInfo exceptionInfo = this.exception;
                if (exceptionInfo == null ? ((ExecutionInfo) execution).exception == null : exceptionInfo.equals(((ExecutionInfo) execution).exception)) {
                    AppExitRecord appExitRecord = this.appExitInfo;
                    if (appExitRecord == null ? ((ExecutionInfo) execution).appExitInfo == null : appExitRecord.equals(((ExecutionInfo) execution).appExitInfo)) {
                        ExecutionInfo executionInfo = (ExecutionInfo) execution;
                        // signal and binaries use plain equals on this object's values, so both
                        // must be non-null here.
                        if (this.signal.equals(executionInfo.signal) && this.binaries.equals(executionInfo.binaries)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 1000003, and for each field XORs in its hash, then multiplies by 1000003; a
        // null field contributes 0, and binaries is XORed in last with no multiply after it.
        List list = this.threads;
        int hashCode = ((list == null ? 0 : list.hashCode()) ^ 1000003) * 1000003;
        ExceptionInfo exceptionInfo = this.exception;
        int hashCode2 = (hashCode ^ (exceptionInfo == null ? 0 : exceptionInfo.hashCode())) * 1000003;
        AppExitRecord appExitRecord = this.appExitInfo;
        return this.binaries.hashCode() ^ ((((((appExitRecord != null ? appExitRecord.hashCode() : 0) ^ hashCode2) * 1000003) ^ this.signal.hashCode()) * 1000003));
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order inside "Execution{...}".
        StringBuilder sb = new StringBuilder("Execution{threads=");
        sb.append(this.threads);
        sb.append(", exception=");
        sb.append(this.exception);
        sb.append(", appExitInfo=");
        sb.append(this.appExitInfo);
        sb.append(", signal=");
        sb.append(this.signal);
        sb.append(", binaries=");
        return MessageFormatter.appendSuffixed(sb, this.binaries, "}");
    }
}
