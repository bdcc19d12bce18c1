/*
 * Base sheet state holding a pending SheetRequest, null until one is assigned.
 */
package unnamed;

public abstract class BaseSheetState extends SheetStateBase {

    public SheetRequest pendingRequest = null;
}
