/*
 * Builds a ProcessInfo only when processName is non-null and flags equals 7, meaning bits 1, 2 and
 * 4, which mark pid, importance and defaultProcess as set, are all on.
 */
package unnamed;

public final class ProcessInfoBuilder {
    public int pid;
    public int importance;
    public boolean defaultProcess;
    public String processName;
    public byte flags;

    public final ProcessInfo build() {
        if (this.flags == 7 && this.processName != null) {
            return new ProcessInfo(this.processName, this.pid, this.importance, this.defaultProcess);
        }
        final StringBuilder sb = new StringBuilder();
        if (this.processName == null) {
            sb.append(" processName");
        }
        if ((this.flags & 0x1) == 0x0) {
            sb.append(" pid");
        }
        if ((this.flags & 0x2) == 0x0) {
            sb.append(" importance");
        }
        if ((this.flags & 0x4) == 0x0) {
            sb.append(" defaultProcess");
        }
        // Each missing property is appended; for example, flags 5 with a name lists only "
        // importance". Null is returned if fail returns.
        Logger2.fail(StringFormatter.concat("Missing required properties:", sb));
        return null;
    }
}
