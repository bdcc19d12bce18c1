/*
 * Node whose default value is always the one shared `DEFAULT_SUPPLIER` object; it also carries a
 * mutable `dirty` flag.
 */
package unnamed;

public final class SupplierHolder extends NodeBase implements TraversableNode {

  public static final ViewportStatus DEFAULT_SUPPLIER = new ViewportStatus(29);

  public boolean dirty;

  @Override
  public final Object getDefault() {
    return DEFAULT_SUPPLIER;
  }
}
