/*
 * PatternRule whose shared DIGITS instance uses a one-or-more-digits pattern.
 */
package unnamed;

public final class DigitsRule extends PatternRule
{
    public static final DigitsRule DIGITS = new DigitsRule(5, 5, new Regex("\\d+"));

    public DigitsRule(int i, int i2, Regex regex) {
        super(i, i2, regex);
    }
}
