package unnamed

import com.welsaza.android.model.ws.CitySearchResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.CitySearchFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The debounced city search that AppTaggedTextWatcher (tag 2) posts for CitySearchFragment: the
 * call is kept in pendingSearch so the next edit can cancel it, and the found cities go to
 * citiesState. A failed search, or one answered with an error status, becomes a Failure state.
 */
class CitySearchRunnable(
    @JvmField val fragment: CitySearchFragment,
    @JvmField val query: CharSequence
) : Runnable {
    override fun run() {
        val call = RESTData.placesApi.searchCities(query.toString())
        fragment.pendingSearch = call
        call.enqueue(object : Callback<CitySearchResponse> {
            override fun onResponse(call: Call<CitySearchResponse>, response: Response<CitySearchResponse>) {
                val body = response.body()
                fragment.citiesState.value = if (response.isSuccessful && body != null) {
                    QueryState.Success<List<Any>>(body.cities)
                } else {
                    QueryState.Failure<List<Any>>(null, HttpException(response))
                }
            }

            override fun onFailure(call: Call<CitySearchResponse>, t: Throwable) {
                // A search cancelled by a newer edit reports nothing.
                if (call.isCanceled) return
                fragment.citiesState.value = QueryState.Failure<List<Any>>(null, t)
            }
        })
    }
}
