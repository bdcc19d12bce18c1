/*
 * Value object that wraps an AndroidClientInfo2 as a ClientInfo whose client type is fixed to
 * ANDROID_FIREBASE, so equality, hashing and the string form all come from the wrapped value plus
 * that constant type.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
    public final AndroidClientInfo2 androidClientInfo;

    public AndroidClientInfo(AndroidClientInfo2 androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Another ClientInfo is cast to AndroidClientInfo, and the result then depends on
        // comparing the two wrapped values.
        if (obj instanceof ClientInfo) {
            ClientInfo clientInfo = (ClientInfo) obj;
            ClientType clientType = ClientType.ANDROID_FIREBASE;
            if (clientType.equals(clientType) && this.androidClientInfo.equals(((AndroidClientInfo) clientInfo).androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant type's hash is xored with 1000003, multiplied by 1000003, and then mixed by
        // xor into the wrapped value's hash.
        return this.androidClientInfo.hashCode() ^ ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
