/*
 * Handles connectivity changes of one subchannel for a pick-first balancer and updates the
 * balancer's subchannel map, address index, raw state, failure count and first-pass flag. An event
 * is ignored when the new state is SHUTDOWN or when the map entry for the subchannel's first
 * address holds another subchannel. Otherwise the entry's state is updated and the balancer
 * follows the new state. READY keeps only this subchannel, IDLE rewinds the address index,
 * CONNECTING publishes a picker with no result, and TRANSIENT_FAILURE moves to the next address
 * before reporting failure.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PickFirstStateListener implements StateListener {
    public final Subchannel subchannel;
    public final PickFirstBalancer pickFirst;

    public PickFirstStateListener(PickFirstBalancer pickFirst, Subchannel subchannel) {
        this.pickFirst = pickFirst;
        this.subchannel = subchannel;
    }

    @Override
    public final void onStateChanged(ConnectivityEvent connectivityEvent) {
        ComposerUtils helper = pickFirst.helper;
        ConnectivityState newState = connectivityEvent.state;
        Map<SocketAddress, SubchannelEntry> subchannels = pickFirst.subchannels;

        var subchannelValue = this.subchannel;
        // Entries are keyed by a subchannel's first address, so the lookup uses element 0 of its
        // address list.
        var subchannelEntry = (SubchannelEntry) subchannels.get((SocketAddress) subchannelValue
                .getAddresses()
                .addresses
                .get(0));

        // The identity check drops events from a subchannel that has been replaced under the same
        // address.
        if ((subchannelEntry != null) &&
                (subchannelEntry.subchannel == subchannelValue) &&
                (newState != ConnectivityState.SHUTDOWN)) {
            if ((newState) == ConnectivityState.IDLE) {
                helper.refreshNameResolution();
            }
            SubchannelEntry.updateState(subchannelEntry, newState);
            ConnectivityState currentState = pickFirst.rawState;

            // While rawState or concludedState is TRANSIENT_FAILURE, a CONNECTING event is ignored
            // so the failure picker stays published, and an IDLE event requests a new connection
            // at once.
            if (currentState == ConnectivityState.TRANSIENT_FAILURE
                    || pickFirst.concludedState == ConnectivityState.TRANSIENT_FAILURE) {
                if (newState == ConnectivityState.CONNECTING) {
                    return;
                } else if (newState == ConnectivityState.IDLE) {
                    pickFirst.requestConnection();
                    return;
                }
            }

            switch (newState) {
                case READY:
                    pickFirst.cancelScheduledTask();

                    // Every other subchannel is shut down. The map is then cleared and re-filled
                    // with only the ready entry, under its first address.
                    for (SubchannelEntry v : subchannels.values()) {
                        if (!v.subchannel.equals(subchannelEntry.subchannel)) {
                            v.subchannel.shutdown();
                        }
                    }

                    subchannels.clear();
                    ConnectivityState readyState = ConnectivityState.READY;
                    SubchannelEntry.updateState(subchannelEntry, readyState);
                    subchannels.put((SocketAddress) subchannelEntry
                            .subchannel
                            .getAddresses()
                            .addresses
                            .get(0), subchannelEntry);

                    pickFirst.addressIndex.seekTo((SocketAddress) subchannelValue
                            .getAddresses()
                            .addresses
                            .get(0));
                    pickFirst.rawState = readyState;
                    pickFirst.updateHealthState(subchannelEntry);
                    break;
                case IDLE:
                    AddressIndex index = pickFirst.addressIndex;
                    // Rewinding to group 0, item 0 makes the next connection attempt start from
                    // the first address.
                    index.groupIndex = 0;
                    index.itemIndex = 0;

                    ConnectivityState idleState = ConnectivityState.IDLE;
                    pickFirst.rawState = idleState;

                    pickFirst.updateBalancingState(idleState, new ShutdownPicker(pickFirst, pickFirst));
                    break;
                case CONNECTING:
                    pickFirst.rawState = ConnectivityState.CONNECTING;
                    pickFirst.updateBalancingState(ConnectivityState.CONNECTING,
                            new PickerWrapper(PickResult.NO_RESULT, 0));
                    break;
                case TRANSIENT_FAILURE:
                    // The index advances only when the failed subchannel is the one at the current
                    // address. Because increment is checked last, it runs only after both earlier
                    // checks pass, and a true result requests a connection to the next address.
                    if ((pickFirst.addressIndex.isValid()) &&
                            (subchannels.get(pickFirst.addressIndex.currentAddress())
                            .subchannel == subchannelValue) &&
                            (pickFirst.addressIndex.increment())) {

                        pickFirst.cancelScheduledTask();
                        pickFirst.requestConnection();
                    }

                    AddressIndex index2 = pickFirst.addressIndex;
                    // Failure is reported only after the index is exhausted and the map holds at
                    // least one entry per address group. For example, three groups with three
                    // entries, all with attemptDone set, publish an error picker carrying the
                    // event status.
                    if ((index2 != null) &&
                            (!index2.isValid()) &&
                            (subchannels.size() >= (pickFirst.addressIndex.groups == null ?
                                    0 :
                                    pickFirst.addressIndex.groups.size()))) {

                        // Fail only once every subchannel has finished its attempt
                        Iterator<SubchannelEntry> entries = subchannels.values().iterator();
                        while (entries.hasNext()) {
                            if (!entries.next().attemptDone) {
                                return;
                            }
                        }

                        pickFirst.rawState = ConnectivityState.TRANSIENT_FAILURE;
                        pickFirst.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE,
                                new PickerWrapper(PickResult.withError(connectivityEvent.status),
                                        0));

                        // When firstPass is set, the first report refreshes resolution and clears
                        // the flag. After that, with two groups, every second report refreshes
                        // resolution and resets the count.
                        int items = this.pickFirst.failureCount + 1;
                        pickFirst.failureCount = items;

                        List addrs = this.pickFirst.addressIndex.groups;
                        int addCount = addrs == null ? 0 : addrs.size();

                        if ((addCount <= items) || (pickFirst.firstPass)) {
                            pickFirst.firstPass = false;
                            pickFirst.failureCount = 0;
                            helper.refreshNameResolution();
                        }
                    }
                    break;
                default:
                    TaskDispatcher3.unsupported(newState, "Unsupported state:");
            }
        }
    }
}
