/*
 * Holds one shared option named "internal" with its flag false, built through the MenuOption
 * constructor.
 */
package unnamed;

public final class InternalVisibility extends MenuOption {
    public static final InternalVisibility INTERNAL = new InternalVisibility("internal", false);

    public InternalVisibility(String name, boolean flag) {
        super(name, flag);
    }
}
