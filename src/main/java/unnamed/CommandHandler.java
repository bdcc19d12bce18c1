/*
 * Takes a Receiver from slot 0 and an optional LimitSpec from slot 1 of the argument list, then
 * forwards the input to the receiver.
 */
package unnamed;

public final class CommandHandler extends CommandHandlerBase {
    public static final CommandHandler DEFAULT_INSTANCE = new CommandHandler(0, 2, 1);

    public CommandHandler(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.CommandHandlerBase
    public final void handle(ArgumentList connection, InputSource input, PurchaseSession queue, PurchaseController dispatcher, ResultCallback callback) {
        LimitSpec limit = (LimitSpec) connection.get(1);
        int i = limit != null ? limit.value : 0;
        Receiver receiver = (Receiver) connection.get(0);
        // A missing LimitSpec or a value of 0 or less leaves the input unwrapped. A value of 5
        // wraps it in LimitedInput with 5.
        if (i > 0) {
            input = new LimitedInput(input, i);
        }
        receiver.receive(input, queue, dispatcher, callback != null ? new MultiRoleAdapter(20, callback, queue) : null);
    }
}
