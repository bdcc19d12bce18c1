/*
 * Function1 whose final kind picks one of three jobs that share the stored time. Kind 0 saves it
 * as the trip-start preference, and kind 1 records a park response as the active park and logs the
 * elapsed load time. Any other kind reads the workspec rows enqueued at or after that time into
 * WorkSpec objects.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;
import com.welsaza.android.model.ws.ParkResponse;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.StartActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class TaskDispatcher implements Function1 {
    public final int kind;
    /**
     * Read per branch: saved as is in case 0, subtracted from System.currentTimeMillis in case 1,
     * so it must be a millisecond timestamp from that clock, and bound as the query's lower bound
     * otherwise.
     */
    public final long time;

    public TaskDispatcher(int i, long j) {
        this.kind = i;
        this.time = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds other than 0 and 1, not only 2, run the database query.
        switch (this.kind) {
            case 0:
                PropertyStore openOrCreatePreferencesIO = (PropertyStore) obj;
                openOrCreatePreferencesIO.setLong(Prefs.TRIP_START_KEY, this.time);
                // This branch returns null, while case 1 returns Unit.INSTANCE.
                return null;
            case 1:
                ParkResponse it = (ParkResponse) obj;
                KProperty[] kPropertyArr = StartActivity.delegates;
                // getClass here and on db below only act as null checks, throwing
                // NullPointerException on a null argument.
                it.getClass();
                UserCache.INSTANCE.setActivePark(it.getPark());
                TrackHelper trackHelper = TrackHelper.INSTANCE;
                // Elapsed milliseconds since this.time; e.g. time 1000 and now 1250 report 250 for
                // the Active Park step.
                trackHelper.loadStep("Active Park", System.currentTimeMillis() - this.time);
                return Unit.INSTANCE;
            default:
                DataSource db = (DataSource) obj;
                db.getClass();
                // Rows come newest first by last_enqueue_time, and only the three listed state
                // codes are returned.
                String sql = "SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC";
                SqlStatement prepare = db.prepare(sql);
                try {
                    // Binds the single placeholder at index 1; the comparison is >=, so a row
                    // enqueued exactly at this.time is included.
                    prepare.bindLong(1, this.time);
                    // Column indices are resolved by name once, before the row loop, so each row
                    // read goes by index and the SELECT * column order does not matter.
                    int columnIndex = EmptyTypeSerializers.getColumnIndex(prepare, "id");
                    int columnIndex2 = EmptyTypeSerializers.getColumnIndex(prepare, "state");
                    int columnIndex3 = EmptyTypeSerializers.getColumnIndex(prepare, "worker_class_name");
                    int columnIndex4 = EmptyTypeSerializers.getColumnIndex(prepare, "input_merger_class_name");
                    int columnIndex5 = EmptyTypeSerializers.getColumnIndex(prepare, "input");
                    int columnIndex6 = EmptyTypeSerializers.getColumnIndex(prepare, "output");
                    int columnIndex7 = EmptyTypeSerializers.getColumnIndex(prepare, "initial_delay");
                    int columnIndex8 = EmptyTypeSerializers.getColumnIndex(prepare, "interval_duration");
                    int columnIndex9 = EmptyTypeSerializers.getColumnIndex(prepare, "flex_duration");
                    int columnIndex10 = EmptyTypeSerializers.getColumnIndex(prepare, "run_attempt_count");
                    int columnIndex11 = EmptyTypeSerializers.getColumnIndex(prepare, "backoff_policy");
                    int columnIndex12 = EmptyTypeSerializers.getColumnIndex(prepare, "backoff_delay_duration");
                    int columnIndex13 = EmptyTypeSerializers.getColumnIndex(prepare, "last_enqueue_time");
                    int columnIndex14 = EmptyTypeSerializers.getColumnIndex(prepare, "minimum_retention_duration");
                    int columnIndex15 = EmptyTypeSerializers.getColumnIndex(prepare, "schedule_requested_at");
                    int columnIndex16 = EmptyTypeSerializers.getColumnIndex(prepare, "run_in_foreground");
                    int columnIndex17 = EmptyTypeSerializers.getColumnIndex(prepare, "out_of_quota_policy");
                    int columnIndex18 = EmptyTypeSerializers.getColumnIndex(prepare, "period_count");
                    int columnIndex19 = EmptyTypeSerializers.getColumnIndex(prepare, "generation");
                    int columnIndex20 = EmptyTypeSerializers.getColumnIndex(prepare, "next_schedule_time_override");
                    int columnIndex21 = EmptyTypeSerializers.getColumnIndex(prepare, "next_schedule_time_override_generation");
                    int columnIndex22 = EmptyTypeSerializers.getColumnIndex(prepare, "stop_reason");
                    int columnIndex23 = EmptyTypeSerializers.getColumnIndex(prepare, "trace_tag");
                    int columnIndex24 = EmptyTypeSerializers.getColumnIndex(prepare, "backoff_on_system_interruptions");
                    int columnIndex25 = EmptyTypeSerializers.getColumnIndex(prepare, "required_network_type");
                    int columnIndex26 = EmptyTypeSerializers.getColumnIndex(prepare, "required_network_request");
                    int columnIndex27 = EmptyTypeSerializers.getColumnIndex(prepare, "requires_charging");
                    int columnIndex28 = EmptyTypeSerializers.getColumnIndex(prepare, "requires_device_idle");
                    int columnIndex29 = EmptyTypeSerializers.getColumnIndex(prepare, "requires_battery_not_low");
                    int columnIndex30 = EmptyTypeSerializers.getColumnIndex(prepare, "requires_storage_not_low");
                    int columnIndex31 = EmptyTypeSerializers.getColumnIndex(prepare, "trigger_content_update_delay");
                    int columnIndex32 = EmptyTypeSerializers.getColumnIndex(prepare, "trigger_max_content_delay");
                    int columnIndex33 = EmptyTypeSerializers.getColumnIndex(prepare, "content_uri_triggers");
                    ArrayList arrayList = new ArrayList();
                    // Each row becomes one WorkSpec in query order; with no rows the result is an
                    // empty list, not null.
                    while (prepare.moveToNext()) {
                        String string = prepare.getString(columnIndex);
                        // State, backoff policy, out-of-quota policy and network type are stored
                        // as integer codes and mapped through WorkTypeConverters.
                        WorkInfoState state = WorkTypeConverters.toState((int) prepare.getLong(columnIndex2));
                        String string2 = prepare.getString(columnIndex3);
                        String string3 = prepare.getString(columnIndex4);
                        Data EMPTY = Data.EMPTY;
                        // The input and output blobs are turned into Data through
                        // NotificationHelper.toData.
                        Data dataFromByteArray = NotificationHelper.toData(prepare.getBlob(columnIndex5));
                        Data dataFromByteArray2 = NotificationHelper.toData(prepare.getBlob(columnIndex6));
                        long j = prepare.getLong(columnIndex7);
                        long j2 = prepare.getLong(columnIndex8);
                        long j3 = prepare.getLong(columnIndex9);
                        // Integer columns are read as long and cast to int, which keeps only the
                        // low 32 bits if a stored value is outside int range.
                        int i4 = (int) prepare.getLong(columnIndex10);
                        BackoffPolicy backoffPolicy = WorkTypeConverters.toBackoffPolicy((int) prepare.getLong(columnIndex11));
                        long j4 = prepare.getLong(columnIndex12);
                        long j5 = prepare.getLong(columnIndex13);
                        long j6 = prepare.getLong(columnIndex14);
                        long j7 = prepare.getLong(columnIndex15);
                        // Flags are stored as integers; any nonzero value reads as true.
                        boolean z = ((int) prepare.getLong(columnIndex16)) != 0;
                        OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.toOutOfQuotaPolicy((int) prepare.getLong(columnIndex17));
                        int i5 = (int) prepare.getLong(columnIndex18);
                        int i6 = (int) prepare.getLong(columnIndex19);
                        long j8 = prepare.getLong(columnIndex20);
                        int i7 = (int) prepare.getLong(columnIndex21);
                        int i8 = (int) prepare.getLong(columnIndex22);
                        // Only these two columns are checked for null;
                        // backoff_on_system_interruptions maps null to a null Boolean, 0 to false
                        // and any other value to true.
                        String string4 = prepare.isNull(columnIndex23) ? null : prepare.getString(columnIndex23);
                        Integer valueOf = prepare.isNull(columnIndex24) ? null : Integer.valueOf((int) prepare.getLong(columnIndex24));
                        Boolean valueOf2 = valueOf == null ? null : Boolean.valueOf(valueOf.intValue() != 0);
                        NetworkType networkType = WorkTypeConverters.toNetworkType((int) prepare.getLong(columnIndex25));
                        byte[] bArr = prepare.getBlob(columnIndex26);
                        // Constraints takes the network request, network type, the charging, idle,
                        // battery and storage flags, the two trigger delays and the content-URI
                        // triggers, in that order.
                        Constraints constraints = new Constraints(WorkTypeConverters.toNetworkRequest(bArr), networkType, ((int) prepare.getLong(columnIndex27)) != 0, ((int) prepare.getLong(columnIndex28)) != 0, ((int) prepare.getLong(columnIndex29)) != 0, ((int) prepare.getLong(columnIndex30)) != 0, prepare.getLong(columnIndex31), prepare.getLong(columnIndex32), WorkTypeConverters.toContentUriTriggers(prepare.getBlob(columnIndex33)));
                        // Many neighbouring arguments share the type long or int, so a reordered
                        // argument still compiles; this order has to follow the WorkSpec
                        // constructor.
                        WorkSpec workSpec = new WorkSpec(string, state, string2, string3, dataFromByteArray, dataFromByteArray2, j, j2, j3, constraints, i4, backoffPolicy, j4, j5, j6, j7, z, outOfQuotaPolicy, i5, i6, j8, i7, i8, string4, valueOf2);
                        arrayList.add(workSpec);
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the statement both after a normal return and
                    // when a read throws.
                    prepare.close();
                }
        }
    }
}
