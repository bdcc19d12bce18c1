// Stands in for the BuildConfig the Android Gradle plugin generates (this build has none): a
// release build of the app.
package com.welsaza.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.welsaza.android";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "15.2.2";
}
