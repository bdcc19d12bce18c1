/*
 * Request body holding comments; new wraps one text with the picture's id in a one-element list.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.Comments
import com.welsaza.android.model.business.SpotPicture

data class CommentsRequest(val comments: List<Comments>) {

    companion object {
        fun new(picture: SpotPicture, body: String): CommentsRequest {
            return CommentsRequest(listOf(Comments(picture.id, body)))
        }
    }
}
