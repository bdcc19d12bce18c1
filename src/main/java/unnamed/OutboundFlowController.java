/*
 * Outbound flow control for one stream of a multiplexed transport. Bytes waiting to go out sit in
 * buffer. writeBytes sends as much as both this stream's window and the connection's window allow.
 * sendData splits each chunk into frames no larger than the writer's maximum frame size, debits
 * both windows for each frame and hands it to the frame writer. It then lowers the stream's
 * pending byte count and wakes the stream when that count falls below 32768.
 */
package unnamed;

import java.io.IOException;

public final class OutboundFlowController {
    public int reservedBytes;
    public final Buffer2 buffer = new Buffer2();
    public boolean endOfStream = false;
    public final int streamId;
    public final StreamTracker stream;
    public int windowSize;
    public final TransportHandle transport;

    public OutboundFlowController(TransportHandle transport, int i, int i2, StreamTracker streamTracker) {
        this.transport = transport;
        this.streamId = i;
        this.windowSize = i2;
        this.stream = streamTracker;
    }

    public final int reserveWindow(int i) {
        // Zero or negative deltas are always applied. A positive delta applies only if the sum
        // stays within Integer.MAX_VALUE; for example, a window of 2,147,483,000 plus 1,000 fails.
        if (i <= 0 || Integer.MAX_VALUE - i >= this.windowSize) {
            return this.windowSize += i;
        }
        // On overflow the window is left unchanged and the stream id is passed to the error
        // helper.
        ExceptionUtils.illegalArgument(this.streamId, "Window size overflow for stream: ");
        return 0;
    }

    public final void sendData(int i, Buffer2 buffer2, boolean z) {
        do {
            // Caps each frame at maxFrameSize. For example, 40,000 bytes with a 16,384 limit go
            // out as 16,384, 16,384 and 7,232.
            int min = Math.min(i, ((FrameWriterHandle) this.transport.frameWriter).writer.settings.maxFrameSize);
            OutboundFlowController outboundFlowController = (OutboundFlowController) this.transport.connectionFlow;
            // Both windows are debited before the write. writeBytes limits each chunk to the
            // smaller window, so neither window goes below zero on that path.
            outboundFlowController.reserveWindow(-min);
            reserveWindow(-min);
            boolean notifyReady = false;
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((FrameWriterHandle) this.transport.frameWriter).writeData(buffer2.size == ((long) min) && z, this.streamId, buffer2, min);
            } catch (IOException e) {
                // Write failures go to TaskDispatcher3.throwRuntime and the loop stops, so the
                // remaining frames are not sent.
                TaskDispatcher3.throwRuntime(e);
                return;
            }
            StreamTracker stream = this.stream;
            synchronized (stream.lock) {
                // A frame may only be counted against a stream whose allocation has been recorded.
                BaseConfig.checkState("onStreamAllocated was not called, but it seems the stream is active", stream.allocated);
                int pendingBefore = stream.pendingBytes;
                boolean wasBelowThreshold = pendingBefore < 32768;
                boolean isBelowThreshold = (stream.pendingBytes = pendingBefore - min) < 32768;
                // Notify only when the pending bytes just dropped below the ready threshold
                if (!wasBelowThreshold && isBelowThreshold) {
                    notifyReady = true;
                }
            }
            if (notifyReady) {
                // The notification runs after the lock is released, so the stream's ready handling
                // does not run while stream.lock is held.
                stream.notifyReady();
            }
            i -= min;
        } while (i > 0);
    }

    public final void writeBytes(int i, WorkLogger writeStatus) {
        // The budget is the smallest of the requested bytes, this stream's window and the
        // connection window.
        int min = Math.min(i, Math.min(this.windowSize, ((OutboundFlowController) this.transport.connectionFlow).windowSize));
        int i2 = 0;
        while (true) {
            Buffer2 buffer2 = this.buffer;
            if (buffer2.size > 0 && min > 0) {
                // If the whole buffer fits within the budget it is drained and carries
                // endOfStream. Otherwise only min bytes go, and end-of-stream is held back because
                // data remains.
                if (min >= buffer2.size) {
                    int i3 = (int) buffer2.size;
                    i2 += i3;
                    sendData(i3, buffer2, this.endOfStream);
                } else {
                    i2 += min;
                    sendData(min, buffer2, false);
                }
                // Counts calls to sendData, not frames; one call can write several frames.
                writeStatus.writeCount++;
                // Recomputed from the windows sendData just debited. With i = 100, windows of 60
                // and 1,000 and 80 buffered bytes, 60 bytes are sent, the stream window reaches 0
                // and the loop stops.
                min = Math.min(i - i2, Math.min(this.windowSize, ((OutboundFlowController) this.transport.connectionFlow).windowSize));
            } else {
                return;
            }
        }
    }
}
