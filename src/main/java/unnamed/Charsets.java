/*
 * Holds the UTF-8 Charset, looked up once at class load.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
