/*
 * Declares one operation that runs block for a job through a continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface HierarchyRunner {
  Object runScoped(Listener2 job, Function0 block, Continuation3 continuation);
}
