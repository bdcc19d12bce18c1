/*
 * Holds pending composition edits and writes them as operations onto buffer.operations only when a
 * later step needs them in order. Pending ups are a count, pending downs a value list, removals a
 * run at removeIndex, and moves a from/to pair. flush and flushRemoves turn these into Up, Down,
 * Remove or Move operations. flushRemoves calls flush first. seek emits only forward distances
 * read from target.reader.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingWriter {
    public final ComposerHost target;
    public ChangeBuffer buffer;
    public final GroupIndexStack pendingSeekTracker;
    public boolean initialized;
    public final ArrayList pendingValues;
    /**
     * Number of Up operations not yet written; flush writes them as a single Up carrying this
     * count.
     */
    public int pendingCount;
    public int seekPosition;
    /**
     * removeIndex -1 with a positive removeCount makes flushRemoves write a Move using moveFrom
     * and moveTo instead of a Remove.
     */
    public int removeIndex;
    public int removeCount;
    public boolean pendingRemove;
    public int moveFrom;
    public int moveTo;

    public PendingWriter(ComposerHost target, ChangeBuffer buffer) {
        this.target = target;
        this.buffer = buffer;
        this.pendingSeekTracker = new GroupIndexStack(2, false);
        this.initialized = true;
        this.pendingValues = new ArrayList();
        this.removeIndex = -1;
        this.moveFrom = -1;
        this.moveTo = -1;
    }

    /**
     * A pending value is cancelled by dropping it instead of emitting a Down followed by an Up;
     * with no pending values, the Up count grows. Pending removes are written first, so they
     * precede this change.
     */
    public final void removeLast() {
        flushRemoves();
        ArrayList pendingValues = this.pendingValues;
        if (!pendingValues.isEmpty()) {
            pendingValues.remove(pendingValues.size() - 1);
        } else {
            this.pendingCount++;
        }
    }

    public final void flush() {
        int i = this.pendingCount;
        if (i > 0) {
            OperationStack operations = this.buffer.operations;
            operations.push(UpOperation.INSTANCE);
            // intArgsSize minus the top operation's intCount is the first int slot of the
            // operation just pushed, and its argument goes there.
            operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount] = i;
            this.pendingCount = 0;
        }
        ArrayList pendingValues = this.pendingValues;
        if (!pendingValues.isEmpty()) {
            ChangeBuffer buffer = this.buffer;
            int size = pendingValues.size();
            Object[] objArr = new Object[size];
            for (int index = 0; index < size; index++) {
                objArr[index] = pendingValues.get(index);
            }
            if (size != 0) {
                OperationStack operations = buffer.operations;
                operations.push(DownOperation.INSTANCE);
                // The Down carries an array of the pending values in insertion order; the list is
                // then cleared.
                OperationWriter.setObject(operations, 0, objArr);
            }
            pendingValues.clear();
        }
    }

    public final void flushRemoves() {
        int i = this.removeCount;
        if (i > 0) {
            int oldIndex = this.removeIndex;
            // A non-negative removeIndex yields Remove(index, count); pending ups and downs are
            // flushed first so they precede it in the stack.
            if (oldIndex >= 0) {
                flush();
                OperationStack operations = this.buffer.operations;
                operations.push(RemoveOperation.INSTANCE);
                int argIndex = operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount;
                int[] intArgs = operations.intArgs;
                intArgs[argIndex] = oldIndex;
                intArgs[argIndex + 1] = i;
                this.removeIndex = -1;
            } else {
                int pendingMoveTo = this.moveTo;
                int pendingMoveFrom = this.moveFrom;
                flush();
                OperationStack operations = this.buffer.operations;
                operations.push(MoveOperation.INSTANCE);
                int argIndex = operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount;
                // Move arguments are laid out as moveFrom, moveTo, count; both move fields reset
                // to -1 afterwards.
                int[] intArgs = operations.intArgs;
                intArgs[argIndex + 1] = pendingMoveTo;
                intArgs[argIndex] = pendingMoveFrom;
                intArgs[argIndex + 2] = i;
                this.moveFrom = -1;
                this.moveTo = -1;
            }
            this.removeCount = 0;
        }
    }

    public final void seek(boolean endGroup) {
        final SlotCursor cursor = this.target.reader;
        int current = endGroup ? cursor.groupEnd : cursor.currentGroup;
        int seekDistance = current - this.seekPosition;
        // A backward seek only warns; a zero or negative distance pushes nothing and leaves
        // seekPosition unchanged. For example, seekPosition 4 and currentGroup 10 push Seek(6) and
        // move seekPosition to 10.
        if (!(seekDistance >= 0)) {
            EventLogger.warn("Tried to seek backward");
        }
        if (seekDistance > 0) {
            OperationStack operations = this.buffer.operations;
            operations.push(SeekOperation.INSTANCE);
            operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].intCount] = seekDistance;
            this.seekPosition = current;
        }
    }

    /**
     * A count of 0 or less is ignored; a negative index only warns and is still recorded.
     */
    public final void remove(int index, int count) {
        if (count > 0) {
            boolean z;
            if (index >= 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                String str = "Invalid remove index " + index;
                EventLogger.warn(str);
            }
            // Removes at the same index merge: remove(3, 2) then remove(3, 1) become one pending
            // removal of 3 at index 3. A different index first writes out the earlier run.
            if (this.removeIndex == index) {
                this.removeCount += count;
                return;
            }
            flushRemoves();
            this.removeIndex = index;
            this.removeCount = count;
        }
    }
}
