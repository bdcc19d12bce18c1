/*
 * Player component contract for starting, stopping, resetting, checking readiness, reading
 * position and seeking.
 */
package unnamed;

public interface Playback extends PlayerComponent {

    void start();

    void stop();

    boolean isReady();

    void reset();

    long getPosition();

    void seekTo(SnapshotResult snapshotResult, ScanMode scanMode, long time);
}
