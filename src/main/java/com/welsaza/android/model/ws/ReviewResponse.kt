/*
 * Response body that wraps a single provider review.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.ProviderReviews

data class ReviewResponse(val review: ProviderReviews.Review) : AppResponseBody()
