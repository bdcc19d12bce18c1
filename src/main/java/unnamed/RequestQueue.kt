package unnamed

import android.view.View
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.StartActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The start screen's loads. start() sends every queued call at once; each success goes to its
 * holder's onSuccess with the body. Once all have succeeded the activity may navigate. The first
 * failure gives its holder's onError the HTTP code (-1 without a response) and shows the error
 * view, whose retry queues everything again.
 */
class RequestQueue(val activity: StartActivity) {
    val tasks = mutableListOf<CallbackHolder2>()
    private var remaining = 0
    private var failed = false

    fun start() {
        failed = false
        val started = tasks.toList()
        remaining = started.size
        if (remaining == 0) {
            onAllDone()
            return
        }
        for (task in started) {
            @Suppress("UNCHECKED_CAST")
            val call = task.call as Call<Any?>
            call.enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    if (response.isSuccessful) {
                        task.onSuccess?.invoke(response.body())
                        task.closed = true
                        remaining--
                        if (remaining == 0 && !failed) onAllDone()
                    } else {
                        onError(task, response.code(), response.message())
                    }
                }

                override fun onFailure(call: Call<Any?>, t: Throwable) {
                    onError(task, -1, t.message ?: t.toString())
                }
            })
        }
    }

    private fun onError(task: CallbackHolder2, code: Int, message: String) {
        task.onError?.invoke(code)
        task.closed = true
        if (failed) return
        failed = true
        TrackHelper.loadError(message)
        activity.binding.errorView.visibility = View.VISIBLE
    }

    private fun onAllDone() {
        tasks.clear()
        activity.readyToNavigate = true
        activity.navigateIfReady()
    }
}
