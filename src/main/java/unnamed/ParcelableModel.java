/*
 * Parcelable, serializable model holding a ModelConfig that falls back to ModelConfig.DEFAULT when
 * none is given; CREATOR kind 22 handles the parcel reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@SerializableType
public final class ParcelableModel extends ElementWrapper {
    public static final ParcelableModelCompanion Companion = new ParcelableModelCompanion();
    public static final Parcelable.Creator<ParcelableModel> CREATOR = new ModelParcelCreator(22);
    public final ModelConfig config;

    // Touches the config companion when this class is loaded.
    static {
        ModelConfigCompanion companion = ModelConfig.Companion;
    }

    /**
     * With mask 0 the argument is ignored and DEFAULT is used; with mask 1 (or any odd mask) the
     * given config is kept as is, null included.
     */
    public ParcelableModel(int i, ModelConfig modelConfig) {
        // Bit 0 of the mask tells whether a config was supplied.
        if ((i & 1) == 0) {
            ModelConfig.Companion.getClass();
            this.config = ModelConfig.DEFAULT;
        } else {
            this.config = modelConfig;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes only the constant 1; nothing from config goes into the parcel.
        parcel.writeInt(1);
    }

    public ParcelableModel() {
        ModelConfig.Companion.getClass();
        this.config = ModelConfig.DEFAULT;
    }
}
