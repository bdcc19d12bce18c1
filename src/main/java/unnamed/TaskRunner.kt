package unnamed

import com.welsaza.android.ui.LoginActivity
import retrofit2.Call
import retrofit2.Callback

/** The login screen's follow-up loads: start() sends each added call with its callback. */
class TaskRunner(val activity: LoginActivity) {
    private val tasks = mutableListOf<Pair<Call<*>, Callback<*>>>()

    fun clear() {
        tasks.clear()
    }

    fun <T> addTask(call: Call<T>, callback: Callback<T>) {
        tasks.add(call to callback)
    }

    fun start() {
        for ((call, callback) in tasks.toList()) {
            @Suppress("UNCHECKED_CAST")
            (call as Call<Any?>).enqueue(callback as Callback<Any?>)
        }
    }
}
