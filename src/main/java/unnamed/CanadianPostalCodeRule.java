/*
 * Matches Canadian postal codes as letter-digit-letter, an optional space or hyphen, then
 * digit-letter-digit; DEFAULT_INSTANCE passes length bounds 6 and 6.
 */
package unnamed;

public final class CanadianPostalCodeRule extends PatternRule {
    public static final CanadianPostalCodeRule DEFAULT_INSTANCE = new CanadianPostalCodeRule(6, 6, new RegexPattern("[a-zA-Z]\\d[a-zA-Z][\\s-]?\\d[a-zA-Z]\\d"));

    public CanadianPostalCodeRule(int minLength, int maxLength, RegexPattern pattern) {
        super(minLength, maxLength, pattern);
    }
}
