/*
 * Fetches insurance quotes for the current user and publishes the outcome through a view model
 * scoped to the activity. fetchQuotes builds a request from the user profile and form answers.
 * doFetchQuotes then makes sure a session token is stored, enqueues the quotes call, and writes
 * loading, result, error or failure states into the view model. The stored token is shared with
 * EverQuoteInterceptor, which puts it on outgoing requests, so it must exist before the quotes
 * call goes out. init must run before any error path, because the fallback error is built there.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.annotations.SerializedName
import com.welsaza.android.R
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.EverQuoteUtils.QuotesRequest.Address
import com.welsaza.android.util.EverQuoteUtils.QuotesRequest.FullDate
import com.welsaza.android.util.EverQuoteUtils.QuotesRequest.Insurance
import com.welsaza.android.util.EverQuoteUtils.QuotesRequest.Person
import com.welsaza.android.util.EverQuoteUtils.QuotesRequest.RequestContext
import com.welsaza.android.util.EverQuoteUtils.QuotesRequest.Residence
import com.welsaza.android.util.EverQuoteUtils.QuotesRequest.Vehicle
import com.welsaza.android.util.extension.getDay
import com.welsaza.android.util.extension.getMonth
import com.welsaza.android.util.extension.getYear
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Call
import retrofit2.Callback
import java.util.Calendar
import java.util.UUID
import androidx.lifecycle.Observer
import unnamed.ReferenceHolder

object EverQuoteUtils {
  /**
   * Set only by init; an error path reached before init throws, because the lateinit property is
   * still unset.
   */
  private lateinit var defaultErrorResponse: ErrorResponse
  /**
   * Persisted through PrefUtils. A null value means a new token must be fetched; logOut and a
   * 401/403 reply both reset it to null.
   */
  private var jwt by PrefUtils.string("EverQuoteViewModel.savedJwt")

  /**
   * Reached only when getting the token fails: it clears the in-flight flag and reports the error
   * while keeping the last result.
   */
  private fun onQuotesError(model: EverQuoteViewModel, error: ErrorResponse) {
    model.setQuotesSeen(false)
    model.setError(model.queryState.value.maybeResult(), error)
  }

  /**
   * Calls onSuccess at once when a token is stored; otherwise it fetches one, stores it, then
   * continues. A non-success reply and a network failure both end in onError with the default
   * error.
   */
  private fun ensureIsAuthenticated(namespace: String, correlationId: String, onSuccess: () -> Unit, onError: (ErrorResponse) -> Unit) {
    if (null != jwt) {
      onSuccess()
      return
    }

    RESTData.sessionTokenApi.fetchSessionToken(namespace, correlationId).enqueue(object : Callback<String> {
      override fun onResponse(call: Call<String>, response: retrofit2.Response<String>) {
        val raw = response.raw()
        if (raw.isSuccessful) {
          // A successful reply is expected to carry a body; a null body throws here and the
          // callbacks are not called.
          jwt = response.body()!!
          onSuccess()
        } else {
          TrackHelper.error(RuntimeException("error getting EverQuote session token: " + raw.code))
          onError(defaultErrorResponse)
        }
      }

      override fun onFailure(call: Call<String>, t: Throwable) {
        TrackHelper.error(t)
        onError(defaultErrorResponse)
      }
    })
  }

  /**
   * retry allows one more attempt after the server rejects the token; the inner call passes false,
   * so a second 401/403 ends in an error instead of looping.
   */
  fun doFetchQuotes(vm: EverQuoteViewModel, namespace: String, correlationId: String, request: QuotesRequest, retry: Boolean = true) {
    val prevResult = vm.queryState.value.maybeResult()
    // The previous result is kept so it stays visible while loading and after an error or failure.
    vm.setLoading(prevResult)
    // Set to true while the request is in flight; every reply path and the token error path set it
    // back to false.
    vm.setQuotesSeen(true)
    ensureIsAuthenticated(namespace, correlationId, {
      RESTData.everQuoteApi.fetchQuotes(request).enqueue(object : Callback<QuotesResponse> {
        override fun onResponse(call: Call<QuotesResponse>, response: retrofit2.Response<QuotesResponse>) {
          vm.setQuotesSeen(false)
          val raw = response.raw()
          if (raw.isSuccessful) {
            vm.setResult(response.body()!!)
          } else {
            if (retry && (401 == raw.code || 403 == raw.code)) {
              // Session token rejected: drop it and try once more with a fresh one
              jwt = null
              doFetchQuotes(vm, namespace, correlationId, request, false)
            } else {
              // Takes a "message" string from the JSON error body and keeps the default title: a
              // body of {"message":"Invalid zip"} gives the default title with "Invalid zip". A
              // body without a string message, or one that parses to null, falls back to the whole
              // default error.
              val rawBody = response.errorBody()!!.string()
              val map = JsonUtils.fromJson<Map<String, Any>>(rawBody)
              val message = map?.get("message") as? String
              vm.setError(prevResult, if (null != message) ErrorResponse(defaultErrorResponse.title, message) else defaultErrorResponse)
            }
          }
        }

        override fun onFailure(call: Call<QuotesResponse>, t: Throwable) {
          vm.setQuotesSeen(false)
          vm.setFailure(prevResult, t)
        }
      })
    }, { onQuotesError(vm, it) })
  }

  /**
   * homeowner true, false and null map to "OWN", "RENT" and no status. A known insurer adds one
   * current AUTO insurance entry. The default car is added only when make, model and year are all
   * set.
   */
  private fun newQuotesRequest(user: User, zipcode: String, birthDate: Calendar?, currentInsurer: String?, homeowner: Boolean?): QuotesRequest {
    val status = when (homeowner) {
      true -> "OWN"
      false -> "RENT"
      null -> null
    }

    val insurances = when {
      null != currentInsurer -> listOf(Insurance(true, "AUTO", currentInsurer))
      else -> listOf()
    }

    val vehicles = ArrayList<Vehicle>()
    user.defaultCar.run {
      if (null != make && null != model && null != year) {
        vehicles.add(Vehicle(make, model, year))
      }
    }

    // "PRE_INTERACTION" only when nothing is known: no status, insurer, car, email, first name or
    // last name. Any one of them gives "MID_INTERACTION". Zipcode and birthDate do not affect this
    // choice.
    val engagement = if (null == status && insurances.isEmpty() && vehicles.isEmpty() && null == user.email && null == user.firstName && null == user.lastName)
      "PRE_INTERACTION"
    else
      "MID_INTERACTION"

    // The user is the only person, marked "SELF" with no email opt-in; the birth date is split
    // into parts by the extension helpers.
    val primaryPerson = Person(user.email, user.firstName, user.lastName, birthDate?.let { FullDate(it.getYear(), it.getMonth(), it.getDay()) }, "SELF", false)

    return QuotesRequest(RequestContext(engagement, "AUTO"), Residence(Address(zipcode), status), listOf(primaryPerson), insurances, vehicles)
  }

  /**
   * Scoped to the activity, so every fragment of that activity shares the same instance and state.
   */
  private fun getViewModel(activity: FragmentActivity): EverQuoteViewModel {
    return ViewModelProvider(activity).get(EverQuoteViewModel::class.java)
  }

  class EverQuoteViewModel : QueryStateViewModel<QuotesResponse>() {
    private val _quotesSeen: NonNullMutableLiveData<Boolean> = NonNullMutableLiveData(true)
    val quotesSeen: NonNullLiveData<Boolean> = _quotesSeen

    fun setQuotesSeen(value: Boolean) {
      // Writes only on a change, so observers see no repeated equal values.
      if (value != _quotesSeen.value) _quotesSeen.value = value
    }
  }

  fun fetchQuotes(activity: FragmentActivity, zipcode: String, birthDate: Calendar?, currentInsurer: String?, homeowner: Boolean?) {
    // Throws if the user is not loaded yet or the namespace is missing, before any request is
    // sent. The correlation id joins the user id with a random UUID, so each call gets a new one.
    val user = UserUtils.getViewModel(activity).user.value!!
    doFetchQuotes(getViewModel(activity),
        ReferenceHolder.getReference().everquoteNamespace ?: error("missing EverQuote namespace"),
        "${user.id}-${UUID.randomUUID()}",
        newQuotesRequest(user, zipcode, birthDate, currentInsurer, homeowner))
  }

  fun init(context: Context) {
    defaultErrorResponse = ErrorResponse(context.getString(R.string.deals_insurance_quotes_error), context.getString(R.string.error_no_internet))
  }

  fun logOut() {
    jwt = null
  }

  fun observe(fragment: Fragment, observer: Observer<QueryState<QuotesResponse>>) {
    // The cast lets the observer, typed for non-null states, subscribe to the nullable query
    // state.
    getViewModel(fragment.requireActivity())
      .queryState.observe(fragment.viewLifecycleOwner, observer as Observer<in QueryState<QuotesResponse>?>)
  }

  fun observeQuotesSeen(activity: FragmentActivity, observer: Observer<Boolean>) {
    getViewModel(activity).quotesSeen.observe(activity, observer)
  }

  fun observeQuotesSeen(fragment: Fragment, observer: Observer<Boolean>) {
    getViewModel(fragment.requireActivity()).quotesSeen.observe(fragment.viewLifecycleOwner, observer)
  }

  fun get(activity: FragmentActivity): QueryState<QuotesResponse>? {
    return getViewModel(activity).queryState.value
  }

  fun getQuotesSeen(activity: FragmentActivity): Boolean {
    return getViewModel(activity).quotesSeen.value
  }

  fun setQuotesSeen(activity: FragmentActivity) {
    getViewModel(activity).setQuotesSeen(true)
  }

  fun trackQuoteShown(quote: Quote) {
    // tracked is set only on a successful reply, so a failed report is sent again the next time
    // the quote is shown. Two calls made before the first reply both send a request.
    if (quote.tracked) return
    RESTData.everQuoteApi.trackImpression(quote.id).enqueue(object : Callback<Unit> {
      override fun onResponse(call: Call<Unit>, response: retrofit2.Response<Unit>) {
        val raw = response.raw()
        if (raw.isSuccessful) {
          quote.tracked = true
        } else {
          TrackHelper.error(RuntimeException("error tracking quote as shown: ${raw.code} - ${response.errorBody()?.string()}"))
        }
      }

      override fun onFailure(call: Call<Unit>, t: Throwable) {
        TrackHelper.error(t)
      }
    })
  }

  /**
   * Adds three headers to every request it intercepts. It throws if the bearer token or the
   * session token is missing, so ensureIsAuthenticated must have stored a token first.
   */
  object EverQuoteInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
      val request = with(chain.request().newBuilder()) {
        header("Origin", "https://www.parking-app.example")
        header("Authorization", "Bearer " + (ReferenceHolder.getReference().everquoteToken ?: error("missing EverQuote token")))
        header("X-EverQuote-Session-Token", jwt ?: error("missing EverQuote JWT"))
        build()
      }
      return chain.proceed(request)
    }
  }

  /**
   * Serialized by property name; nullable fields such as residenceStatus, email or birthDate may
   * be null when the matching data is unknown.
   */
  data class QuotesRequest(val requestContext: RequestContext, val residence: Residence, val people: List<Person>, val currentInsurances: List<Insurance>, val vehicles: List<Vehicle>) {
    data class Vehicle(val make: String, val model: String, val year: Int)

    data class Insurance(val currentlyInsured: Boolean, val insuranceType: String, val currentInsurer: String?)

    data class RequestContext(val engagement: String, val primaryVertical: String)

    data class Person(val email: String?, val firstName: String?, val lastName: String?, val birthDate: FullDate?, val relationshipToPrimaryDriver: String, val emailOptIn: Boolean)

    data class Residence(val address: Address, val residenceStatus: String?)

    data class Address(val zip: String)

    data class FullDate(val year: Int, val month: Int, val day: Int)
  }

  /**
   * The JSON key "impressions" is read into quotes.
   */
  data class QuotesResponse(@SerializedName("impressions") val quotes: List<Quote>)

  data class Quote(@SerializedName("impressionId") val id: String, val logoUrl: String, val name: String, val headline: String, val content: String, val actions: List<Action>) {
    /**
     * clicked and tracked carry no serialization annotation; in this code only trackQuoteShown
     * sets tracked.
     */
    var clicked: Boolean = false
    var tracked: Boolean = false

    /**
     * Returns the first action of type "click" and throws if there is none, so in practice it
     * never yields null.
     */
    val clickAction: Action?
      get() = actions.find { it.type == "click" }
        ?: error("no click action found in ${actions.size} actions")

    data class Action(val type: String, val url: String, val bidCents: Int)
  }
}
