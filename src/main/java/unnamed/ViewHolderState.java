/*
 * Plain mutable state with no behavior: left, top, right and bottom start at 0, the flags start
 * false, and the views, bundle and collaborators start null.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewHolderState {
    public int left;
    public View anchorView;
    public ft presenter;
    public boolean isDirty;
    public jg6 handler;
    public boolean isSelected;
    public dv1 controller;
    public boolean isExpanded;
    public int right;
    public cy5 binder;
    public boolean isVisible;
    public boolean isEnabled;
    public Bundle savedState;
    public View contentView;
    public int top;
    public int bottom;
}
