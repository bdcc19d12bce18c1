/*
 * Three delivery levels, each carrying an integer code from 0 to 2, returned by getValue.
 */
package unnamed;

public enum QualityOfService implements CodedEnum {
    AT_MOST_ONCE(0),
    EXACTLY_ONCE(1),
    AT_LEAST_ONCE(2);

    public final int value;

    QualityOfService(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
