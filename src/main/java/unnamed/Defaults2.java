/*
 * Builds one shared default LambdaContent from ContentLambda's default content.
 */
package unnamed;

public abstract class Defaults2 {
    public static final LambdaContent DEFAULT;

    static {
        ContentLambda content = ContentLambda.DEFAULT_CONTENT;
        DEFAULT = new LambdaContent(content, -1092249270, false);
    }
}
