package unnamed;

/**
 * Iterator over exactly one value, which may be null.
 */
public final class SingletonIterator extends BaseIterator {
  public final Object value;
  public boolean consumed;

  public SingletonIterator(Object obj) {
    super(0);
    this.value = obj;
  }

  @Override
  public final boolean hasNext() {
    return !this.consumed;
  }

  /**
   * The first call returns the value and marks it consumed; any later call goes to
   * CollectionErrors.throwNoSuchElement, and hasNext is false from then on.
   */
  @Override
  public final Object next() {
    if (!this.consumed) {
      this.consumed = true;
      return this.value;
    }
    CollectionErrors.throwNoSuchElement();
    return null;
  }
}
