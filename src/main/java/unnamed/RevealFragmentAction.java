package unnamed;

import android.os.BaseBundle;

import com.welsaza.android.ui.AbstractRevealFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of the fragment's reveal callbacks, chosen by mode: 0 finishes the unreveal,
 * 1 and any other value read the reveal x and y arguments.
 */
public final class RevealFragmentAction implements Function0 {

    public final int mode;
    public final AbstractRevealFragment fragment;

    public RevealFragmentAction(AbstractRevealFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        AbstractRevealFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                fragment.onUnrevealed();
                // onUnrevealed runs before revealing is cleared, so the callback still sees the
                // fragment as revealing.
                fragment.setRevealing(false);
                return Unit.INSTANCE;
            case 1:
                BaseBundle arguments = fragment.getArguments();
                // Yields -1 both when the fragment has no arguments and when the key is absent.
                return arguments != null ? arguments.getInt("extra_reveal_x", -1) : -1;
            default:
                BaseBundle arguments2 = fragment.getArguments();
                return arguments2 != null ? arguments2.getInt("extra_reveal_y", -1) : -1;
        }
    }
}
