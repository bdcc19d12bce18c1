/*
 * Forwards Layout's segment inclusion test to a lambda with the segment and area rectangles and
 * unboxes its Boolean result; a null result throws on unboxing.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;

public final class TextInclusionAdapter implements Layout.TextInclusionStrategy {

    public final LambdaDispatcher strategy;

    public TextInclusionAdapter(LambdaDispatcher lambdaDispatcher) {
        super();
        this.strategy = lambdaDispatcher;
    }

    @Override  // android.text.Layout$TextInclusionStrategy
    public final boolean isSegmentInside(RectF segment, RectF area) {
        return (Boolean) this.strategy.invoke(segment, area);
    }
}
