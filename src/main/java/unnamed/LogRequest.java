/*
 * Immutable log request value whose equals, hashCode and toString all include a quality-of-service
 * tier that is always DEFAULT.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends BaseLogRequest {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final AndroidClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs, AndroidClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        super();
        QosTier qosTier = QosTier.DEFAULT;
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseLogRequest) {
            LogRequest other = (LogRequest) obj;
            // Times are compared by value, and clientInfo and logEvents are compared with equals,
            // so both must be non-null. For logSource and logSourceName, two nulls count as equal.
            if (this.requestTimeMs == other.requestTimeMs && this.requestUptimeMs == other.requestUptimeMs && this.clientInfo.equals(other.clientInfo) && (this.logSource != null ? this.logSource.equals(other.logSource) : other.logSource == null) && (this.logSourceName != null ? this.logSourceName.equals(other.logSourceName) : other.logSourceName == null) && this.logEvents.equals(other.logEvents)) {
                QosTier qosTier = QosTier.DEFAULT;
                // Both sides use the fixed DEFAULT tier, so once the fields match this comparison
                // yields true.
                return qosTier.equals(qosTier);
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timeMs = this.requestTimeMs;
        long uptimeMs = this.requestUptimeMs;
        // Each long is folded to an int by XOR of its high and low halves, then each field is
        // mixed in by XOR followed by a multiply by 1000003. For example, requestTimeMs 1 gives a
        // first term of 1 ^ 1000003 = 1000002.
        int hashCode = ((((int) (timeMs ^ (timeMs >>> 32)) ^ 1000003) * 1000003 ^ (int) (uptimeMs ^ (uptimeMs >>> 32))) * 1000003 ^ this.clientInfo.hashCode()) * 1000003;
        // A null logSource or logSourceName contributes 0, which matches equals treating two nulls
        // as equal.
        int hashCode2 = (hashCode ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003;
        int hashCode3 = (hashCode2 ^ (this.logSourceName != null ? this.logSourceName.hashCode() : 0)) * 1000003;
        // The tier's hash is XORed in last, without a following multiply.
        return (this.logEvents.hashCode() ^ hashCode3) * 1000003 ^ QosTier.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        // The tier appears in the text even though it is not a field.
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + QosTier.DEFAULT + "}";
    }
}
