/*
 * Hands out job ids from a counter stored in the work database under next_job_scheduler_id. It
 * reads the stored value and writes the next one back. It then returns the current value if it
 * lies within 0 to maxId; otherwise it stores 1 and returns 0, so the following call starts again
 * from 1.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
    public final int $maxId;
    public final JobIdGenerator generator;

    public NextJobIdCallable(JobIdGenerator jobIdGenerator, int n) {
        this.generator = jobIdGenerator;
        this.$maxId = n;
    }

    @Override
    public final Object call() {
        WorkDatabase database = (WorkDatabase) this.generator.database;
        Long lastId = database.s().queryLongByKey("next_job_scheduler_id");
        // A missing value starts the counter at 0; the stored long is narrowed to int.
        int currentId = lastId != null ? (int)lastId.longValue() : 0;
        // Wraps to 0 instead of overflowing when the stored id is Integer.MAX_VALUE.
        int nextId = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
        PreferenceStore store = database.s();
        PreferenceEntry entry = new PreferenceEntry("next_job_scheduler_id", (long)nextId);
        // The incremented value is written before the range check, so it is stored even when the
        // reset below overwrites it.
        BackPressUtils.runDatabaseBlock(store.database, false, true, new DatabaseAction(25, store, entry));
        // With maxId 10, a stored 4 returns 4 and leaves 5. A stored 11 first writes 12, then
        // resets the counter to 1 and returns 0.
        if (currentId >= 0 && currentId <= this.$maxId) {
            return currentId;
        }
        PreferenceStore resetStore = database.s();
        PreferenceEntry resetEntry = new PreferenceEntry("next_job_scheduler_id", 1L);
        BackPressUtils.runDatabaseBlock(resetStore.database, false, true, new DatabaseAction(25, resetStore, resetEntry));
        return 0;
    }
}
