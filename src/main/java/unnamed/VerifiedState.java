/*
 * Value holding the verified state: an SMS-session flag paired with a consent presentation that
 * may be null. equals, hashCode and toString each use both fields.
 */
package unnamed;

public final class VerifiedState implements VerificationState {
    public final boolean hasVerifiedSmsSession;
    public final ConsentPresentation consentPresentation;

    public VerifiedState(boolean hasVerifiedSmsSession, ConsentPresentation consentPresentation)
    {
        super();
        this.hasVerifiedSmsSession = hasVerifiedSmsSession;
        this.consentPresentation = consentPresentation;
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof VerifiedState))
        {
            return false;
        }
        // The flag is checked first, so states with differing flags return false without comparing
        // presentations.
        if (hasVerifiedSmsSession != (( VerifiedState ) o).hasVerifiedSmsSession)
        {
            return false;
        }
        if (! ObjectsUtil.areEqual(consentPresentation, (( VerifiedState ) o).consentPresentation))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int result = hasVerifiedSmsSession ? 1231 : 1237;
        int i;
        if (consentPresentation == null)
        {
            i = 0;
        }
        else
        {
            i = consentPresentation.hashCode();
        }
        // For example, true with a null presentation hashes to 1231 * 31 + 0 = 38161.
        return result * 31 + i;
    }

    @Override
    public final String toString()
    {
        return "Verified(hasVerifiedSMSSession=" + hasVerifiedSmsSession + ", consentPresentation=" + consentPresentation + ')';
    }
}
