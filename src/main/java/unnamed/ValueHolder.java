/*
 * An immutable holder for a single ol5 delegate, set once at construction.
 */
package unnamed;

public final class ValueHolder {
   public final ol5 delegate;

   public ValueHolder(ol5 delegate) {
      this.delegate = delegate;
   }
}
