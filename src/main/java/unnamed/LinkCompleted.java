/*
 * Launch result that wraps a LinkActivityOutcome. Two instances are equal, and hash alike, when
 * their wrapped outcomes are equal, and the text form is Completed(linkActivityResult=...).
 */
package unnamed;

public final class LinkCompleted implements LinkLaunchResult {
    public final LinkActivityOutcome linkActivityResult;

    public LinkCompleted(LinkActivityOutcome linkActivityResult) {
        this.linkActivityResult = linkActivityResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LinkCompleted) && this.linkActivityResult.equals(((LinkCompleted) obj).linkActivityResult);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.linkActivityResult.hashCode();
    }

    @Override
    public final String toString() {
        return "Completed(linkActivityResult=" + this.linkActivityResult + ")";
    }
}
