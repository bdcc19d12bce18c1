/*
 * Externalizable record of an optional name, two lists of integer ids and an optional tag.
 * writeExternal and readExternal share one order: a presence flag then the name, a count then each
 * id, a count then each extra id, and a presence flag then the tag. Example: name "a", ids [3, 7],
 * no extra ids and no tag are written as true, "a", 2, 3, 7, 0, false.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public final class SerializableSelection implements Externalizable {
    private static final long serialVersionUID = 1;
    /**
     * The presence flags decide whether name and tag are written; with the flag false the string
     * is skipped, whatever it holds.
     */
    public boolean hasName;
    public boolean hasTag;
    public String name = "";
    public final ArrayList ids = new ArrayList();
    public final ArrayList extraIds = new ArrayList();
    public String tag = "";

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException {
        // A false flag reads no string and leaves the name at its current value.
        if (objectInput.readBoolean()) {
            String readUTF = objectInput.readUTF();
            this.hasName = true;
            this.name = readUTF;
        }
        // A zero or negative count reads no ids. Ids are appended, so reading into an instance
        // that already holds ids keeps the old ones.
        int readInt = objectInput.readInt();
        int i = 0;
        for (int i2 = 0; i2 < readInt; i2++) {
            this.ids.add(Integer.valueOf(objectInput.readInt()));
        }
        int readInt2 = objectInput.readInt();
        while (i < readInt2) {
            this.extraIds.add(Integer.valueOf(objectInput.readInt()));
            i++;
        }
        if (objectInput.readBoolean()) {
            String readUTF2 = objectInput.readUTF();
            this.hasTag = true;
            this.tag = readUTF2;
        }
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeBoolean(this.hasName);
        if (this.hasName) {
            objectOutput.writeUTF(this.name);
        }
        ArrayList arrayList = this.ids;
        int size = arrayList.size();
        objectOutput.writeInt(size);
        for (int i = 0; i < size; i++) {
            objectOutput.writeInt(((Integer) arrayList.get(i)).intValue());
        }
        ArrayList arrayList2 = this.extraIds;
        int size2 = arrayList2.size();
        objectOutput.writeInt(size2);
        for (int i2 = 0; i2 < size2; i2++) {
            objectOutput.writeInt(((Integer) arrayList2.get(i2)).intValue());
        }
        objectOutput.writeBoolean(this.hasTag);
        if (this.hasTag) {
            objectOutput.writeUTF(this.tag);
        }
    }
}
