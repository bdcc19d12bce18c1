/*
 * Loads a bitmap through BitmapLoader as a resumable suspend lambda and publishes the outcome into
 * resultState. invoke builds a fresh copy through create and starts it, so label always begins at
 * 0. invokeSuspend either suspends inside loadBitmap or carries straight on, mapping the loaded
 * value to BitmapLoaded or BitmapLoadFailed.
 */
package unnamed

import android.graphics.Bitmap

class LoadBitmapSuspend(
    @JvmField val repository: BitmapLoader,
    @JvmField val path: String,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val resultState: MutableValue,
    completion: ContinuationHandle?,
) : BaseSuspendLambda(2, completion), TwoArgFunction {
    /**
     * Resume point: 0 before loadBitmap is called, 1 once it has been called; any other value is
     * rejected with null.
     */
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: ContinuationHandle?): ContinuationHandle {
        return LoadBitmapSuspend(repository, path, width, height, resultState, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as ScopeHandle?, completion as ContinuationHandle?) as LoadBitmapSuspend)
            .invokeSuspend(UnitValue.instance)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        val loaded: Any?
        if (state != 0) {
            if (state != 1) {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineUtils.throwOnFailure(result)
            // On resume the loaded value arrives wrapped, so it is unwrapped first and then
            // handled the same way as a direct return.
            loaded = (result as ResultWrapper).value
        } else {
            CoroutineUtils.throwOnFailure(result)
            label = 1
            loaded = repository.loadBitmap(path, width, height, this)
            val suspended = SuspendSignal.COROUTINE_SUSPENDED
            if (loaded === suspended) {
                return suspended
            }
        }
        // A successful but null bitmap sets no state at all; only a failure sets BitmapLoadFailed.
        if (loaded !is ResultFailure) {
            val bitmap = loaded as Bitmap?
            if (bitmap != null) {
                resultState.setValue(BitmapLoaded(BitmapImagePainter(AndroidBitmapImage(bitmap))))
            }
        }
        if (ResultWrapper.exceptionOrNull(loaded) != null) {
            resultState.setValue(BitmapLoadFailed.instance)
        }
        return UnitValue.instance
    }
}
