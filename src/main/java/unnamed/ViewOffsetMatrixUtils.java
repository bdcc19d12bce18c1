package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Utility fields for matrix-based child offsetting in CoordinatorLayout.
 */
public abstract class ViewOffsetMatrixUtils {

    /**
     * Both caches are per thread, so threads never share a Matrix instance.
     */
    public static final ThreadLocal matrixCache =
            new ThreadLocal();

    public static final ThreadLocal inverseMatrixCache =
            new ThreadLocal();

    /**
     * Compute a transformation matrix for a descendant view, accounting for
     * parent scroll and custom view matrices.
     */
    public static void offsetDescendantMatrix(CoordinatorLayout parent, View descendant, Matrix out) {
        ViewParent ancestor = descendant.getParent();

        // Recursion also stops at a non-View parent, so a view outside parent is offset relative
        // to its topmost View.
        if (!(ancestor instanceof View) || ancestor == parent) {
            // Base case: translate by the descendant's position within its parent
            out.preTranslate((float) descendant.getLeft(), (float) descendant.getTop());
        } else {
            // Recursive case: first handle the ancestor's offset (with adjusted scroll),
            // then this view's offset.
            View ancestorView = (View) ancestor;
            offsetDescendantMatrix(parent, ancestorView, out);
            out.preTranslate((float) (-ancestorView.getScrollX()), (float) (-ancestorView.getScrollY()));
            out.preTranslate((float) descendant.getLeft(), (float) descendant.getTop());
        }

        // Identity transforms are skipped; otherwise the view's own matrix maps points first.
        if (!descendant.getMatrix().isIdentity()) {
            out.preConcat(descendant.getMatrix());
        }
    }
}
