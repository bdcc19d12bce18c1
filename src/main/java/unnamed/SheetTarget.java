/*
 * Names the sheet to target: the top wallet sheet, the bottom buy sheet, or none.
 */
package unnamed;

public enum SheetTarget {
    SheetTopWallet,
    SheetBottomBuy,
    None
}
