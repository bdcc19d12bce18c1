/*
 * Two editing modes, each carrying the lowercase string "edit" or "add".
 */
package unnamed;

public enum EditMode {
    Edit("edit"), Add("add");

    public final String value;

    EditMode(String value) {
        this.value = value;
    }

}
