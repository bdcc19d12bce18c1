package unnamed

import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

/**
 * One way to share the app (type 1 e-mail, 2 messaging app, 3 SMS, 4 more), with the app that
 * handles it; "more" has no app.
 */
data class ShareOption(
    val type: Int,
    val label: CharSequence,
    val icon: Drawable,
    val resolveInfo: ResolveInfo?
)
