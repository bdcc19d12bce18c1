/*
 * Queues one-shot WorkManager jobs that retry an automatic park or unpark once a network
 * connection exists, and tells local listeners that a park happened. Each schedule method first
 * cancels all pending park and unpark work, so a new retry replaces whatever retry of either kind
 * was waiting. The request travels to the worker as JSON text in the job's input data, and the
 * unpark job also carries the time it was scheduled. The two tags are how the cancel methods find
 * the queued jobs.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welsaza.android.helper.AutoParkHelper;
import com.welsaza.android.model.business.Park;
import com.welsaza.android.model.ws.AutoUnparkRequest;
import com.welsaza.android.model.ws.ParkRequest;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.util.Constants;
import com.welsaza.android.util.JsonUtils;

import java.util.Calendar;

public final class AutoParkScheduler {
   /**
    * Both tags start with the park worker's simple class name and differ only in their suffix, so
    * park and unpark jobs can be cancelled separately.
    */
   public static final String PARK_WORKER_TAG = AutoParkHelper.AutoParkWorker.class.getSimpleName() + "worker_tag_park";
   public static final String UNPARK_WORKER_TAG = AutoParkHelper.AutoParkWorker.class.getSimpleName() + "worker_tag_unpark";

   /**
    * The park is stored as the active park in the user cache before the broadcast goes out, so the
    * cache already holds it when the broadcast is sent.
    */
   public static final void broadcastParked(Context context, Park park) {
      UserCache.INSTANCE.setActivePark(park);
      Bundle extras = new Bundle();
      extras.putParcelable(Constants.EXTRA_PARK, park);
      LocalBroadcastManager.getInstance(context).sendBroadcast((new Intent(Constants.BROADCAST_AUTO_PARKED)).putExtras(extras));
   }

   /**
    * Cancelling both kinds first means a pending unpark retry is dropped when a park retry is
    * scheduled, and the reverse in scheduleRetryUnpark.
    */
   public static final void scheduleRetryPark(BluetoothParkService serv, ParkRequest request) {
      cancelParkWork(serv);
      cancelUnparkWork(serv);
      // Requires a connected network.
      Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
      // The worker receives the whole request serialized as JSON under the key extra_request.
      Data data = new Data.Builder().putString("extra_request", JsonUtils.INSTANCE.toJson(request)).build();
      OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AutoParkHelper.AutoParkWorker.class)
            .addTag(PARK_WORKER_TAG)
            .setConstraints(constraints)
            .setInputData(data)
            .build();
      WorkManager.getInstance(serv).enqueue(workRequest);
      LogDispatcher.i("AutoParkHelper", "Retry auto park worker scheduled");
   }

   public static final void scheduleRetryUnpark(BluetoothParkService serv, AutoUnparkRequest request) {
      cancelParkWork(serv);
      cancelUnparkWork(serv);
      Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
      // extra_unpark_time is the wall-clock time in milliseconds when the retry was queued, not
      // when the worker eventually runs after the network returns.
      Data data = new Data.Builder()
            .putString("extra_request", JsonUtils.INSTANCE.toJson(request))
            .putLong("extra_unpark_time", Calendar.getInstance().getTimeInMillis())
            .build();
      OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AutoParkHelper.AutoUnparkWorker.class)
            .addTag(UNPARK_WORKER_TAG)
            .setConstraints(constraints)
            .setInputData(data)
            .build();
      WorkManager.getInstance(serv).enqueue(workRequest);
      LogDispatcher.i("AutoParkHelper", "Retry auto unpark worker scheduled");
   }

   /**
    * WorkManager.getInstance throws IllegalStateException when WorkManager is not initialized;
    * that case is swallowed, so cancelling then does nothing.
    */
   public static void cancelParkWork(BluetoothParkService serv) {
      try {
         WorkManager.getInstance(serv).cancelAllWorkByTag(PARK_WORKER_TAG);
      } catch (IllegalStateException e) {
         ;
      }

   }

   public static void cancelUnparkWork(BluetoothParkService serv) {
      try {
         WorkManager.getInstance(serv).cancelAllWorkByTag(UNPARK_WORKER_TAG);
      } catch (IllegalStateException e) {
         ;
      }

   }
}
