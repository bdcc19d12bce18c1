/*
 * Singleton three-argument function reference that points at JoinableJob's registerSelectForOnJoin
 * method. invoke casts the receiver to JoinableJob and loops over its atomic state until tryStart
 * accepts.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class RegisterSelectForOnJoin extends FunctionReference implements ComposeContent {
    public RegisterSelectForOnJoin(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public static final RegisterSelectForOnJoin instance;

    static {

        // The arguments give the arity, the owning class, the method name and the JVM signature
        // that describe the referenced function.
        instance = new RegisterSelectForOnJoin(3, JoinableJob.class, "registerSelectForOnJoin",
                "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);
    }

    @Override
    public final Object invoke(Object receiver, Object select, Object param) {
        JoinableJob job = (JoinableJob) receiver;

        if (select != null) {
            throw new ClassCastException();
        }

        AtomicReferenceFieldUpdater updater = JoinableJob.stateUpdater;

        Object state;
        // The loop rereads the current state on each pass, so a concurrent change is picked up,
        // and it repeats until tryStart returns a non-negative value.
        do {
            state = JoinableJob.stateUpdater.get(job);
            if (!(state instanceof IncompleteState)) {
                throw null;
            }
        } while (job.tryStart(state) < 0);

        EmptyTypeSerializers.installHandler(job, true, new SelectJoinHandler());
        throw null;
    }
}
