/*
 * An alpha animation from transparent to opaque that lasts the platform's short animation time.
 */
package com.welsaza.android.util.extension

import android.content.Context
import android.view.animation.AlphaAnimation

class FadeInAnimation(context: Context) : AlphaAnimation(0f, 1f) {
    init {
        duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }
}
