package unnamed

import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.ui.PointsGainDialogFragment

/** Told what the user did with a points gain shown to them. */
interface PointsGainListener {
    fun onPointsGainAction(dialog: PointsGainDialogFragment?, item: PointsHistory.Item)

    fun onPointsGainDismissed(dialog: PointsGainDialogFragment?, item: PointsHistory.Item)
}
