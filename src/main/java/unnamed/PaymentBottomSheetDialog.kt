package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The payment confirmation sheet's dialog: back first closes the add payment method screen
 * (a child fragment on the back stack) before the sheet itself.
 */
class PaymentBottomSheetDialog(
    private val fragment: Fragment,
    context: Context,
    theme: Int
) : BottomSheetDialog(context, theme) {

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fragment.childFragmentManager.backStackEntryCount > 0) {
            fragment.childFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
