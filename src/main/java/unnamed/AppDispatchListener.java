/*
 * Adapts one object to three callback interfaces. The first is a screen condition that checks
 * StartActivity's error state. The second is a fragment result listener that forwards to a Kotlin
 * function. The third is a toolbar menu click handler. shouldShowErrorFree ignores kind and always
 * casts target to StartActivity.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentResultListener;
import com.welsaza.android.R;
import com.welsaza.android.model.business.ParkingMapFilters;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.ui.StartActivity;
import com.welsaza.android.ui.SuspensionDialogFragment;
import com.welsaza.android.ui.UpsellFragment;
import com.welsaza.android.ui.UserReviewFragment;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.ParkingMapFiltersUtils;
import com.welsaza.android.util.PurchasesUtils;
import com.welsaza.android.util.ReviewsUtils;
import com.welsaza.android.util.SpotInfoUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * kind selects the branch in each switch method. The target's expected type depends on kind, and a
 * mismatched pair throws ClassCastException at the cast.
 */
public final class AppDispatchListener implements ScreenCondition, FragmentResultListener, Toolbar.OnMenuItemClickListener {
   public final int kind;
   public final Object target;

   public AppDispatchListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean shouldShowErrorFree() {
      StartActivity activity = (StartActivity)this.target;
      if (!activity.getReadyToNavigate()) {
         View errorView = activity.getBinding().errorView;
         if (errorView.getVisibility() != View.VISIBLE && !activity.getBlockingError()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void onFragmentResult(String requestKey, Bundle result) {
      int kind = this.kind;
      Object target = this.target;
      // Kind 8 forwards the subscribed flag, which reads false when the key is absent. Every other
      // kind invokes its callback without the result.
      switch (kind) {
         case 8: {
            Function1 callback = (Function1)target;
            // The Boolean is boxed and passed as the callback's single argument.
            callback.invoke(result.getBoolean("SubscriptionFragment.EXTRA_SUBSCRIBED"));
            return;
         }
         default: {
            Function0 callback = (Function0)target;
            callback.invoke();
            return;
         }
      }
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      int kind = this.kind;
      String message = null;
      Object target = this.target;
      boolean handled = false;
      switch (kind) {
         default:
            throw new IllegalArgumentException("unknown kind " + kind);
      }
   }
}
