/*
 * A value wrapper for a signature string. Two wrappers are equal when their strings are equal, the
 * hash is the string's hash, and it prints as MemberSignature(signature=...).
 */
package unnamed;

public final class MemberSignature {
    public final String signature;

    /**
     * signature must be non-null for hashCode and equals to work, and nothing checks it here.
     */
    public MemberSignature(String signature) {
        this.signature = signature;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MemberSignature(signature=");
        builder.append(this.signature);
        builder.append(')');
        return builder.toString();
    }

    public int hashCode() {
        return this.signature.hashCode();
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MemberSignature) {
                MemberSignature memberSignature = (MemberSignature)other;
                if (this.signature.equals(memberSignature.signature)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
