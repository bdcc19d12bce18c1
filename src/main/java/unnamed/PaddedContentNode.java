/*
 * A modifier node that measures its child with fixed dp-based padding, tracks focus, and hands
 * playback calls to a SuspendingPointerInputNode it registers as a delegate. measure builds
 * constraints from the padding, measures the child and reports a size smaller than the child by
 * that padding. stop, reset and onReset all reach the delegate's stop. pause does nothing, and
 * isReady is always true.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PaddedContentNode extends BaseNode implements LayoutModifier, Playback, FocusEventListener {

    public boolean hasFocus;
    public final SuspendingPointerInputNode delegate;

    @Override
    public final void onFocusEvent(FocusState focusState) {
        // Records only whether focus is held; every focus event overwrites the flag.
        this.hasFocus = focusState.isFocused();
    }

    @Override
    public final void stop() {
        this.delegate.stop();
    }

    @Override
    public final void pause() {
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, IndexedSource measurable, int width) {
        return ParcelUtils.minIntrinsicWidth(this, scope, measurable, width);
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, IndexedSource measurable, long constraints) {
        // The 10dp value sets widthPadding and the 40dp value sets heightPadding. At density 2,
        // width is 80 px and height 20 px, giving widthPadding 40 and heightPadding 160.
        int width = scope.roundToPx(40.0F);
        int height = scope.roundToPx(10.0F);
        int widthPadding = height * 2;
        int heightPadding = width * 2;
        Placeable placeable = measurable.findByKey(ConstraintsUtil.constraints(widthPadding, heightPadding, constraints));
        // With those numbers, a child measured at 300 by 400 px gives a reported layout of 260 by
        // 240.
        int totalWidth = placeable.width - widthPadding;
        int totalHeight = placeable.height - heightPadding;

        // The placement lambda gets the child plus the 10dp and then the 40dp pixel values.
        return scope.layout(totalWidth, totalHeight, Alignment.EMPTY, new AlignmentFunction(placeable, height, width, 3));
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, IndexedSource measurable, int width) {
        return ParcelUtils.maxIntrinsicWidth(this, scope, measurable, width);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, IndexedSource measurable, int height) {
        return ParcelUtils.minIntrinsicHeight(this, scope, measurable, height);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, IndexedSource measurable, int height) {
        return ParcelUtils.maxIntrinsicHeight(this, scope, measurable, height);
    }

    @Override
    public final void reset() {
        this.stop();
    }

    @Override
    public final long getPosition() {
        return Analytics.DEFAULT_POSITION;
    }

    @Override
    public final void onReset() {
        this.stop();
    }

    @Override
    public final void seekTo(SnapshotResult result, ScanMode mode, long size) {
        this.delegate.seekTo(result, mode, size);
    }

    public PaddedContentNode(Function0 content) {
        this.content = content;

        PointerInputLambda inputLambda = new PointerInputLambda(this, null, 19);

        SnapshotResult Empty = PointerEventDefaults.Empty;

        SuspendingPointerInputNode suspendingPointerInputNode = new SuspendingPointerInputNode(null, null, NoOpPointerInputHandler.INSTANCE);

        // The delegate is created with a no-op handler and then given the pointer input lambda
        // bound to this node. delegate() registers it with this node, and the field keeps it for
        // stop and seekTo.
        suspendingPointerInputNode.pointerInputScope = inputLambda;
        this.delegate(suspendingPointerInputNode);
        this.delegate = suspendingPointerInputNode;

    }

    public Function0 content;
}
