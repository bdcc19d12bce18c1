/*
 * Three condition kinds, each carrying a fixed integer code from 0 to 2 that getCode returns.
 */
package unnamed;

public enum ConditionType implements CodedEnum {

    CONCLUSION_CONDITION(0),

    RETURNS_CONDITION(1),

    HOLDSIN_CONDITION(2);

    public final int code;

    ConditionType(int code) {
        this.code = code;
    }


    @Override
    public final int getCode() {
        return code;
    }
}
