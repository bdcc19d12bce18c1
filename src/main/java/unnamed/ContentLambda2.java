/*
 * A two-argument composable body that receives a Composer and a changed-flags number. It either
 * skips its group or calls Dialogs.invokeWithKey with the stored key and content. The kind 0
 * branch and the default branch do the same thing.
 */
package unnamed;

public final class ContentLambda2 implements BinaryFunction {

    public final int kind;

    public final long key;

    public final BinaryFunction content;

    public ContentLambda2(long key, BinaryFunction content, int kind) {
        this.kind = kind;
        this.key = key;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit result;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer)first;
                int changed = ((Number)second).intValue();
                // When the low two bits of changed equal 2 and the composer reports it may skip,
                // the group ends at once. Otherwise the content is invoked.
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Dialogs.invokeWithKey(this.key, (String)null, this.content, composer, 0, 6);
                }

                result = Unit.INSTANCE;
                break;
            default:
                Composer otherComposer = (Composer)first;
                int otherChanged = ((Number)second).intValue();
                if ((otherChanged & 3) == 2 && otherComposer.isSkipping()) {
                    otherComposer.skipToGroupEnd();
                } else {
                    Dialogs.invokeWithKey(this.key, (String)null, this.content, otherComposer, 0, 6);
                }

                result = Unit.INSTANCE;
        }

        return result;
    }
}
