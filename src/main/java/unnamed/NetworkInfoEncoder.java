/*
 * Stateless encoder that writes a ConnectionInfo as two fields, networkType and mobileSubtype,
 * each under a fixed key; the info must be a ConnectionInfoData at runtime.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements g07 {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final bk3 NETWORK_TYPE_KEY = bk3.a("networkType");
    public static final bk3 MOBILE_SUBTYPE_KEY = bk3.a("mobileSubtype");

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        ConnectionInfo connectionInfo = (ConnectionInfo) obj;
        EncodeWriter encodeWriter = (EncodeWriter) obj2;
        // Fields are added in this order, networkType first.
        encodeWriter.add(NETWORK_TYPE_KEY, ((ConnectionInfoData) connectionInfo).networkType);
        encodeWriter.add(MOBILE_SUBTYPE_KEY, ((ConnectionInfoData) connectionInfo).mobileSubtype);
    }
}
