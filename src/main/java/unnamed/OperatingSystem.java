/*
 * Operating system kinds, each with a fixed numeric code, from 0 for UNKNOWN_OS to 3 for WEB.
 */
package unnamed;

public enum OperatingSystem implements CodedValue {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;

    private OperatingSystem(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
