package unnamed

import retrofit2.Call
import com.welsaza.android.model.business.City
import com.welsaza.android.model.ws.CitySearchResponse
import com.welsaza.android.model.ws.PoiSearchResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Endpoint paths are relative to the Retrofit base URL.
 */
interface PlacesApi {
    @GET("cities/search")
    fun searchCities(@Query("q") query: String): Call<CitySearchResponse>
    
    @GET("cities/{id}")
    fun getCity(@Path("id") id: Int): Call<City>
    
    /**
     * Retrofit leaves a null query, category, near or bias out of the query string, so a search
     * near a point needs no text.
     */
    @GET("pois/search")
    fun searchPois(
        @Query("q") query: String? = null,
        @Query("category") category: String? = null,
        @Query("near") near: String? = null,
        @Query("bias") bias: String? = null
    ): Call<PoiSearchResponse>
}
