/*
 * Pointer input handler that ignores all pointer events: it returns Unit at once without
 * suspending, and one shared INSTANCE serves all callers.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class NoOpPointerInputHandler implements PointerInputEventHandler {
    public static final NoOpPointerInputHandler INSTANCE = new NoOpPointerInputHandler();

    @Override
    public final Object invoke(PointerScope scope, ContinuationRef continuation) {
        return UnitValue.INSTANCE;
    }
}
