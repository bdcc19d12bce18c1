/*
 * Abstract subclass of SheetDialogBase that adds no members.
 */
package unnamed;

public abstract class BaseSheetDialog extends SheetDialogBase {
}
