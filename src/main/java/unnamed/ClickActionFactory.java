/*
 * Builds the click callback for a given action context.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ClickActionFactory {
   Function0 createAction(ActionContext context);
}
