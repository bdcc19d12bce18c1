/*
 * Picker whose first pick schedules a task on the load balancer helper's synchronization context
 * and which returns PickResult.EMPTY for every pick. The constructor sets kind: 0 for a
 * ManagedLoadBalancer pair, which dispatches DispatchRunnable2 with the second balancer and code
 * 17, and 1 for a SubchannelLoadBalancer, which dispatches PreferenceUpdateRunnable with this
 * picker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ShutdownPicker extends SubchannelPicker {
    public final int kind;
    public final LoadBalancerBase target;
    public final AtomicBoolean executed;
    public final Object subchannel;

    public ShutdownPicker(SubchannelLoadBalancer target, SubchannelHandle subchannel) {
        super();
        this.kind = 1;
        this.target = target;
        this.executed = new AtomicBoolean(false);
        // Only this constructor null-checks its subchannel.
        BaseConfig.checkNotNull(subchannel, "subchannel");
        this.subchannel = subchannel;
    }

    @Override
    public final PickResult pick(PickArgs args) {
        int kind = this.kind;
        LoadBalancerBase t = this.target;
        AtomicBoolean executed = this.executed;
        switch (kind) {
            case 0: {
                // compareAndSet lets only the first pick, even across threads, schedule the task;
                // later picks just return EMPTY.
                if (executed.compareAndSet(false, true)) {
                    ((ManagedLoadBalancer) t).helper
                        .getSyncContext()
                        .execute(new DispatchRunnable2((ManagedLoadBalancer) this.subchannel, 17));
                }
                return PickResult.EMPTY;
            }
            default: {
                if (executed.compareAndSet(false, true)) {
                    ((SubchannelLoadBalancer) t).helper.getSyncContext().execute(new PreferenceUpdateRunnable(this, 1));
                }
                return PickResult.EMPTY;
            }
        }
    }

    public ShutdownPicker(ManagedLoadBalancer target, ManagedLoadBalancer subchannel) {
        super();
        this.kind = 0;
        this.target = target;
        this.executed = new AtomicBoolean(false);
        this.subchannel = subchannel;
    }
}
