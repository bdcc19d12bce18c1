/*
 * Response body that wraps a single spot picture.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.SpotPicture

data class SpotPictureResponse(val picture: SpotPicture) : AppResponseBody()
