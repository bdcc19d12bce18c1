/*
 * Links one side of a ConstraintWidget to another widget's anchor and tracks the reverse links.
 * Connecting stores the target and margins here and adds this anchor to the target's dependents
 * set, while reset undoes both, so links can be walked from either end. isConnectionAllowed
 * decides which anchor types may pair, getResolvedMargin picks a margin by visibility, and
 * ensureSolverVariable creates the solver variable once and resets it on later calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    public final ConstraintWidget owner;
    public final int type;
    public int margin;
    public ConstraintAnchor target;
    /**
     * Anchors whose target is this one; null when there are none, created lazily by
     * connectInternal and set back to null once emptied.
     */
    public HashSet dependents = null;
    public boolean hasMargin;
    public SolverVariable solverVariable;
    public int connectionMargin = 0;
    /**
     * Integer.MIN_VALUE means no alternate margin was set.
     */
    public int goneMargin;

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + MessageFormatter.typeName(this.type);
    }

    /**
     * Passes each dependent anchor's owner, with n and the linear system, to
     * WidgetUtils.findDependents so it can add to the list; without dependents nothing happens.
     */
    public final void collectDependents(int n, LinearSystem linearSystem, ArrayList arrayList) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator iterator = hashSet.iterator();
            while (iterator.hasNext()) {
                ConstraintAnchor anchor = (ConstraintAnchor)iterator.next();
                WidgetUtils.findDependents(anchor.owner, n, arrayList, linearSystem);
            }
        }
    }

    /**
     * Returns the margin only after setMargin has marked it; otherwise 0 whatever the margin field
     * holds.
     */
    public final int getMargin() {
        if (this.hasMargin) {
            return this.margin;
        }
        return 0;
    }

    /**
     * Example: after connect(t, 16) this returns 16; if this anchor's owner has visibility 8 it
     * returns 0; if connectInternal got a gone margin of 4 and the target's owner has visibility
     * 8, it returns 4.
     */
    public final int getResolvedMargin() {
        if (this.owner.visibility == 8) {
            return 0;
        }
        if (this.goneMargin != Integer.MIN_VALUE) {
            ConstraintAnchor constraintAnchor = this.target;
            if (constraintAnchor != null && constraintAnchor.owner.visibility == 8) {
                return this.goneMargin;
            }
        }
        return this.connectionMargin;
    }

    /**
     * Maps the side of this anchor's type to one of the owner's anchors for sides 1 to 4; sides 0
     * and 5 to 8 yield null, and an unknown side is logged and also yields null.
     */
    public final ConstraintAnchor getAnchor() {
        switch (ComposerHelper.sideOf(this.type)) {
            default: {
                Logger2.error(MessageFormatter.typeName(this.type));
                return null;
            }
            case 8: {
                return null;
            }
            case 7: {
                return null;
            }
            case 6: {
                return null;
            }
            case 5: {
                return null;
            }
            case 4: {
                return this.owner.top;
            }
            case 3: {
                return this.owner.left;
            }
            case 2: {
                return this.owner.bottom;
            }
            case 1: {
                return this.owner.right;
            }
            case 0: 
        }
        return null;
    }

    public final boolean hasConnectedDependents() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator iterator = hashSet.iterator();
        while (iterator.hasNext()) {
            if (!((ConstraintAnchor)iterator.next()).getAnchor().isConnected()) continue;
            return true;
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    /**
     * Equal types always pair, except type 6, which needs a baseline on both owners. Otherwise
     * sides 1 and 3 accept types 2 or 4, sides 2 and 4 accept 3 or 5, and a Guideline target also
     * admits 8 or 9 respectively; side 6 refuses types 6, 8 and 9, side 5 refuses 2 and 4, and
     * sides 0, 7 and 8 refuse everything.
     */
    public final boolean isConnectionAllowed(ConstraintAnchor object) {
        int n;
        if (object == null) {
            return false;
        }
        ConstraintWidget constraintWidget = object.owner;
        if (object.type == this.type) {
            if (this.type == 6) return constraintWidget.hasBaseline && this.owner.hasBaseline;
            return true;
        }
        int n2 = this.type;
        switch (ComposerHelper.sideOf(n2)) {
            default: {
                Logger2.error(MessageFormatter.typeName(n2));
                return false;
            }
            case 3: 
            case 1: {
                boolean bl = (n = object.type) == 2 || n == 4;
                if (constraintWidget instanceof Guideline) {
                    if (bl || n == 8) return true;
                    return false;
                }
                return bl;
            }
            case 4: 
            case 2: {
                boolean bl = (n = object.type) == 3 || n == 5;
                if (constraintWidget instanceof Guideline) {
                    if (bl || n == 9) return true;
                    return false;
                }
                return bl;
            }
            case 6: {
                int n3 = object.type;
                return n3 != 6 && n3 != 8 && n3 != 9;
            }
            case 5: {
                int n4 = object.type;
                return n4 != 2 && n4 != 4;
            }
            case 7: 
            case 8: 
            case 0: 
        }
        return false;
    }

    /**
     * A null target disconnects via reset and still reports success; true as the last argument
     * skips isConnectionAllowed, otherwise a refused pairing returns false and leaves this anchor
     * unchanged.
     */
    public final boolean connectInternal(ConstraintAnchor constraintAnchor, int n, int n2, boolean bl) {
        if (constraintAnchor == null) {
            this.reset();
            return true;
        }
        if (!bl && !this.isConnectionAllowed(constraintAnchor)) {
            return false;
        }
        this.target = constraintAnchor;
        HashSet hashSet = this.target.dependents;
        if (hashSet == null) {
            this.target.dependents = new HashSet();
        }
        if ((hashSet = this.target.dependents) != null) {
            hashSet.add(this);
        }
        this.connectionMargin = n;
        this.goneMargin = n2;
        return true;
    }

    public ConstraintAnchor(ConstraintWidget constraintWidget, int n) {
        this.goneMargin = Integer.MIN_VALUE;
        this.owner = constraintWidget;
        this.type = n;
    }

    /**
     * Unlinks from the target's dependents, nulling that set once empty, then returns this
     * anchor's links and margins to the constructor defaults.
     */
    public final void reset() {
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null) {
            HashSet hashSet = constraintAnchor.dependents;
            if (hashSet != null) {
                hashSet.remove(this);
                if (this.target.dependents.size() == 0) {
                    this.target.dependents = null;
                }
            }
        }
        this.dependents = null;
        this.target = null;
        this.connectionMargin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.hasMargin = false;
        this.margin = 0;
    }

    /**
     * An existing variable is reset instead of replaced, so repeated calls reuse one object.
     */
    public final void ensureSolverVariable() {
        SolverVariable solverVariable = this.solverVariable;
        if (solverVariable == null) {
            this.solverVariable = new SolverVariable(1);
            return;
        }
        solverVariable.reset();
    }

    public final void setMargin(int n) {
        this.margin = n;
        this.hasMargin = true;
    }

    public final void connect(ConstraintAnchor constraintAnchor, int n) {
        // Connects with no gone margin, so the resolved margin falls back to n.
        this.connectInternal(constraintAnchor, n, Integer.MIN_VALUE, false);
    }
}
