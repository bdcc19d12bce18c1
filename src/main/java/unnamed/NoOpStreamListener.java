/*
 * Implements StreamListener with empty callbacks and a count of zero, so every event passed to it
 * is dropped.
 */
package unnamed;

public final class NoOpStreamListener
    implements StreamListener
{

    @Override
    public final void begin() {
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final void onProgress(int i, long l) {
    }

    @Override
    public final void deliver(MessageSource source) {
    }
}
