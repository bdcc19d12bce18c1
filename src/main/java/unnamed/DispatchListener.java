/*
 * Serves several single-method callback interfaces from one class: each instance pairs a target
 * object with a kind number, and each callback casts the target to the type it needs. Callbacks
 * that serve more than one purpose switch on kind to choose the cast and the action, while the
 * rest ignore kind. A target that does not match its kind fails with ClassCastException only when
 * the callback runs.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welsaza.android.R;
import com.welsaza.android.model.business.ParkingMapFilters;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.ui.StartActivity;
import com.welsaza.android.ui.SuspensionDialogFragment;
import com.welsaza.android.ui.UpsellFragment;
import com.welsaza.android.ui.UserReviewFragment;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.NonNullMutableLiveData;
import com.welsaza.android.util.ParkingMapFiltersUtils;
import com.welsaza.android.util.PurchasesUtils;
import com.welsaza.android.util.ReviewsUtils;
import com.welsaza.android.util.SpotInfoUtils;

import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;
import okhttp3.internal.connection.RealCall;

// kind selects which callback this instance serves
public final class DispatchListener implements MenuItemClickHandler, SheetStateListener, FragmentResultHandler, TransactionBlock, ScreenCondition, Continuation, OnCompleteListener, EventListener.Factory {
   public final int kind;
   public final Object target;

   public DispatchListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Hands out the same target listener for every call; the call argument is not used.
    */
   @Override
   public final EventListener a(RealCall call) {
      EventListener listener = (EventListener)this.target;
      TimeZone utc = _UtilJvmKt.UTC;
      return listener;
   }

   /**
    * True only while the activity is not ready to navigate, its error view is not VISIBLE (0) and
    * no blocking error is set.
    */
   @Override
   public final boolean shouldShowErrorFree() {
      StartActivity activity = (StartActivity)this.target;
      if (!activity.readyToNavigate) {
         View errorView = activity.getBinding().errorView;
         if (errorView.getVisibility() != 0 && !activity.blockingError) {
            return true;
         }
      }

      return false;
   }

   /**
    * Removes every pending callback and message on the sheet's main handler before posting a
    * refresh task 100 ms later, so rapid state changes collapse into one refresh; the state value
    * is ignored.
    */
   @Override
   public final void onDelayedRefresh(int state) {
      SpotInfoSheet sheet = (SpotInfoSheet)this.target;
      Handler handler = sheet.mainHandler;
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(new SheetTask(sheet, 1), 100L);
   }

   /**
    * Kind 8 passes on the subscribed flag from the bundle, which reads false when the key is
    * missing; any other kind invokes the sheet callback and ignores both arguments.
    */
   @Override
   public final void onFragmentResult(Bundle result, String requestKey) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 8: {
            SubscriptionCallback callback = (SubscriptionCallback)target;
            callback.invoke(result.getBoolean("SubscriptionFragment.EXTRA_SUBSCRIBED"));
            return;
         }
         default: {
            SheetCallback callback = (SheetCallback)target;
            callback.invoke();
            return;
         }
      }
   }

   /**
    * Kind 6 clears the dropped-event rows and stamps the metrics upload time from the store clock;
    * any other kind passes each context the store query returns to the uploader's schedule. Both
    * return null.
    */
   @Override
   public final Object runInBackground() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 6: {
            EventStore store = (EventStore)((StoreHolder)target).store;
            SQLiteDatabase database = store.getDatabase();
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached, so a failure in either statement rolls both back.
            database.beginTransaction();

            try {
               database.compileStatement("DELETE FROM log_event_dropped").execute();
               database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return null;
         }
         default: {
            StoreWorker worker = (StoreWorker)target;
            for (EventContext context : (Iterable<EventContext>)((EventStore)worker.store).runQuery(new TransportContextLoader(22))) {
               ((FieldLimbs)worker.uploader).schedule(context, 1, false);
            }

            return null;
         }
      }
   }

   /**
    * Reassigns the listener collection to the result of adding the target while holding the shared
    * lock, so two concurrent registrations cannot both start from the same old collection and lose
    * one.
    */
   public final void addFavoriteState() {
      BinaryFunction listener = (BinaryFunction)this.target;
      synchronized(ListenerRegistry.lock) {
         ListenerRegistry.listeners = CollectionHelpers.plus(ListenerRegistry.listeners, listener);
      }
   }

   /**
    * Sends the bytes wrapped in a payload with default priority and a null third argument.
    */
   public final void sendPayload(byte[] bytes) {
      ((FilterCallback)this.target).send(new EventPayload(bytes, EventPriority.DEFAULT, null), new SerializationErrors(20));
   }

   /**
    * Kind 12 completes the target intent, kind 13 tries to set a null result on the pending
    * completion, and any other kind cancels the scheduled future without interrupting it; the task
    * itself is never read.
    */
   @Override
   public final void onComplete(Task task) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 12:
            BundleUtils.completeIntent((Intent)target);
            break;
         case 13:
            PendingResult pending = (PendingResult)target;
            pending.completion.trySetResult(null);
            break;
         default:
            ((ScheduledFuture)target).cancel(false);
      }

   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      int kind = this.kind;
      String message = null;
      Object target = this.target;
      boolean handled = false;
      switch (kind) {
         case 3: {
            SuspensionDialogFragment fragment = (SuspensionDialogFragment)target;
            SuspensionHelper helper = SuspensionDialogFragment.helper;
            if (item.getItemId() == R.id.shareItem) {
               fragment.shareNotification();
               handled = true;
            }

            return handled;
         }
         case 7: {
            androidx.fragment.app.Fragment fragment = (UpsellFragment)target;
            UpsellTracker tracker = UpsellFragment.tracker;
            int itemId = item.getItemId();
            // Kind 7 consumes only the redeem and restore items: restore starts a purchase restore
            // whose result goes back to the fragment and shows a short toast, and redeem shows a
            // dialog with the promo-code hint.
            if (itemId != R.id.redeemItem) {
               if (itemId != R.id.restoreItem) {
                  return handled;
               }

               PurchasesUtils purchasesUtils = PurchasesUtils.INSTANCE;
               androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
               purchasesUtils.restorePurchases(activity, new BoundMethodReference(1, 0, UpsellFragment.class, fragment, "onPurchasesRestoreResult", "onPurchasesRestoreResult(Lcom/welsaza/android/util/PurchasesUtils$FetchResult;)V"));
               // Duration 0 is Toast.LENGTH_SHORT.
               Toast.makeText(fragment.requireContext(), R.string.upsell_restore_purchases_started, 0).show();
            } else {
               DialogBuilder builder = new DialogBuilder(fragment.requireContext());
               String hint = fragment.getString(R.string.upsell_redeem_promo_code_hint, fragment.getString(R.string.action_try_and_subscribe));
               ((DialogParams)builder.params).message = hint;
               builder.setPositiveButton(R.string.action_got_it, null);
               builder.show();
            }

            return true;
         }
         default: {
            UserReviewFragment fragment = (UserReviewFragment)target;
            UserReviewCompanion companion = UserReviewFragment.companion;
            // Sets saving to true before gathering the spot info, the current map filters and the
            // trimmed message, which stays null when the text or its trimmed form is null.
            if (item.getItemId() == R.id.sendItem) {
               ((NonNullMutableLiveData)fragment.savingState.getValue()).setValue(Boolean.TRUE);
               SpotInfo info = QueryStateKt.requireResult(SpotInfoUtils.INSTANCE.getSpotInfoState(fragment));
               ParkingMapFiltersUtils filtersUtils = ParkingMapFiltersUtils.INSTANCE;
               androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
               ParkingMapFilters filters = filtersUtils.get(activity);
               Editable text = fragment.getBinding().messageText.getText();
               if (text != null) {
                  CharSequence trimmed = TextHelpers.trim(text);
                  if (trimmed != null) {
                     message = trimmed.toString();
                  }
               }

               // The rating is truncated to an int, so 3.5 stars is posted as 3.
               ReviewsUtils.INSTANCE.postReview(fragment, info, (int)fragment.getBinding().ratingBar.getRating(), message, new ReviewResultAction(fragment, info, filters, message, 6), new ReviewFailureAction(fragment, 1));
               handled = true;
            }

            return handled;
         }
      }
   }

   /**
    * Counts the latch down once per call and returns null whatever the task's result.
    */
   @Override
   public final Object then(Task task) {
      ((CountDownLatch)this.target).countDown();
      return null;
   }
}
