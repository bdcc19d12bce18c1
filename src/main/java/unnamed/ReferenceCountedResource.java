package unnamed;

/**
 * Wraps a delegate resource whose recycling is deferred while locked.
 */
public final class ReferenceCountedResource implements Resource, Poolable {
  public static final FieldLimbs POOL =
      ScaffoldHost.createPool(20, new BookingFragmentTag(22));

  public final StateVerifier state = new StateVerifier();
  public Resource delegate;
  public boolean recycleRequested;
  public boolean locked;

  @Override
  public synchronized void recycle() {
    state.throwIfRecycled();
    recycleRequested = true;
    // While locked, only the request is recorded; unlock performs the recycle.
    if (!locked) {
      delegate.recycle();
      delegate = null;
      // delegate is null from here until reassigned, so get, getSize and getResourceClass must not
      // be called.
      POOL.release(this);
    }
  }

  @Override
  public Class getResourceClass() {
    return delegate.getResourceClass();
  }

  @Override
  public StateVerifier getStateVerifier() {
    return state;
  }

  /**
   * Releases the lock on the resource, recycling it and returning it to the pool if a recycle was
   * requested while it was locked.
   */
  public synchronized void unlock() {
    state.throwIfRecycled();
    // Unlocking twice throws.
    if (!locked) {
      throw new IllegalStateException("Already unlocked");
    }
    locked = false;
    if (recycleRequested) {
      // Re-enters this object's monitor, which Java allows for the same thread.
      recycle();
    }
  }

  @Override
  public Object get() {
    return delegate.get();
  }

  @Override
  public int getSize() {
    return delegate.getSize();
  }
}
