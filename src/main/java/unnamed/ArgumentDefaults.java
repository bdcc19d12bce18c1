/*
 * Holds four shared DispatchWrapper constants, built once when the class loads. Each pairs a null
 * or DispatchTarget.DEFAULT target with false (the Optional constants) or true (the Required
 * constants).
 */
package unnamed;

public abstract class ArgumentDefaults {
    public static final DispatchWrapper emptyOptional;
    static {
        emptyOptional = new DispatchWrapper(null, false);
    }
    public static final DispatchWrapper emptyRequired = new DispatchWrapper(null, true);
    public static final DispatchWrapper defaultOptional;
    public static final DispatchWrapper defaultRequired;

    static {
        // Both default constants share this one target object.
        DispatchTarget emist = DispatchTarget.DEFAULT;
        defaultOptional = new DispatchWrapper(emist, false);
        defaultRequired = new DispatchWrapper(emist, true);
    }
}
