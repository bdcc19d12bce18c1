package unnamed;

public abstract class EmptyTextValue {

    /** Empty text value with STRING format and empty string content */
    public static final TextEntry EMPTY_TEXT = new TextEntry(
            ValueFormat.STRING,
            ValueFormat.STRING,
            ""
    );
}
