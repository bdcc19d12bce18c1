/*
 * Vector node reporting the name "group" and keeping the last Matrix passed to setMatrix.
 */
package unnamed;

import android.graphics.Matrix;

public class VectorGroup extends VectorNode implements MatrixTarget {
    public Matrix matrix;

    @Override
    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public String getName() {
        return "group";
    }
}
