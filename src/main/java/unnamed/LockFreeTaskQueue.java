/*
 * Task queue spread over a chain of nodes, with the current node kept in a volatile field that is
 * changed only through the atomic updater. Each operation works on the current node. When that
 * node reports it can no longer serve the call, the operation swings the field to the node's
 * successor and retries.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeTaskQueue {
  public static final AtomicReferenceFieldUpdater updater;
  private volatile Object _cur$volatile;

  static {
    updater =
        AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class, "_cur$volatile");
  }

  public LockFreeTaskQueue() {
    this._cur$volatile = new LockFreeTaskNode(8, false);
  }

  public final boolean addTask(Runnable runnable) {
    while (true) {
      AtomicReferenceFieldUpdater fieldUpdater = updater;
      LockFreeTaskNode curV = (LockFreeTaskNode) fieldUpdater.get(this);
      // Code 0 means the task was added, and code 2 means the queue refuses it, so false is
      // returned. Code 1 moves on to the next node and retries.
      int addResult = curV.addLast(runnable);
      if (addResult == 0) {
        return true;
      }
      if (addResult == 1) {
        LockFreeTaskNode newV = curV.next();
        // The CAS is retried only while the field still holds curV; if another thread has already
        // advanced it, the loop stops and the outer loop rereads the field.
        while (!fieldUpdater.compareAndSet(this, curV, newV)
            && (fieldUpdater.get(this) == curV)) {
        }
      } else if (addResult == 2) {
        return false;
      }
    }
  }

  public final void close() {
    while (true) {
      AtomicReferenceFieldUpdater fieldUpdater = updater;
      LockFreeTaskNode curV = (LockFreeTaskNode) fieldUpdater.get(this);
      if (curV.close()) {
        return;
      }
      LockFreeTaskNode newV = curV.next();
      while (!fieldUpdater.compareAndSet(this, curV, newV)
          && (fieldUpdater.get(this) == curV)) {
      }
    }
  }

  public final int size() {
    LockFreeTaskNode cur = (LockFreeTaskNode) updater.get(this);
    cur.getClass();
    long state = LockFreeTaskNode.stateUpdater.get(cur);
    // tail index (bits 30..59) minus head index (bits 0..29), kept to 30 bits
    return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
  }

  public final Object removeFirst() {
    while (true) {
      AtomicReferenceFieldUpdater fieldUpdater = updater;
      LockFreeTaskNode curV = (LockFreeTaskNode) fieldUpdater.get(this);
      Object removeFirstOrNull = curV.removeFirstOrNull();
      // REMOVE_FROZEN means this node gives out no more items; any other result goes back to the
      // caller as is.
      if (removeFirstOrNull != LockFreeTaskNode.REMOVE_FROZEN) {
        return removeFirstOrNull;
      }
      LockFreeTaskNode newV = curV.next();
      while (!fieldUpdater.compareAndSet(this, curV, newV)
          && (fieldUpdater.get(this) == curV)) {
      }
    }
  }
}
