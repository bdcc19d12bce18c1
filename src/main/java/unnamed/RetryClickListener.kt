package unnamed

import android.view.View
import com.welsaza.android.ui.StartActivity

/** Retry on the start screen's error view (kind 0): hides the error and loads everything again. */
class RetryClickListener(val activity: StartActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.errorView.visibility = View.GONE
        activity.fetchInitialData()
    }
}
