/*
 * Reacts when a dialog is shown, and kind chooses the action. For kinds 0 and 1 the target is a
 * view, and its measured height becomes the peek height of the dialog's bottom sheet. Any other
 * kind treats the target as an EditRulesFragment and prepares its upload progress bar.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welsaza.android.R;
import com.welsaza.android.ui.CelebrationDialogFragment;
import com.welsaza.android.ui.EditRulesFragment;
import com.welsaza.android.ui.SuspensionDialogFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final int kind;
  public final Object target;

  public DialogShowListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onShow(DialogInterface dialog) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      case 0:
        {
          View bottomSheet = (View) target;
          dialog.getClass();
          // The dialog must be a BottomSheetDialog and the sheet container must exist; otherwise
          // the cast or the getClass null check throws.
          View sheetView = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
          sheetView.getClass();
          (BottomSheetBehavior.from(sheetView)).setPeekHeight(bottomSheet.getMeasuredHeight());
        }
        break;
      case 1:
        {
          View bottomSheet = (View) target;
          dialog.getClass();
          View sheetView = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
          sheetView.getClass();
          (BottomSheetBehavior.from(sheetView)).setPeekHeight(bottomSheet.getMeasuredHeight());
        }
        break;
      default:
        {
          EditRulesFragment controller = (EditRulesFragment) target;
          androidx.appcompat.app.AlertDialog uploadDialog = controller.getUploadDialog();
          if (uploadDialog != null) {
            ProgressBar progress = (ProgressBar) uploadDialog.findViewById(R.id.progress);
            if (progress != null) {
              // The maximum becomes the number of pictures from loadPictures, so a progress value
              // equal to that count fills the bar. If the dialog or its progress view is absent,
              // nothing happens.
              progress.setMax(controller.loadPictures().size());
            }
          }
        }
        break;
    }
  }
}
