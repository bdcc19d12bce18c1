package unnamed;

import com.welsaza.android.cache.UserCache;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.welsaza.android.helper.AutoParkHelper$AutoParkWorker;
import com.welsaza.android.helper.AutoParkHelper$AutoUnparkWorker;
import com.welsaza.android.model.business.Park;
import com.welsaza.android.model.ws.AutoUnparkRequest;
import com.welsaza.android.model.ws.ParkRequest;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AutoParkScheduler {
   /**
    * Both tags start with the park worker's class name; only the suffix tells them apart.
    */
   public static final String PARK_WORKER_TAG = AutoParkHelper$AutoParkWorker.class.getSimpleName() + "worker_tag_park";
   public static final String UNPARK_WORKER_TAG = AutoParkHelper$AutoParkWorker.class.getSimpleName() + "worker_tag_unpark";

   /**
    * The session is updated before the broadcast goes out.
    */
   public static final void broadcastParked(Context context, Park park) {
      UserCache.INSTANCE.updatePark(park);
      Bundle extras = BundleUtils.bundleOf(new ValuePair("extra_park", park));
      FilterCallback.getInstance(context).sendBroadcast((new Intent("broadcast_auto_parked")).putExtras(extras));
   }

   public static final void scheduleRetryPark(BluetoothParkService serv, ParkRequest request) {
      // Cancels pending park and unpark work first, so this retry is the only tagged work left
      // queued.
      cancelParkWork(serv);
      cancelUnparkWork(serv);
      WorkScheduler workScheduler = WorkScheduler.getInstance(serv);
      WorkRequestBuilder builder = new OneTimeWorkBuilder(AutoParkHelper$AutoParkWorker.class);
      String tag = PARK_WORKER_TAG;
      ((Set) builder.tags).add(tag);
      WorkRequestBuilder workBuilder = (OneTimeWorkBuilder) builder.self();
      Object networkDefault = NetworkRequestSpec.NONE;
      LinkedHashSet triggers = new LinkedHashSet<>();
      NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
      // The trigger set is empty either way; below API 24 the shared empty set is used.
      Set triggerSet = Build.VERSION.SDK_INT >= 24 ? ListUtils.toSet(triggers) : EmptySetHolder.INSTANCE;
      Object constraintsDefault = WorkConstraints.NONE;
      NetworkKind networkKind = NetworkKind.CONNECTED;
      // Requires a connected network; the four boolean flags are all false.
      WorkConstraints constraints = new WorkConstraints(networkRequest, networkKind, false, false, false, false, -1L, -1L, triggerSet);
      ((WorkSpecification) workBuilder.workSpec).constraints = constraints;
      LinkedHashMap outData = new LinkedHashMap();
      // The request travels as JSON under extra_request; the worker must read the same key.
      outData.put("extra_request", JsonUtils.INSTANCE.toJson(request));
      WorkData data = new WorkData(outData);
      // Input is validated before it is attached and enqueued.
      WorkDataUtils.validate(data);
      ((WorkSpecification) workBuilder.workSpec).input = data;
      workScheduler.enqueue(workBuilder.build());
      ArrayList loggers = LogTags.loggers;
      LogTags.log("AutoParkHelper", "Retry auto park worker scheduled");
   }

   /**
    * Same steps as scheduleRetryPark, but with the unpark worker, its tag and a timestamp.
    */
   public static final void scheduleRetryUnpark(BluetoothParkService serv, AutoUnparkRequest request) {
      cancelParkWork(serv);
      cancelUnparkWork(serv);
      WorkScheduler workScheduler = WorkScheduler.getInstance(serv);
      WorkRequestBuilder builder = new OneTimeWorkBuilder(AutoParkHelper$AutoUnparkWorker.class);
      String tag = UNPARK_WORKER_TAG;
      ((Set) builder.tags).add(tag);
      WorkRequestBuilder workBuilder = (OneTimeWorkBuilder) builder.self();
      Object networkDefault = NetworkRequestSpec.NONE;
      LinkedHashSet triggers = new LinkedHashSet<>();
      NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
      Set triggerSet = Build.VERSION.SDK_INT >= 24 ? ListUtils.toSet(triggers) : EmptySetHolder.INSTANCE;
      Object constraintsDefault = WorkConstraints.NONE;
      NetworkKind networkKind = NetworkKind.CONNECTED;
      WorkConstraints constraints = new WorkConstraints(networkRequest, networkKind, false, false, false, false, -1L, -1L, triggerSet);
      ((WorkSpecification) workBuilder.workSpec).constraints = constraints;
      LinkedHashMap outData = new LinkedHashMap();
      outData.put("extra_request", JsonUtils.INSTANCE.toJson(request));
      // Taken in epoch milliseconds when scheduling, not when the worker runs.
      outData.put("extra_unpark_time", Calendar.getInstance().getTimeInMillis());
      WorkData data = new WorkData(outData);
      WorkDataUtils.validate(data);
      ((WorkSpecification) workBuilder.workSpec).input = data;
      workScheduler.enqueue(workBuilder.build());
      ArrayList loggers = LogTags.loggers;
      LogTags.log("AutoParkHelper", "Retry auto unpark worker scheduled");
   }

   public static void cancelParkWork(BluetoothParkService serv) {
      try {
         WorkScheduler workScheduler = WorkScheduler.getInstance(serv);
         workScheduler.cancelAllWorkByTag(PARK_WORKER_TAG);
      } catch (IllegalStateException e) {
         ;
      }

   }

   public static void cancelUnparkWork(BluetoothParkService serv) {
      try {
         WorkScheduler workScheduler = WorkScheduler.getInstance(serv);
         workScheduler.cancelAllWorkByTag(UNPARK_WORKER_TAG);
      } catch (IllegalStateException e) {
         ;
      }

   }
}
