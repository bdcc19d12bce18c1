/*
 * Observer that moves a dialog fragment's view into its dialog once a non-null value arrives. It
 * acts only when mShowsDialog is set. A view with no parent becomes the dialog's content view if
 * mDialog exists, while a view that already has a parent is reported through Logger2.fail. A null
 * value or a missing dialog leaves everything unchanged.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class DialogViewObserver implements ChangeObserver {
    public final DialogFragment dialog;

    public DialogViewObserver(DialogFragment dialogFragment) {
        this.dialog = dialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Painter2 painter2 = (Painter2) obj;
        if (painter2 != null) {
            DialogFragment dialogFragment = this.dialog;
            if (dialogFragment.mShowsDialog) {
                View view = dialogFragment.requireView();
                if (view.getParent() == null) {
                    if (dialogFragment.mDialog != null) {
                        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(3)) {
                            Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + String.valueOf(dialogFragment.mDialog));
                        }
                        dialogFragment.mDialog.setContentView(view);
                        return;
                    }
                    return;
                }
                Logger2.fail("DialogFragment can not be attached to a container view");
            }
        }
    }
}
