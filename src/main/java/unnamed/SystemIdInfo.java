/*
 * Value pairing a work spec ID and generation with a system ID, compared, hashed and printed over
 * all three fields.
 */
package unnamed;

public final class SystemIdInfo {

    public final String workSpecId;

    public final int generation;

    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        // Throws NullPointerException for a null workSpecId, which lets hashCode call
        // workSpecId.hashCode without a check.
        workSpecId.getClass();
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo systemIdInfo = (SystemIdInfo) obj;
        if (!ObjectsUtil.areEqual(this.workSpecId, systemIdInfo.workSpecId)) {
            return false;
        }
        if (this.generation != systemIdInfo.generation) {
            return false;
        }
        return this.systemId == systemIdInfo.systemId;
    }

    @Override
    public final int hashCode() {
        // 31-based combination: for workSpecId "a" (hash 97), generation 1 and systemId 2, the
        // result is (97*31+1)*31+2 = 93250.
        return (((this.workSpecId.hashCode() * 31) + this.generation) * 31) + this.systemId;
    }

    @Override
    public final String toString() {
        // Prints the fields in declaration order inside "SystemIdInfo(...)".
        StringBuilder sb = new StringBuilder("SystemIdInfo(workSpecId=");
        sb.append(this.workSpecId);
        sb.append(", generation=");
        sb.append(this.generation);
        sb.append(", systemId=");
        return ComposerHelper.appendSuffixed(sb, this.systemId, ')');
    }
}
