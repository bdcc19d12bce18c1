/*
 * Holds a live-mode flag and two byte counters, one per message direction, which both start at
 * zero. Equality, hashing and toString cover all three fields. messageCheck separately screens a
 * string for the listed characters.
 */
package unnamed;

import java.io.Serializable;

public final class DefaultMessageTransformer implements Serializable {

    public static final TransformerDefaults defaultValue = TransformerDefaults.DEFAULT;
    public final boolean isLiveMode;
    public byte counterSdkToAcs;
    public byte counterAcsToSdk;

    public DefaultMessageTransformer(boolean isLiveMode) {
        this.isLiveMode = isLiveMode;
        this.counterSdkToAcs = 0;
        this.counterAcsToSdk = 0;
    }

    /**
     * Rejects values carrying '=' padding, spaces, '+', newlines or '/'.
     */
    public static boolean messageCheck(String message) {

        return !StringSuffixes.endsWith(message, "=", false) && !StringUtils.contains(message, " ", false) && !StringUtils.contains(message, "+", false) && !StringUtils.contains(message, "\n", false) && !StringUtils.contains(message, "/", false);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;

        }
        if (!(object instanceof DefaultMessageTransformer)) {
            return false;

        }

        DefaultMessageTransformer that = (DefaultMessageTransformer) object;

        if (this.isLiveMode != that.isLiveMode) {
            return false;

        }

        if (this.counterSdkToAcs != that.counterSdkToAcs) {
            return false;

        }


        return this.counterAcsToSdk == that.counterAcsToSdk;
    }

    @Override
    public int hashCode() {
        // Uses the data-class scheme of multiplying by 31, with 1231 and 1237 as Boolean.hashCode
        // gives. Example: live mode with counters 0 and 1 gives 1231 * 961 + 1 = 1182992.
        return ((((this.isLiveMode ? 1231 : 1237) * 31 + this.counterSdkToAcs) * 31 + this.counterAcsToSdk));

    }

    @Override
    public String toString() {
        return "DefaultMessageTransformer(isLiveMode=" + this.isLiveMode + ", counterSdkToAcs=" + this.counterSdkToAcs + ", counterAcsToSdk=" + this.counterAcsToSdk + ')';
    }

}
