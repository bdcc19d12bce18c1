/*
 * Declares one write operation taking a value and a context that may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Writer
{
    void write(final Object value, final Object context) throws IOException;
}
