/*
 * Singleton handler that passes the context's first two entries to the writer, the second cast to
 * BinaryFunction; the session, controller and state arguments are not used.
 */
package unnamed;

public final class BinaryHandler extends BinaryHandlerBase {
    public static final BinaryHandler INSTANCE = new BinaryHandler(0, 2, 1);

    @Override // unnamed.BinaryHandlerBase
    public final void process(BinaryContext binaryContext, BinaryWriter binaryWriter, PurchaseSession purchaseSession,
                              PurchaseController purchaseController, BinaryState binaryState) {
        binaryWriter.write(binaryContext.get(0), (BinaryFunction) binaryContext.get(1));
    }

    public BinaryHandler(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
