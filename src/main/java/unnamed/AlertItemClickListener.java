/*
 * Handles a click on a multi-choice alert list row. When the dialog has a checkedItems array, it
 * copies the row's checked state from the list view into that array, then reports the position and
 * that state to the dialog's multiChoiceListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
   public final DialogController parentDialog;
   public final AlertController$RecycleListView listView;
   public final DialogHolder listener;

   public AlertItemClickListener(DialogController parentDialog, AlertController$RecycleListView listView, DialogHolder listener) {
      this.parentDialog = parentDialog;
      this.listView = listView;
      this.listener = listener;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // With no array there is nothing to copy, but the listener below is still called. A position
      // past the array's end throws ArrayIndexOutOfBoundsException.
      if (parentDialog.checkedItems != null) {
         boolean[] checkedItems = parentDialog.checkedItems;
         checkedItems[position] = listView.isItemChecked(position);
      }

      parentDialog.multiChoiceListener.onClick(listener.dialog, position, listView.isItemChecked(position));
   }
}
