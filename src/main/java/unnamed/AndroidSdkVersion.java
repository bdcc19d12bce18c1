package unnamed;

import java.lang.reflect.Field;

/**
 * Public static field for the Android SDK's integer version constant.
 */
public abstract class AndroidSdkVersion {
    /**
     * android.os.Build$VERSION.SDK_INT or null if running non-Android platform.
     */
    public static final Integer sdkVersion;

    static {
        Integer version = null;
        try {
            // Looked up by reflection so this class loads on a plain JVM without Android classes.
            Class buildVersionClass = Class.forName("android.os.Build$VERSION");
            Field sdkIntField = buildVersionClass.getField("SDK_INT");
            Object val = sdkIntField.get(null);
            if (val instanceof Integer) {
                version = (Integer) val;
            }
        } catch (Throwable e) {
            // Ignore; no version available.
        }
        // Zero or negative values are treated as unknown.
        sdkVersion = ((version != null) && (version > 0)) ? version : null;
    }
}
