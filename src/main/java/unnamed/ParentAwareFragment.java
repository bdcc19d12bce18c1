/*
 * Modifier node that stores the coordinates it is given. While listening is true, it reports them
 * to the nearest ParentContainerNode ancestor. register passes the coordinates on when their tail
 * node is attached, and passes null otherwise. findParentContainer returns null while this node is
 * detached, so in that case nothing is reported. The node identifies itself by the shared KEY and
 * is never a root node.
 */
package unnamed;

public final class ParentAwareFragment extends ModifierNode implements KeyedNode, Registrar {

   public static final PaymentFragmentTag KEY = new PaymentFragmentTag(19);
   public boolean listening;
   public Listener2 hostFragment;

   @Override
   public final Object getKey() {
      return KEY;
   }

   @Override
   public final boolean isRootNode() {
      return false;
   }

   @Override
   public final void register(Listener2 coordinates) {
      // Coordinates are stored even when not listening.
      hostFragment = coordinates;
      if (listening) {
         if (coordinates.getTailNode().isAttached || (coordinates = hostFragment) != null && coordinates.getTailNode().isAttached) {
            ParentContainerNode container = findParentContainer();
            if (container != null) {
               container.onChildPositioned(hostFragment);
               return;
            }
            return;
         }
         // Coordinates that are not attached are reported to the container as null.
         ParentContainerNode container = findParentContainer();
         if (container != null) {
            container.onChildPositioned(null);
         }
      }
   }

   public final ParentContainerNode findParentContainer() {
      ParentContainerNode container = null;
      if (isAttached) {
         // The ancestor is looked up by TRAVERSE_KEY; one that is not a ParentContainerNode leaves
         // the result null.
         KeyedNode ancestor = NodeTraversal.findNearestAncestor(this, ParentContainerNode.TRAVERSE_KEY);
         if (ancestor instanceof ParentContainerNode) {
            container = (ParentContainerNode) ancestor;
         }
         return container;
      }
      return null;
   }
}
