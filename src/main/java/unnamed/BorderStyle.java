/*
 * Two-valued style choice: draw a border, or draw none.
 */
package unnamed;

public enum BorderStyle {
	Bordered, Borderless
}
