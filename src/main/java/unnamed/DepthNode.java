/*
 * Tree node whose kind depends on whether its parent is the root, with a depth that is set once
 * and then passed on to its dependents.
 */
package unnamed;

import java.util.ArrayList;

public class DepthNode extends TreeNode {

    public int maxDepth;

    public DepthNode(TreeParent parent) {
        super(parent);
        if (parent instanceof RootTreeNode) {
            kind = 2;
        } else {
            kind = 3;
        }
    }

    @Override
    public final void setDepth(int depth) {
        // Once resolved, later calls are ignored, so the depth and the dependent updates happen
        // only once.
        if (!resolved) {
            resolved = true;
            this.depth = depth;
            for (TreeChild child : (ArrayList<TreeChild>) dependents) {
                child.update(child);
            }
        }
    }
}
