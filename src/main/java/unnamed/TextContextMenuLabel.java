package unnamed;

/**
 * Resolves a text context menu action label from the platform string resources.
 * Differentiated by index:
 *   case 1: cut
 *   case 2: copy
 *   case 3: paste
 *   case 4: select all
 */
public final class TextContextMenuLabel extends LambdaBase implements BinaryFunction {
    public final int index;

    public TextContextMenuLabel(int index) {
        super(2);
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();

        composer.W(-1451087197);
        int resId;
        switch (index) {
            case 1: // cut
                resId = android.R.string.cut;
                break;
            case 2: // copy
                resId = android.R.string.copy;
                break;
            case 3: // paste
                resId = android.R.string.paste;
                break;
            case 4: // select all
                resId = android.R.string.selectAll;
                break;
            default:
                // Any index outside 1..4 throws NullPointerException before any string lookup.
                throw null;
        }
        String result = FragmentUtils.stringResource(resId, composer);
        composer.p(false);
        return result;
    }
}
