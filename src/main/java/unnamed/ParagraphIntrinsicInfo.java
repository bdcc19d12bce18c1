/*
 * Value holder for a ParagraphIntrinsics plus its start and end index, with field-based equality,
 * hashing and a readable toString.
 */
package unnamed;

public final class ParagraphIntrinsicInfo {
    public final ParagraphIntrinsics intrinsics;
    public final int endIndex;
    public final int startIndex;
    
    public ParagraphIntrinsicInfo(final ParagraphIntrinsics intrinsics, final int startIndex, final int endIndex) {
        this.intrinsics = intrinsics;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ParagraphIntrinsicInfo) {
                final ParagraphIntrinsicInfo paragraphIntrinsicInfo = (ParagraphIntrinsicInfo)o;
                // Compares intrinsics by reference, not with equals; equal objects then share the
                // same intrinsics and so the same hash.
                if (this.intrinsics == paragraphIntrinsicInfo.intrinsics && this.startIndex == paragraphIntrinsicInfo.startIndex && this.endIndex == paragraphIntrinsicInfo.endIndex) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Standard 31-multiplier hash: with an intrinsics hash of h, a start of 2 and an end of 5,
        // the result is (h*31+2)*31+5.
        return (this.intrinsics.hashCode() * 31 + this.startIndex) * 31 + this.endIndex;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ParagraphIntrinsicInfo(intrinsics=");
        sb.append(this.intrinsics);
        sb.append(", startIndex=");
        sb.append(this.startIndex);
        sb.append(", endIndex=");
        return ComposerHelper.appendAndClose(sb, this.endIndex, ')');
    }
}
