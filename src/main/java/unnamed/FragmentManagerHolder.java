/*
 * Holder for a single androidx.fragment.app.s reference fixed at construction.
 */
package unnamed;

public final class FragmentManagerHolder {
    public final androidx.fragment.app.s fragmentManager;

    public FragmentManagerHolder(androidx.fragment.app.s fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
