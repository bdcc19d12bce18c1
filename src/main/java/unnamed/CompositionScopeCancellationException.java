/*
 * Cancellation exception whose message depends on the code passed in: 1 selects the coroutine
 * scope text, and any other value selects the rememberCoroutineScope text.
 */
package unnamed;

import androidx.compose.runtime.internal.PlatformOptimizedCancellationException;

public final class CompositionScopeCancellationException extends PlatformOptimizedCancellationException {
    public CompositionScopeCancellationException(int i) {
        super(i == 1
                ? "The coroutine scope left the composition"
                : "rememberCoroutineScope left the composition");
    }
}
