/*
 * Resource wrapper around a Drawable with two modes chosen by kind. Kind 0 treats the drawable as
 * an AnimatedDrawable and reaches into its frame and decoder state. Any other value treats it
 * generically. a() releases frames and decoder buffers back to pools only for kind 0. initialize()
 * prepares the current bitmap for drawing. get() hands out a fresh copy when the drawable has a
 * ConstantState. getSize() estimates the memory held in bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ia4 implements up8, rr4 {

    public final Drawable drawable;
    /**
     * Kind 0 requires an AnimatedDrawable; any other drawable makes the kind-0 cases throw
     * ClassCastException.
     */
    public final int kind;

    public ia4(Drawable drawable, int kind) {
        this.kind = kind;
        // The null check runs before the drawable is stored, so a null argument never reaches the
        // field.
        EmptyTypeSerializers.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
                // Release runs in this order: stop the animation, mark it recycled, clear
                // listeners, and return the frame bitmap to the pool. Next it marks the drawable
                // not running and clears the three frame targets through the request manager. Last
                // come the decoder's buffers and previous image.
                animatedDrawable.stop();
                animatedDrawable.isRecycled = true;
                FrameState frameState = (FrameState) animatedDrawable.state.frameState;
                ip8 coil_bitmapPool = frameState.requestManager;
                frameState.listeners.clear();
                Bitmap bitmap = frameState.frameBitmap;
                if (bitmap != null) {
                    frameState.bitmapPool.put(bitmap);
                    frameState.frameBitmap = null;
                }
                frameState.running = false;
                FrameTarget frameTarget = frameState.currentFrame;
                if (frameTarget != null) {
                    coil_bitmapPool.b(frameTarget);
                    frameState.currentFrame = null;
                }
                FrameTarget frameTarget2 = frameState.nextFrame;
                if (frameTarget2 != null) {
                    coil_bitmapPool.b(frameTarget2);
                    frameState.nextFrame = null;
                }
                FrameTarget frameTarget3 = frameState.pendingFrame;
                if (frameTarget3 != null) {
                    coil_bitmapPool.b(frameTarget3);
                    frameState.pendingFrame = null;
                }
                DecoderState decoderState = frameState.decoder;
                BaseHttpClient baseHttpClient = decoderState.bitmapProvider;
                decoderState.header = null;
                byte[] bArr = decoderState.blockBytes;
                if (bArr != null) {
                    // When the array pool is absent, the buffer is not returned anywhere; the
                    // bitmap pool below is used without that check.
                    ArrayRecycler w46Var = (ArrayRecycler) baseHttpClient.arrayPool;
                    if (w46Var != null) {
                        w46Var.put(bArr);
                    }
                }
                int[] iArr = decoderState.scratchPixels;
                if (iArr != null) {
                    ArrayRecycler w46Var2 = (ArrayRecycler) baseHttpClient.arrayPool;
                    if (w46Var2 != null) {
                        w46Var2.put(iArr);
                    }
                }
                Bitmap bitmap2 = decoderState.previousImage;
                if (bitmap2 != null) {
                    ((BitmapRecycler) baseHttpClient.bitmapPool).put(bitmap2);
                }
                decoderState.previousImage = null;
                decoderState.rawData = null;
                decoderState.pixelStack = null;
                byte[] bArr2 = decoderState.workBuffer;
                if (bArr2 != null) {
                    ArrayRecycler w46Var3 = (ArrayRecycler) baseHttpClient.arrayPool;
                    if (w46Var3 != null) {
                        w46Var3.put(bArr2);
                    }
                }
                // Marks the frame state as fully cleared once every frame and buffer has been
                // handed back.
                frameState.cleared = true;
                return;
            default:
                return;
        }
    }

    @Override
    public void initialize() {
        switch (kind) {
            case 0:
                FrameState frameState = (FrameState) ((AnimatedDrawable) drawable).state.frameState;
                Bitmap bitmap = frameState.frameBitmap;
                // Kind 0 relies on frameBitmap being non-null; prepareToDraw lets the bitmap be
                // uploaded for drawing ahead of use.
                bitmap.prepareToDraw();
                return;
            default:
                Drawable drawable2 = drawable;
                // In the generic mode, only bitmap-backed and animated drawables are prepared; any
                // other drawable is left as is.
                if (drawable2 instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable2).getBitmap().prepareToDraw();
                    return;
                } else {
                    if (drawable2 instanceof AnimatedDrawable) {
                        FrameState frameState2 = (FrameState) ((AnimatedDrawable) drawable2).state.frameState;
                        frameState2.frameBitmap.prepareToDraw();
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final Class b() {
        switch (kind) {
            case 0:
                return AnimatedDrawable.class;
            default:
                return drawable.getClass();
        }
    }

    @Override
    public final Object get() {
        Drawable.ConstantState constantState;
        Drawable drawable2 = drawable;
        Drawable drawable3 = drawable2;
        // When a ConstantState exists, each call returns a new Drawable built from it, so callers
        // don't share mutable settings such as bounds. Without one, the same instance is returned
        // every time.
        constantState = drawable2.getConstantState();
        if (constantState == null) {
            return drawable3;
        }
        Drawable newDrawable = constantState.newDrawable();
        return newDrawable;
    }

    @Override
    public final int getSize() {
        int i;
        switch (kind) {
            case 0:
                FrameState frameState = (FrameState) ((AnimatedDrawable) drawable).state.frameState;
                DecoderState decoderState = frameState.decoder;
                // The byte estimate adds four parts: the frame bitmap size, the block buffer
                // length, the raw data limit and 4 bytes per scratch pixel. For example, 1000 +
                // 256 + 5000 + 4 × 100 gives 6656.
                return frameState.frameBitmapSize + frameState.decoder.blockBytes.length + decoderState.rawData.limit() + decoderState.scratchPixels.length * 4;
            default:
                Drawable drawable2 = drawable;
                int intrinsicWidth = drawable2.getIntrinsicWidth();
                // Assumes 4 bytes per pixel, so a 100 × 50 drawable gives 20000. A drawable
                // without an intrinsic size reports -1, so width -1 with height 20 gives -80,
                // which Math.max raises to 1.
                i = drawable2.getIntrinsicHeight() * intrinsicWidth * 4;
                return Math.max(1, i);
        }
    }
}
