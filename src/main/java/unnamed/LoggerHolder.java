/*
 * Wraps a LoggerCore built from the given context with null as its second argument.
 */
package unnamed;

import android.content.Context;

public final class LoggerHolder {
    public final LoggerCore delegate;

    public LoggerHolder(Context context) {
        this.delegate = new LoggerCore(context, null);
    }
}
