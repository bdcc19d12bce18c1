package unnamed

import android.content.Context
import android.widget.Toast
import com.welsaza.android.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer to the magic-link request (kind 3): says where the link went, or that it could not be
 * sent; either way the form is usable again.
 */
class MagicLinkRequestCallback(
    private val onDone: () -> Unit,
    private val context: Context,
    private val email: String,
    private val kind: Int
) : Callback<Unit> {
    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        if (response.isSuccessful) {
            Toast.makeText(context, context.getString(R.string.magic_link_sent, email), Toast.LENGTH_LONG).show()
        } else {
            LogDispatcher.w("MagicLinkFragment", "Magic link request failed: ${response.code()}")
            Toast.makeText(context, R.string.error_sending_magic_link, Toast.LENGTH_LONG).show()
        }
        onDone()
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        LogDispatcher.w("MagicLinkFragment", "Magic link request failed", t)
        Toast.makeText(context, R.string.error_sending_magic_link, Toast.LENGTH_LONG).show()
        onDone()
    }
}
