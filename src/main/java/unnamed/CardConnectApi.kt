package unnamed

import com.welsaza.android.model.ws.CardConnectTokenizeRequest
import com.welsaza.android.model.ws.CardConnectTokenizeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * CardConnect's tokenizer: turns an encrypted Google Pay payload into a CardConnect token.
 */
interface CardConnectApi {

    @POST("cardsecure/api/v1/ccn/tokenize")
    fun tokenize(@Body request: CardConnectTokenizeRequest): Call<CardConnectTokenizeResponse>
}
