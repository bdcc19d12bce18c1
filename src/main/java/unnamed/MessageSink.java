/*
 * Sink that takes scheduled work items in batches, reports whether it is active and accepts plain
 * string messages.
 */
package unnamed;

public interface MessageSink {
    void dispatchEvents(ScheduledWork... workItems);

    boolean isActive();

    void sendMessage(String str);
}
