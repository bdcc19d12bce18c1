/*
 * Wraps one string as a value object that compares and hashes by that string; equals and hashCode
 * dereference value, so a null value makes them throw NullPointerException.
 */
package unnamed;

public final class StringHeader {
    public final String value;

    public StringHeader(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof StringHeader)) return false;
        return this.value.equals(((StringHeader) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return BuilderStrings.appendAndBuild(new StringBuilder("StringHeaderFactory{value='"), this.value, "'}");
    }
}
