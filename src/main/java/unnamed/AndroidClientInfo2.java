/*
 * Immutable value that carries Android device and build details as a ClientInfo: SDK version,
 * model, hardware, device, product, OS build, manufacturer, fingerprint, locale, country, mcc/mnc
 * code and application build. The constructor stores the twelve values as given and checks none of
 * them. equals, hashCode and toString each read all twelve fields, so every field must be non-null
 * before any of them is called, or a NullPointerException follows.
 */
package unnamed;

public final class AndroidClientInfo2 extends ClientInfo {
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    public final Integer sdkVersion;

    public AndroidClientInfo2(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ClientInfo)) {
            return false;
        }
        ClientInfo clientInfo = (ClientInfo) o;
        // Fields are compared with equals in constructor order, and the chain stops at the first
        // mismatch. A null field in this object throws at its own comparison. A null field only in
        // the other object just makes the comparison false.
        return this.sdkVersion.equals(((AndroidClientInfo2) clientInfo).sdkVersion) && this.model.equals(((AndroidClientInfo2) clientInfo).model) && this.hardware.equals(((AndroidClientInfo2) clientInfo).hardware) && this.device.equals(((AndroidClientInfo2) clientInfo).device) && this.product.equals(((AndroidClientInfo2) clientInfo).product) && this.osBuild.equals(((AndroidClientInfo2) clientInfo).osBuild) && this.manufacturer.equals(((AndroidClientInfo2) clientInfo).manufacturer) && this.fingerprint.equals(((AndroidClientInfo2) clientInfo).fingerprint) && this.locale.equals(((AndroidClientInfo2) clientInfo).locale) && this.country.equals(((AndroidClientInfo2) clientInfo).country) && this.mccMnc.equals(((AndroidClientInfo2) clientInfo).mccMnc) && this.applicationBuild.equals(((AndroidClientInfo2) clientInfo).applicationBuild);
    }

    @Override
    public final int hashCode() {
        // Starts from sdkVersion's hash XOR 1000003, then for each later field multiplies by
        // 1000003 and XORs in that field's hash, wrapping on int overflow. For example, sdkVersion
        // 30 gives 30 ^ 1000003 = 1000029, which is then multiplied by 1000003 before model's hash
        // is mixed in.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    @Override
    public final String toString() {
        // Fields are appended in the same order as the constructor parameters. The last value and
        // the closing brace are passed to MessageFormatter.finish.
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        return MessageFormatter.finish(sb, this.applicationBuild, "}");
    }
}
