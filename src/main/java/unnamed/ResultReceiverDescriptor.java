/*
 * Holds the result-receiver binder descriptor, built by replacing each '$' with '.'.
 */
package unnamed;

import android.os.IInterface;

public interface ResultReceiverDescriptor extends IInterface {
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$','.');
}
