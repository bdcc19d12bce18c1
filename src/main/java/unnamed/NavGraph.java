/*
 * Represents a navigation destination that holds child destinations in a sparse array keyed by
 * destination id, and resolves lookups across that tree. Route and id lookups check this graph's
 * direct children first, then may descend into child graphs or climb through parent links. The
 * graph a call came from is passed along, so the recursion never walks back into it. Deep-link and
 * route matching gather this graph's own match, the best child match and optionally the parent's,
 * then keep the highest-ranked one. The start destination fields feed only toString here, which
 * resolves them by route first and by id second.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class NavGraph extends NavDestination implements Iterable<NavDestination>, MappedMarker {

    public static final int STABILITY;
    /**
     * Children keyed by destination id; equals looks up the other graph's child by child.id, and
     * hashCode folds in each key alongside the child's hash.
     */
    public final NodeSparseArray nodes = new NodeSparseArray(0);
    /**
     * Start destination by id, route and id name; toString tries the route first, then the id, and
     * prints the raw name or hex id only when neither resolves.
     */
    public int startDestId;
    public String startDestRoute;
    public String startDestIdName;

    static {
        STABILITY = 0;
    }

    public NavGraph(Navigator navigator) {
        super(navigator);
    }

    /**
     * Returns the first direct child whose route matches, in the child array's iteration order; it
     * does not descend into child graphs itself. With searchParents set, a miss is retried on the
     * ancestors one by one.
     */
    public final NavDestination findNode(String route, boolean searchParents) {
        // Fails fast with a NullPointerException when route is null.
        route.getClass();
        Iterator iterator = ((ValueSequence) SequenceUtils.asSequence(new ChildViewIterator(this.nodes, 3))).iterator();
        Object VALUE = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            NavDestination bs = (NavDestination) next;
            // A plain string comparison is tried first; only when it fails is the child's own
            // matchRoute consulted, and any non-null result counts as a hit.
            boolean z = StringMatcher.matches(bs.route, route, false);
            if (!z) {
                if (bs.matchRoute(route) != null) {
                    z = true;
                }
            }
            if (z) {
                VALUE = next;
                break;
            }
        }
        NavDestination bs1 = (NavDestination) VALUE;
        if (bs1 != null) {
            return bs1;
        }
        if (!searchParents) {
            return null;
        }
        NavGraph parent = this.parent;
        if (parent == null) {
            return null;
        }
        // An empty route returns null here instead of climbing to the parent.
        if (StringUtils.isEmpty(route)) {
            return null;
        }
        // Passing true keeps climbing ancestor by ancestor until one of them has a matching direct
        // child or the root is reached.
        return parent.findNode(route, true);
    }

    /**
     * Graphs are equal when the base destination fields agree, the child counts and start ids
     * match, and each child equals the other graph's child stored under the same id; start route
     * and id name are not compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof NavGraph) || !super.equals(obj)) {
            return false;
        }
        NavGraph thiz = (NavGraph) obj;
        NodeSparseArray nodes = this.nodes;
        int size = nodes.size();
        NodeSparseArray nodes2 = thiz.nodes;
        if (size == nodes2.size() && this.startDestId == thiz.startDestId) {
            Iterator iterator = ((ValueSequence) SequenceUtils.asSequence(new ChildViewIterator(nodes, 3))).iterator();
            while (iterator.hasNext()) {
                NavDestination child = (NavDestination) iterator.next();
                if (!child.equals(nodes2.get(child.id))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Looks up a destination by id: first this graph's own children, then, when searchChildren is
     * set, depth-first through child graphs, then up through the parent. nav is the graph the call
     * came from and is skipped in both directions. When destSearched is given, a hit counts only
     * if it equals destSearched and has an equal parent, which tells apart equal-id destinations
     * under different parents.
     */
    public final NavDestination findNodeById(int id, NavGraph nav, boolean searchChildren, NavDestination destSearched) {
        NodeSparseArray nodes = this.nodes;
        NavDestination node = (NavDestination) nodes.get(id);
        if (destSearched != null) {
            if (ObjectsUtil.equals(node, destSearched) && ObjectsUtil.equals(node.parent, destSearched.parent)) {
                return node;
            } else {
                // A non-matching hit is dropped so the search can go on into children and parents.
                node = null;
            }
        } else if (node != null) {
            return node;
        }
        if (searchChildren) {
            Iterator iterator = ((ValueSequence) SequenceUtils.asSequence(new ChildViewIterator(nodes, 3))).iterator();
            NavDestination searchedDest = null;
            while (iterator.hasNext()) {
                NavDestination child = (NavDestination) iterator.next();
                // Only child graphs are entered, and never the one the call came from; passing
                // this as nav keeps the child from climbing back into this graph.
                if (!(!(child instanceof NavGraph) || child.equals(nav))) {
                    searchedDest = ((NavGraph) child).findNodeById(id, this, true, destSearched);
                }
                if (searchedDest != null) {
                    node = searchedDest;
                    break;
                }
            }
        }
        if (node != null) {
            return node;
        }
        NavGraph thisNav = this.parent;
        // The parent is skipped when it is the caller, which stops a child-parent-child loop;
        // searchChildren is forwarded so the parent can also search its other subgraphs.
        if (thisNav != null && !thisNav.equals(nav)) {
            return thisNav.findNodeById(id, this, searchChildren, destSearched);
        }
        return null;
    }

    @Override
    public final DeepLinkMatch matchDeepLink(NavDeepLinkRequest navDeepLinkRequest) {
        return matchDeepLinkInternal(navDeepLinkRequest, false, this);
    }

    /**
     * Collects this destination's own deep-link match and each child's, skipping lastVisited;
     * child graphs match through their own matchDeepLink. The parent is consulted only when
     * searchChildren is set and the parent is not lastVisited, and this graph is passed as
     * lastVisited so the parent does not revisit it.
     */
    public final DeepLinkMatch matchDeepLinkInternal(NavDeepLinkRequest request, boolean searchChildren, NavGraph lastVisited) {
        DeepLinkMatch match = super.matchDeepLink(request);
        ArrayList ls = new ArrayList();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            NavDestination child = (NavDestination) iterator.next();
            DeepLinkMatch deepLinkMatch = ObjectsUtil.equals(child, lastVisited) ? null : child.matchDeepLink(request);
            if (deepLinkMatch != null) {
                ls.add(deepLinkMatch);
            }
        }
        DeepLinkMatch deepLinkMatch2 = best(ls);
        DeepLinkMatch deepLinkMatch3 = null;
        NavGraph graph = this.parent;
        if (graph != null && searchChildren && !graph.equals(lastVisited)) {
            deepLinkMatch3 = graph.matchDeepLinkInternal(request, true, this);
        }
        // Candidates are listed in the order: own match, best child match, parent match.
        return best(ArrayUtils.toList(match, deepLinkMatch2, deepLinkMatch3));
    }

    /**
     * Picks the highest-ranked match by compareTo and ignores nulls; only a strictly greater match
     * replaces the current one, so on ties the earlier candidate wins. For example, when the own
     * match and the child match compare equal, the own match is returned. Returns null when the
     * list is empty or every entry is null.
     */
    private static DeepLinkMatch best(Iterable list) {
        DeepLinkMatch best = null;
        for (Object o : list) {
            DeepLinkMatch m = (DeepLinkMatch) o;
            if (m != null && (best == null || ((Comparable) m).compareTo(best) > 0)) {
                best = m;
            }
        }
        return best;
    }

    /**
     * Starts from startDestId and, for each stored entry, mixes in the key and then the child's
     * hash with factor 31: with startDestId 5 and one child at key 2 hashing to 7, (5*31+2)*31+7 =
     * 4874.
     */
    @Override
    public final int hashCode() {
        int i = this.startDestId;
        NodeSparseArray nodes = this.nodes;
        int size = nodes.size();
        for (int index = 0; index < size; index++) {
            i = (i * 31 + nodes.keyAt(index)) * 31 + ((NavDestination) nodes.valueAt(index)).hashCode();
        }
        return i;
    }

    /**
     * Route counterpart of matchDeepLinkInternal. Child graphs are searched recursively with
     * searchChildren false and this as lastVisited, so nested descendants are reached but the
     * recursion never climbs back; leaf children use matchRoute directly. A parent hop happens
     * only with searchChildren set.
     */
    public final DeepLinkMatch matchRouteInternal(String route, boolean searchChildren, NavGraph lastVisited) {
        route.getClass();
        DeepLinkMatch match = matchRoute(route);
        ArrayList ls = new ArrayList();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            NavDestination child = (NavDestination) iterator.next();
            DeepLinkMatch deepLinkMatch = ObjectsUtil.equals(child, lastVisited) ? null : child instanceof NavGraph ? ((NavGraph) child).matchRouteInternal(route, false, this) : child.matchRoute(route);
            if (deepLinkMatch != null) {
                ls.add(deepLinkMatch);
            }
        }
        DeepLinkMatch deepLinkMatch2 = best(ls);
        DeepLinkMatch deepLinkMatch3 = null;
        NavGraph graph = this.parent;
        if (graph != null && searchChildren && !graph.equals(lastVisited)) {
            deepLinkMatch3 = graph.matchRouteInternal(route, true, this);
        }
        return best(ArrayUtils.toList(match, deepLinkMatch2, deepLinkMatch3));
    }

    @Override
    public final Iterator iterator() {
        return new NodeIterator(this);
    }

    /**
     * Appends the start destination, wrapped in braces when it resolves to a node. If nothing
     * resolves, it prints the raw route, then the id name, then the id in hex; for example, id 255
     * prints 0xff.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        String startDestRoute = this.startDestRoute;
        NavDestination bs = null;
        if (!(startDestRoute == null || StringUtils.isEmpty(startDestRoute))) {
            bs = findNode(startDestRoute, true);
        }
        if (bs == null) {
            // With searchChildren false, this checks the direct children of this graph and then of
            // each ancestor, without descending into child graphs.
            bs = findNodeById(this.startDestId, this, false, null);
        }
        sb.append(" startDestination=");
        if (bs == null) {
            String startDestRoute2 = this.startDestRoute;
            if (startDestRoute2 != null) {
                sb.append(startDestRoute2);
            } else {
                String startDestIdName = this.startDestIdName;
                if (startDestIdName != null) {
                    sb.append(startDestIdName);
                } else {
                    sb.append("0x" + Integer.toHexString(this.startDestId));
                }
            }
        } else {
            sb.append("{");
            sb.append(bs.toString());
            sb.append("}");
        }
        return sb.toString();
    }
}
