/*
 * Holds the playback state of one animated item: observable flags for looping, paused, active and
 * finished, a clip borrowed from a ClipProvider, animated size and alpha values, and an offset.
 * start and stop launch ProgressUpdateAction jobs in the held scope. stop clears each flag that is
 * set, launching one job per cleared flag, then resets the offset and start time and hands the
 * clip back to its provider.
 */
package unnamed;

public final class PlaybackAnimationState {
    public static final int ZERO_INT;
    /**
     * Packs Integer.MAX_VALUE into both halves; it is the initial and reset value of startTime and
     * timeOffset.
     */
    public static final long UNSPECIFIED_SIZE;
    public Theme resourceProvider;
    public boolean isLaunched;
    public final fx1 scope;
    public final ClipProvider callbacks;
    public final ItemConfig config;
    public final StateCell isLooping;
    public final StateCell isPaused;
    public final StateCell isActive;
    public final StateCell isFinished;
    public long startTime;
    public long elapsedTime;
    public AnimationClip currentClip;
    public final AnimatedValue sizeAnimation;
    public final AnimatedValue alphaAnimation;
    public final StateCell offset;
    public long timeOffset;

    static {
        ZERO_INT = 0;
        UNSPECIFIED_SIZE = PackUtils.pack(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public PlaybackAnimationState(fx1 scope, ClipProvider callbacks, ItemConfig config) {
        this.scope = scope;
        this.callbacks = callbacks;
        this.config = config;
        Boolean bl = Boolean.FALSE;
        this.isLooping = Dialogs.stateOf(bl);
        this.isPaused = Dialogs.stateOf(bl);
        this.isActive = Dialogs.stateOf(bl);
        this.isFinished = Dialogs.stateOf(bl);
        this.startTime = UNSPECIFIED_SIZE;
        this.elapsedTime = 0L;
        // Borrows a clip only when a provider exists; stop later returns it through release.
        this.currentClip = this.callbacks != null ? this.callbacks.obtain() : null;
        PackedIntPoint packedIntPoint = new PackedIntPoint(0L);
        // Size starts at a packed zero point and alpha at 1.0f.
        this.sizeAnimation = new AnimatedValue(packedIntPoint, ValueConverters.packedPoint, null, 12);
        this.alphaAnimation = new AnimatedValue(Float.valueOf(1.0f), ValueConverters.floatValue, null, 12);
        this.offset = Dialogs.stateOf(new PackedIntPoint(0L));
        this.timeOffset = UNSPECIFIED_SIZE;
    }

    /**
     * Acts only when isActive is already true: it restores full alpha on the clip and launches the
     * progress job, but does not set isActive itself.
     */
    public final void start() {
        AnimationClip clip = this.currentClip;
        boolean bl = (Boolean)this.isPaused.getValue();
        if (this.isRunning()) {
            if (clip != null) {
                clip.setAlpha(1.0f);
            }
            ProgressUpdateAction action = new ProgressUpdateAction(this, null, 0);
            ComposerUtils.launchJob(this.scope, null, null, action, 3);
        }
    }

    public final boolean isRunning() {
        return (Boolean)this.isActive.getValue();
    }

    public final void stop() {
        boolean bl = (Boolean)this.isLooping.getValue();
        fx1 coroutineScope = this.scope;
        // Each flag is cleared before its job is launched, and each cleared flag gets its own job
        // with codes 2, 3 and 4; flags already false launch nothing.
        if (bl) {
            this.setLooping(false);
            ComposerUtils.launchJob(coroutineScope, null, null, new ProgressUpdateAction(this, null, 2), 3);
        }
        if ((Boolean)this.isPaused.getValue()) {
            this.isPaused.setValue(false);
            ComposerUtils.launchJob(coroutineScope, null, null, new ProgressUpdateAction(this, null, 3), 3);
        }
        if (this.isRunning()) {
            this.isActive.setValue(false);
            ComposerUtils.launchJob(coroutineScope, null, null, new ProgressUpdateAction(this, null, 4), 3);
        }
        // The rest of the reset runs whether or not any flag was set.
        this.isLaunched = false;
        this.setOffset(0L);
        this.startTime = UNSPECIFIED_SIZE;
        AnimationClip clip = this.currentClip;
        if (clip != null) {
            ClipProvider callback = this.callbacks;
            if (callback != null) {
                // The clip is released only when both it and a provider exist, but currentClip is
                // cleared either way.
                callback.release(clip);
            }
        }
        this.currentClip = null;
        this.resourceProvider = null;
    }

    public final void setLooping(boolean value) {
        this.isLooping.setValue(value);
    }

    public final void setOffset(long offsetAmount) {
        PackedIntPoint intOffset = new PackedIntPoint(offsetAmount);
        this.offset.setValue(intOffset);
    }
}
