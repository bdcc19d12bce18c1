/*
 * Represents a dot-separated qualified name whose parent and last segment are computed lazily from
 * the string and cached. An empty string is the root, which has no parent or short name. Names
 * built by child get both links at once and never reparse. Names made from a plain string split
 * themselves on the first call to getParent or getShortName. Equality and hashing use the full
 * string only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class QualifiedName {

    static {
        Pattern.compile("\\.");
    }

    public static final NamePart ROOT = NamePart.special("<root>");

    /**
     * Recurses up to the root, then adds each short name on the way back, so segments come out
     * outermost first: for a.b.c the list is a, b, c. The root yields an empty list.
     */
    public static final List pathSegments(QualifiedName name) {
        if (name.isRoot()) {
            return new ArrayList();
        }
        List<NamePart> parts = QualifiedName.pathSegments(name.getParent());
        parts.add(name.getShortName());
        return parts;
    }

    public final QualifiedName child(NamePart name) {
        name.getClass();

        String fq;

        if (this.isRoot()) {
            fq = name.asString();
        } else {
            // A root parent adds no prefix; otherwise a dot joins. For example, child c of a.b
            // gives a.b.c with parent and short name already set.
            fq = this.fqName + "." + name.asString();
        }

        fq.getClass();

        return new QualifiedName(fq, this, name);
    }

    /**
     * Scans from the end for the last dot outside backticks. A backtick toggles quoted, and a
     * backslash makes the scan also skip the character before it. For a.`b.c` the inner dot is
     * ignored, and the split gives parent a and short name `b.c`.
     */
    public final void computeParentAndShortName() {
        String fqName = this.fqName;
        int index = fqName.length() - 1;
        boolean quoted = false;

        // Scan backwards for the last dot that is not escaped and not inside backticks
        do {
            if (index < 0) {
                index = -1;
                break;
            }

            char ch = fqName.charAt(index);
            if (ch == '.' && !quoted) {
                break;
            }

            if (ch == '`') {
                quoted = !quoted;
            } else if (ch == '\\') {
                --index;
            }

            --index;
        } while (true);

        // With no unquoted dot, the whole string is the short name and the parent is the root from
        // SafeQualifiedName.Companion.
        if (index >= 0) {
            NamePart shortName = NamePart.unsafe(fqName.substring(index + 1));
            QualifiedName newParent = new QualifiedName(fqName.substring(0, index));

            this.shortName = shortName;
            this.parent = newParent;
        } else {
            NamePart shortName = NamePart.unsafe(fqName);
            this.shortName = shortName;
            this.parent = SafeQualifiedName.Companion.ROOT;
        }
    }

    public final boolean isRoot() {
        return this.fqName.length() == 0;
    }

    public final boolean isSafe() {
        boolean safe;
        // Returns false only when no safe form is cached and the name contains '<'. Once toSafe
        // has been called, the name is always reported safe.
        if (this.safeCache == null && StringUtils.indexOf(this.fqName, '<', 0, 6) >= 0) {
            safe = false;
        } else {
            safe = true;
        }
        return safe;
    }

    /**
     * Returns the cached parent, computing it on the first call for a non-root name. For the root
     * it logs and returns null, so callers should check isRoot first.
     */
    public final QualifiedName getParent() {
        QualifiedName parent = this.parent;

        if (parent != null)
            return parent;

        if (!this.isRoot()) {
            this.computeParentAndShortName();

            parent = this.parent;
            parent.getClass();
            return parent;
        }

        Logger2.log("root");

        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof QualifiedName)) {
            return false;
        } else {
            QualifiedName that = (QualifiedName) other;
            String thatFq = that.fqName;
            return ObjectsUtil.equal(this.fqName, thatFq);
        }
    }

    public final NamePart getShortName() {
        NamePart shortName = this.shortName;
        if (shortName != null)
            return shortName;

        if (!this.isRoot()) {
            this.computeParentAndShortName();

            shortName = this.shortName;
            shortName.getClass();
            return shortName;
        }

        Logger2.log("root");

        return null;
    }

    public final boolean startsWith(NamePart name) {
        name.getClass();

        if(this.isRoot())
            return false;

        // Compares only the first segment, up to the first dot or the whole string. For a.b.c and
        // name a, len is 1 and the region matches, while name ab fails the length check.
        int dot = StringUtils.indexOf(this.fqName, '.', 0, 6);
        int len = dot == -1 ? this.fqName.length() : dot;
        String nameStr = name.asString();
        nameStr.getClass();
        return len == nameStr.length() && StringRegions.regionMatches(0, 0, len, this.fqName, nameStr, false);
    }

    @Override
    public final int hashCode() {
        return this.fqName.hashCode();
    }

    public final SafeQualifiedName toSafe() {
        SafeQualifiedName safeName = this.safeCache;
        // Creates the safe form once and caches it; the cache also makes isSafe return true from
        // then on.
        if (safeName == null)  {
            safeName = new SafeQualifiedName(this);
            this.safeCache = safeName;
        }
        return safeName;
    }

    @Override
    public final String toString() {
        // The root prints as the special root name rather than an empty string.
        if (this.isRoot()) {
            String str = QualifiedName.ROOT.asString();
            str.getClass();
            return str;
        } else {
            return this.fqName;
        }
    }

    public final String fqName;

    /**
     * Transient caches. computeParentAndShortName or the three-argument constructor fills parent
     * and shortName, and toSafe fills safeCache.
     */
    public transient QualifiedName parent;
    public transient NamePart shortName;
    public transient SafeQualifiedName safeCache;

    public QualifiedName(SafeQualifiedName safeCache, String fqName) {
        fqName.getClass();
        this.fqName = fqName;
        this.safeCache = safeCache;
    }

    public QualifiedName(String fqName, QualifiedName parent, NamePart shortName) {
        this.fqName = fqName;
        this.parent = parent;
        this.shortName = shortName;
    }

    public QualifiedName(String fqName) {
        this.fqName = fqName;
    }
}
