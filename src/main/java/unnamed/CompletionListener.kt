package unnamed

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welsaza.android.cache.UserCache

/**
 * Receives the FCM token App asks for at start-up (kind 24) and stores it, so the next device
 * update sends it to the backend. A failed request keeps the stored token.
 */
class CompletionListener(private val context: Context, private val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            LogDispatcher.w("App", "Fetching FCM registration token failed", task.exception)
            return
        }
        UserCache.saveFirebaseToken(context, task.result)
    }
}
