/*
 * Base for parcelable points whose serialization is handled by SerializablePointSerializer, named
 * in the annotation, with one shared Companion instance.
 */
package unnamed;

import android.os.Parcelable;

@SerializedWith(
        with = SerializablePointSerializer.class
)
public abstract class SerializablePoint implements Parcelable {

    public static final SerializablePointCompanion Companion = new SerializablePointCompanion();

}
