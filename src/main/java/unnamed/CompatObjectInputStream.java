/*
 * Reads serialized objects while rewriting two legacy proxy class descriptors to the local
 * AccessTokenAppIdPairProxy and AppEventProxy classes, so data written under the old names can
 * still be deserialized.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public final class CompatObjectInputStream extends ObjectInputStream {
    public CompatObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    // Maps the serialized legacy proxy class names onto the local proxy classes.
    @Override // java.io.ObjectInputStream
    public final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass resultDesc = super.readClassDescriptor();

        // Names must match exactly; the local descriptor from lookup then governs how the stream's
        // fields are read, so those fields must fit the local class.
        if (Checks.areEqual(resultDesc.getName(), "com.facebook.appevents.AppEventsLogger$AccessTokenAppIdPair$SerializationProxyV1")) {
            resultDesc = ObjectStreamClass.lookup(AccessTokenAppIdPairProxy.class);
        } else if (Checks.areEqual(resultDesc.getName(), "com.facebook.appevents.AppEventsLogger$AppEvent$SerializationProxyV2")) {
            resultDesc = ObjectStreamClass.lookup(AppEventProxy.class);
        }

        return resultDesc;
    }
}
