package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.welsaza.android.R
import com.welsaza.android.util.NotificationUtils

/**
 * The picture shared from the suspension sheet: the notification's message, dates and suspended
 * regulations under the app logo, without the sheet's toolbar and buttons.
 */
class SuspensionShareView(
    context: Context,
    notification: NotificationUtils.SuspensionNotification
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_suspension, this, true)
        val binding = SuspensionBinding.bind(this)
        binding.titleText.text = notification.message
        binding.datesText.text = notification.dates
        binding.recycler.isNestedScrollingEnabled = false
        binding.recycler.adapter = SuspensionRegulationAdapter(notification.suspendedRegulations)
        binding.toolbar.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
        binding.knowMoreText.visibility = View.GONE
    }
}
