/*
 * Response body that carries a single gas-prices picture.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.SpotPicture

data class GasPricesPictureResponse(
    val gasPricesPicture: SpotPicture) : AppResponseBody()
