package com.welsaza.android

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.ws.BookingPaymentRequest
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.model.ws.maybeResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.RESTData
import java.util.Calendar
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.welsaza.android.ui.component.DateTimePicker
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.extension.newInstance
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.Place
import com.welsaza.android.ui.BookFragment
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.ui.BookingResultsFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.ui.MonthlyRequestFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.model.business.Park
import androidx.lifecycle.ViewModelProvider
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.ui.BookingVenueFragment
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.ui.VenueSearchFragment
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.ui.AppDialogFragment
import com.welsaza.android.ui.ShareFragment
import com.welsaza.android.service.NotificationsService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import com.welsaza.android.ui.CarInfoDialogFragment
import com.welsaza.android.ui.CelebrationDialogFragment
import com.welsaza.android.ui.DealsFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MonthlyBookingDetailsDialogFragment
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.MonthlyBookingSearchFragment
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.google.android.gms.wallet.PaymentsClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Booking garage parking (hourly, airport, event, monthly) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {

    companion object {
        /** The stand-in's Fifth & Mission garage, sold through deals,, near the searched place. */
        const val GARAGE = 202
        /** Full for monthly parking on the stand-in. */
        const val FULL_GARAGE = 201

        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        opened.reversed().forEach { it.close() }
        BookingSearchFragment.selectedPlace = null
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Runs the start for the demo user (with no bookings on the stand-in unless not [clear]) and opens the deals tab. */
    private fun openDeals(clear: Boolean = true): Pair<MainActivity, DealsFragment> {
        if (clear) {
            StandIn.server.state.bookings.removeIf { it.userId == 1 }
            StandIn.server.state.monthlyBookings.removeIf { it.userId == 1 }
            StandIn.signInDemoUser()
        }
        val main = StandIn.startToMain(opened)
        return main to StandIn.dealsTab(main)
    }

    /** Opens the monthly search of the book tab, reached from the deals tab. */
    private fun openMonthlySearch(): Triple<MainActivity, BookFragment, MonthlyBookingSearchFragment> {
        val (main, deals) = openDeals()
        StandIn.tapDeal(deals, DealsFragment.DealType.BOOK)
        val book = StandIn.shownWithin<BookFragment>(main.supportFragmentManager)
        book.requireView().findViewById<View>(R.id.filterMonthlyText)!!.performClick()
        return Triple(main, book, StandIn.shownWithin<MonthlyBookingSearchFragment>(book.childFragmentManager))
    }

    /** Waits for the list row titled [title]. */
    private fun row(recycler: RecyclerView, title: String): View {
        var found: View? = null
        StandIn.waitFor("the row $title") {
            StandIn.layOut(recycler, upTo = 4000)
            found = (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(android.R.id.text1)?.text == title }
            found != null
        }
        return found!!
    }

    /** Goes from the deals tab through the hourly search and its results to the checkout of [GARAGE]'s deal. */
    private fun openCheckout(main: MainActivity, deals: DealsFragment): BookingPaymentFragment {
        StandIn.tapDeal(deals, DealsFragment.DealType.BOOK)
        val book = StandIn.shownWithin<BookFragment>(main.supportFragmentManager)
        // The page opens on the tab of the last search; the hourly tab is picked.
        book.requireView().findViewById<View>(R.id.filterTransientText)!!.performClick()
        val search = StandIn.shownWithin<BookingSearchFragment>(book.childFragmentManager)
        // The place picked in the place search comes back through the book page.
        book.onPlaceSelected(Place("Ferry Building", "1 Ferry Building, San Francisco, CA", -122.3937, 37.7955))
        assertEquals("1 Ferry Building, San Francisco, CA", search.binding.placeItem.text.toString())
        search.binding.searchButton.performClick()

        val results = StandIn.shownWithin<BookingResultsFragment>(main.supportFragmentManager)
        // The stand-in's garages near the place, cheapest first; the Fifth & Mission garage is tapped and its
        // sheet offers its deal for the searched times.
        row(results.binding.bookingResultsRecycler, "Fifth & Mission Garage").performClick()
        val sheet = StandIn.shownWithin<SpotInfoSheet>(results.childFragmentManager)
        StandIn.waitFor("the garage's deal") {
            StandIn.layOut(sheet.binding.dealRecycler, upTo = 4000)
            sheet.binding.dealRecycler.childCount == 1
        }
        sheet.binding.dealRecycler.getChildAt(0).findViewById<View>(R.id.bookButton)!!.performClick()
        return StandIn.shownWithin(main.supportFragmentManager)
    }

    @Test
    fun hourlyGarageBookedAndPaidByCard() {
        val (main, deals) = openDeals()
        val payment = openCheckout(main, deals)
        // The rows show the demo user and their car; the deal's reference price is struck through before its price.
        assertEquals(UserCache.requireUser.summary, payment.binding.personalInfoItem.text.toString())
        assertEquals("7ABC123, 2019 Honda Civic, Blue", payment.binding.carInfoItem.text.toString())
        StandIn.waitFor("the price") { payment.binding.priceText.text.isNotEmpty() }
        val price = payment.binding.priceText.text as Spanned
        val strike = price.getSpans(0, price.length, StrikethroughSpan::class.java).single()
        assertEquals("$10.80", price.substring(price.getSpanStart(strike), price.getSpanEnd(strike)))
        payment.binding.continueButton.performClick()
        // The confirmation sheet pays with the demo user's card and its security code.
        val confirm = StandIn.shownWithin<BookingPaymentConfirmationDialogFragment>(main.supportFragmentManager)
        StandIn.waitFor("the card") { confirm.selectedCard != null }
        confirm.binding.ccvItem.text = "123"
        confirm.binding.payButton.performClick()

        val celebration = StandIn.shownWithin<CelebrationDialogFragment>(main.supportFragmentManager)
        val stored = StandIn.server.state.bookings.single { it.userId == 1 }
        assertEquals(GARAGE, stored.booking.segmentId)
        assertEquals("card", stored.paidWith)
        assertEquals("7ABC123", stored.booking.licensePlate)
        assertTrue(StandIn.requested("POST", "api/v3/bookings"))
        // The payment flow is closed under the celebration, which names the receipt's address and, with no
        // plan to upgrade to (billing answers unpaid), offers inviting friends.
        assertTrue(StandIn.find(main.supportFragmentManager, BookingPaymentFragment::class.java) == null)
        assertTrue(celebration.binding.titleText.text.contains("demo@parking-app.example"))
        celebration.binding.followUpButton.performClick()
        StandIn.shownWithin<ShareFragment>(main.supportFragmentManager)
        StandIn.waitFor("the closed celebration") { !celebration.isAdded }
    }

    /** Books [GARAGE] for the demo user through the app's booking service, tomorrow from 10:00 to 12:00. */
    private fun bookTomorrow(): BookingPayment {
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 2) }
        val response = RESTData.paymentGatewayApi.book(BookingPaymentRequest(
            cardId = 1, cvc = "123", stripeToken = null, source = "welsaza", segmentId = GARAGE, rate = 9.0,
            startTime = FormatUtils.rfc3339Time(start), endTime = FormatUtils.rfc3339Time(end), email = "demo@parking-app.example",
            licensePlate = "7ABC123", licensePlateState = "CA", phoneNumber = null, carMake = null, carModel = null, carColor = null,
            parkingTypeId = "hourly",
        )).execute()
        assertTrue(response.errorBody()?.string() ?: "", response.isSuccessful)
        return response.body()!!.payment
    }

    /** Opens the book page from the deals tab and returns its hourly search page. */
    private fun openBookingSearch(main: MainActivity, deals: DealsFragment): BookingSearchFragment {
        StandIn.tapDeal(deals, DealsFragment.DealType.BOOK)
        return StandIn.shownWithin(StandIn.shownWithin<BookFragment>(main.supportFragmentManager).childFragmentManager)
    }

    @Test
    fun upcomingBookingShownWithDetailsAndCancelled() {
        StandIn.server.state.bookings.removeIf { it.userId == 1 }
        StandIn.signInDemoUser()
        val booking = bookTomorrow()
        val (main, deals) = openDeals(clear = false)
        val search = openBookingSearch(main, deals)

        // The upcoming booking replaces the search form.
        StandIn.waitFor("the upcoming booking") { search.binding.upcomingBookingGarageText.text == "Fifth & Mission Garage" }
        assertTrue(search.binding.upcomingBookingConfirmationText.text.contains(booking.reservationId))
        assertFalse(search.binding.searchButton.isVisible)
        assertTrue(search.binding.upcomingBookingCancelButton.isVisible)

        // Its history row opens the details with the reservation and the garage's instructions.
        row(search.binding.historyRecycler, "Fifth & Mission Garage").performClick()
        val details = StandIn.shownWithin<BookingDetailsDialogFragment>(main.supportFragmentManager)
        assertTrue(details.binding.reservationIdText.text.contains(booking.reservationId))
        assertTrue(details.binding.instructionsText.text.contains("Minna St entrance"))
        details.dismiss()

        // Cancelling, once confirmed, cancels it on the stand-in and brings back the search form.
        search.binding.upcomingBookingCancelButton.performClick()
        StandIn.confirmLatestAlert()
        val stored = StandIn.server.state.bookings.single { it.booking.id == booking.id }
        StandIn.waitFor("the cancel") { stored.cancelled && search.binding.searchButton.isVisible }
        assertTrue(StandIn.requested("DELETE", "api/v3/bookings/${booking.id}"))
        assertFalse(search.binding.upcomingBookingGarageText.isVisible)
    }

    @Test
    fun monthlySpotBookedAndPaidByCard() {
        val (main, book, search) = openMonthlySearch()
        // Picking the place searches at once and opens the results on the cheapest monthly garage.
        book.onPlaceSelected(Place("Ferry Building", "1 Ferry Building, San Francisco, CA", -122.3937, 37.7955))
        val results = StandIn.shownWithin<BookingResultsFragment>(main.supportFragmentManager)
        assertTrue(results.isMonthly)
        row(results.binding.bookingResultsRecycler, "Fifth & Mission Garage").performClick()
        val sheet = StandIn.shownWithin<SpotInfoSheet>(results.childFragmentManager)
        // The sheet's monthly button lists the garage's monthly deals.
        StandIn.waitFor("the garage's spot info") { SpotInfoUtils.getSpotInfoState(main).maybeResult()?.status?.id == GARAGE }
        sheet.binding.monthlyButton.performClick()
        StandIn.waitFor("the garage's monthly deal") {
            StandIn.layOut(sheet.binding.monthlyDealRecycler, upTo = 4000)
            sheet.binding.monthlyDealRecycler.childCount == 1
        }
        sheet.binding.monthlyDealRecycler.getChildAt(0).findViewById<View>(R.id.bookButton)!!.performClick()

        val payment = StandIn.shownWithin<MonthlyBookingPaymentFragment>(main.supportFragmentManager)
        assertEquals(UserCache.requireUser.summary, payment.binding.personalInfoItem.text.toString())
        assertEquals("7ABC123, 2019 Honda Civic, Blue", payment.binding.carInfoItem.text.toString())
        payment.binding.continueButton.performClick()
        val confirm = StandIn.shownWithin<BookingPaymentConfirmationDialogFragment>(main.supportFragmentManager)
        StandIn.waitFor("the card") { confirm.selectedCard != null }
        confirm.binding.ccvItem.text = "123"
        confirm.binding.payButton.performClick()

        StandIn.shownWithin<CelebrationDialogFragment>(main.supportFragmentManager)
        val stored = StandIn.server.state.monthlyBookings.single { it.userId == 1 }
        assertEquals(GARAGE, stored.booking.segmentId)
        assertEquals(280.0, stored.booking.rate, 0.0)
        assertEquals("card", stored.paidWith)
        assertTrue(StandIn.requested("POST", "api/v3/monthly_bookings"))

        // Back on the monthly tab its history lists the booking, whose row opens its details.
        row(search.binding.historyRecycler, "Fifth & Mission Garage").performClick()
        val details = StandIn.shownWithin<MonthlyBookingDetailsDialogFragment>(main.supportFragmentManager)
        assertEquals("Fifth & Mission Garage", details.binding.garageNameText.text.toString())
        StandIn.waitFor("the card paid with") { details.binding.paymentMethodItem.text.toString().contains("4242") }
    }

    @Test
    fun missingCarDetailsAreAskedForSavedAndTheCheckoutGoesOn() {
        // The demo user's car has no plate yet, which the garage's deal requires.
        val record = StandIn.server.state.users.getValue(1)
        val before = record.user
        record.user = before.copy(cars = before.cars.map { it.copy(licensePlate = null) })
        try {
            val (main, deals) = openDeals()
            val payment = openCheckout(main, deals)
            payment.binding.continueButton.performClick()
            StandIn.confirmLatestAlert()

            val car = StandIn.shownWithin<CarInfoDialogFragment>(main.supportFragmentManager)
            assertEquals("", car.binding.licensePlateItem.text.toString())
            // The checkout opens the form without its errors (showErrorsOnOpen false); Done marks what is missing.
            assertNull(car.binding.licensePlateItem.error)
            car.binding.toolbar.menu.performIdentifierAction(R.id.action_done, 0)
            assertEquals(main.getString(R.string.error_required_field), car.binding.licensePlateItem.error?.toString())
            car.binding.licensePlateItem.text = "8XYZ789"
            car.binding.toolbar.menu.performIdentifierAction(R.id.action_done, 0)

            StandIn.waitFor("the saved car") { record.user.cars.single().licensePlate == "8XYZ789" }
            assertTrue(StandIn.requested("PUT", "api/v4/cars"))
            assertEquals("8XYZ789", UserCache.requireUser.defaultCar.licensePlate)
            assertEquals("8XYZ789, 2019 Honda Civic, Blue", payment.binding.carInfoItem.text.toString())
            // With the details complete the checkout continues to its confirmation sheet.
            StandIn.shownWithin<BookingPaymentConfirmationDialogFragment>(main.supportFragmentManager)
            assertTrue(!car.isAdded)
        } finally {
            record.user = before
        }
    }

    @Test
    fun celebrationPushShownOverTheOpenApp() {
        fun stored() = StandIn.server.state.users[1]!!.user.notificationSettings!!
        stored().availabilityCelebration = true
        val main = StandIn.demoUserMain(opened)
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("tag", "celebration-1").addData("notif_type", "celebration")
            .addData("celebration_title", "Well parked!").addData("celebration_message", "100 days without a ticket.")
            .build()
        val service = Robolectric.setupService(NotificationsService::class.java)
        service.onMessageReceived(message)

        val dialog = StandIn.shownWithin<AppDialogFragment>(main.supportFragmentManager)
        val view = dialog.requireView()
        assertEquals("Well parked!", view.findViewById<TextView>(R.id.titleText)!!.text.toString())
        assertEquals("100 days without a ticket.", view.findViewById<TextView>(R.id.hintText)!!.text.toString())
        view.findViewById<View>(R.id.positiveButton)!!.performClick()
        StandIn.waitFor("the closed celebration") { !dialog.isAdded }

        // Pushed again, its "Turn off these notifications" turns them off on the server.
        service.onMessageReceived(message)
        StandIn.shownWithin<AppDialogFragment>(main.supportFragmentManager).requireView().findViewById<View>(R.id.negativeButton)!!.performClick()
        StandIn.waitFor("the celebrations turned off by PUT api/v4/settings") { !stored().availabilityCelebration }

        // An open spot pushed over the open app is celebrated, with the spot at hand.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("notif_type", "open_spot").addData("tag", "open-spot-101")
            .addData("title", "A spot opened up").addData("body", "On Market St")
            .addData("segment_id", "101").addData("lng", "-122.3959").addData("lat", "37.7937")
            .addData("address", "100 Market St, San Francisco, CA").build())
        val openSpot = StandIn.shownWithin<CelebrationDialogFragment>(main.supportFragmentManager)
        assertTrue(openSpot.celebration is unnamed.OpenSpotCelebration)
        openSpot.binding.otherActionButton.performClick()
        StandIn.waitFor("the closed open-spot celebration") { !openSpot.isAdded }

        // A park with a time limit, celebrated on a plan without parking reminders: the hint offers the plan that has them.
        val premium = unnamed.ReferenceHolder.getReference().entitlements.getValue("premium")
        ViewModelProvider(main)[PurchasesUtils.PurchasesViewModel::class.java]
            .setOfferings(listOf(PurchasesUtils.Offering("premium", premium, emptyList())))
        val now = System.currentTimeMillis() / 1000
        NavigationUtils.showCelebrationDialog(main, Park(
            1, 1, -122.3959, 37.7937, 101, "100 Market St, San Francisco, CA", now, now + 7200, now + 7200, "manual", null))
        StandIn.shownWithin<CelebrationDialogFragment>(main.supportFragmentManager).binding.hintText.performClick()
        assertEquals(main.getString(R.string.upsell_dialog_parking_reminders, premium.displayName),
            StandIn.latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun airportParkingFoundAndOpenedForBooking() {
        val (main, deals) = openDeals()
        StandIn.tapDeal(deals, DealsFragment.DealType.AIRPORT)
        val airport = StandIn.shownWithin<AirportParkingSearchFragment>(main.supportFragmentManager)
        // A touch of the place field keeps where it was released, the reveal centre of the place search.
        val now = SystemClock.uptimeMillis()
        airport.binding.placeItem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40f, 12f, 0))
        assertEquals(40 to 12, airport.pendingUpcomingCount to airport.pendingHistoryCount)
        // The airport picked in the place search comes back through the main screen to the page.
        airport.binding.placeItem.performClick()
        val page = StandIn.shown<PlaceSearchFragment>(main, "the search page")
        page.binding.searchEditText.setText("San Francisco International")
        StandIn.waitFor("the airport geocoded and found") { page.adapter.items.any { it.title.toString() == "San Francisco International Airport" } }
        val found = page.adapter.items.indexOfFirst { it.title.toString() == "San Francisco International Airport" }
        StandIn.layOut(page.binding.recycler).findViewHolderForAdapterPosition(found)!!.itemView.performClick()
        page.binding.searchButton.performClick()
        assertEquals("San Francisco International Airport", airport.binding.placeItem.text.toString())
        airport.binding.searchButton.performClick()

        // Only airport garages are offered, for the day from the start.
        val results = StandIn.shownWithin<BookingResultsFragment>(main.supportFragmentManager)
        row(results.binding.bookingResultsRecycler, "SFO Long Term Parking").performClick()
        assertEquals(1, results.binding.bookingResultsRecycler.adapter!!.itemCount)
        assertTrue(StandIn.server.requests.any { it.path.trimStart('/') == "api/v3/recommendations/booking" && it.query!!.contains("category=airport") })
        val sheet = StandIn.shownWithin<SpotInfoSheet>(results.childFragmentManager)
        StandIn.waitFor("the airport garage's deal") {
            StandIn.layOut(sheet.binding.dealRecycler, upTo = 4000)
            sheet.binding.dealRecycler.childCount == 1
        }
        sheet.binding.dealRecycler.getChildAt(0).findViewById<View>(R.id.bookButton)!!.performClick()
        val checkout = StandIn.shownWithin<BookingPaymentFragment>(main.supportFragmentManager)
        assertEquals(203, checkout.spotStatus.id)
        // The checkout keeps the airport page's stay, a day from the start rounded to half hours.
        val stay = airport.endCalendar.timeInMillis - airport.startCalendar.timeInMillis
        assertTrue(stay >= 24 * 3600_000L)
        assertEquals(stay, checkout.endTime.timeInMillis - checkout.startTime.timeInMillis)
    }

    @Test
    fun eventParkingFoundThroughTheVenueSearch() {
        // The user stands by the ballpark.
        StandIn.standAt(37.7790, -122.3900)
        val (main, deals) = openDeals()
        StandIn.tapDeal(deals, DealsFragment.DealType.EVENT)
        val event = StandIn.shownWithin<EventParkingSearchFragment>(main.supportFragmentManager)
        // The stand-in's venues near the user are listed.
        row(event.binding.nearbyRecycler, "Oracle Park")
        assertTrue(StandIn.server.requests.any { it.path.trimStart('/') == "pois/search" && it.query!!.contains("near=") })
        event.binding.venueItem.performClick()

        // The venue search asks the stand-in for venues named like the text typed.
        val venueSearch = StandIn.shownWithin<VenueSearchFragment>(main.supportFragmentManager)
        venueSearch.binding.searchEditText.setText("Oracle")
        row(venueSearch.binding.recycler, "Oracle Park").performClick()
        assertTrue(StandIn.server.requests.any { it.path.trimStart('/') == "pois/search" && it.query!!.contains("q=Oracle") })

        // The picked venue opens its booking page with its events; picking one starts the parking at the event.
        val venue = StandIn.shownWithin<BookingVenueFragment>(main.supportFragmentManager)
        assertEquals("Oracle Park", venue.binding.venueItem.text.toString())
        row(venue.binding.eventsRecycler, "Giants vs Dodgers").performClick()
        val game = venue.venueData.value!!.events.single().startDate
        assertEquals(game.timeInMillis, venue.startTime.timeInMillis)
        venue.binding.searchButton.performClick()

        val results = StandIn.shownWithin<BookingResultsFragment>(main.supportFragmentManager)
        row(results.binding.bookingResultsRecycler, "Fifth & Mission Garage")
        assertTrue(StandIn.server.requests.any {
            it.path.trimStart('/') == "api/v3/recommendations/booking" && it.query!!.contains("category=venue") &&
                it.query!!.contains("time=" + java.net.URLEncoder.encode(FormatUtils.rfc3339Time(game), "UTF-8"))
        })
    }

    /**
     * The request page as NavigationUtils opens it for a garage (the built spot sheet and results list carry no
     * control that opens it; see the report): the request sent is stored by the stand-in and celebrated.
     */
    @Test
    fun monthlySpotRequestSentForAFullGarage() {
        StandIn.server.state.monthlyRequests.removeIf { it.userId == 1 }
        val (main, book) = openMonthlySearch()
        book.onPlaceSelected(Place("Ferry Building", "1 Ferry Building, San Francisco, CA", -122.3937, 37.7955))
        val results = StandIn.shownWithin<BookingResultsFragment>(main.supportFragmentManager)
        // The stand-in's Embarcadero Center Garage is full for monthly parking: it offers no deal, so the result asks for a request.
        row(results.binding.bookingResultsRecycler, "Embarcadero Center Garage").performClick()

        val request = StandIn.shownWithin<MonthlyRequestFragment>(main.supportFragmentManager)
        request.binding.commentsEditText.setText("Weekdays only")
        request.binding.toolbar.menu.performIdentifierAction(R.id.sendItem, 0)

        StandIn.shownWithin<CelebrationDialogFragment>(main.supportFragmentManager)
        val stored = StandIn.server.state.monthlyRequests.single { it.userId == 1 }.request
        assertEquals(FULL_GARAGE, stored.garageId)
        assertEquals("Weekdays only", stored.comments)
        assertEquals("Driver", stored.lastName)
        assertEquals("Honda", stored.carMake)
        StandIn.waitFor("the closed request page") { !request.isAdded }
    }

    @Test
    fun bookingRefusedByTheServerIsShownAndCanBeRetried() {
        val (main, deals) = openDeals()
        openCheckout(main, deals).binding.continueButton.performClick()
        val confirm = StandIn.shownWithin<BookingPaymentConfirmationDialogFragment>(main.supportFragmentManager)
        StandIn.waitFor("the card") { confirm.selectedCard != null }
        // Without the card's security code the stand-in declines the charge.
        confirm.binding.payButton.performClick()
        var error: AlertDialog? = null
        StandIn.waitFor("the error") {
            error = ShadowDialog.getLatestDialog() as? AlertDialog
            error?.isShowing == true
        }
        assertEquals("The card's security code is required", error!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(StandIn.server.state.bookings.none { it.userId == 1 })
        assertTrue(confirm.isAdded)
        assertTrue(confirm.binding.payButton.isEnabled)
    }

    @Test
    fun hourlyGarageBookedWithGooglePay() {
        // The stand-in Google Pay sheet answers with a payment whose token CardConnect (the stand-in) tokenises.
        fun answer(token: String) = JSONObject().put("paymentMethodData", JSONObject().put("tokenizationData",
            JSONObject().put("type", "PAYMENT_GATEWAY").put("token", token))).toString()
        PaymentsClient.answer = answer("")
        try {
            val (main, deals) = openDeals()
            val payment = openCheckout(main, deals)
            StandIn.waitFor("Google Pay offered") { payment.binding.googlePayLayout.isVisible }
            val googlePay = payment.requireView().findViewById<View>(R.id.googlePayButton)!!
            // A payment CardConnect cannot tokenise (no data) is reported and the form given back.
            googlePay.performClick()
            var error: AlertDialog? = null
            StandIn.waitFor("the error") {
                error = ShadowDialog.getLatestDialog() as? AlertDialog
                error?.isShowing == true && error!!.findViewById<TextView>(android.R.id.message)!!.text == main.getString(R.string.error_no_internet)
            }
            error!!.dismiss()
            assertTrue(googlePay.isEnabled)
            PaymentsClient.answer = answer("""{"protocolVersion":"ECv2","signedMessage":"stand-in payment"}""")
            googlePay.performClick()

            StandIn.shownWithin<CelebrationDialogFragment>(main.supportFragmentManager)
            val stored = StandIn.server.state.bookings.single { it.userId == 1 }
            assertEquals("token", stored.paidWith)
            assertTrue(StandIn.requested("POST", "cardsecure/api/v1/ccn/tokenize"))
            // The booking was charged to the token CardConnect made of the Google Pay payment.
            val charge = StandIn.server.state.charges.last { it.userId == 1 }
            assertEquals("""{"protocolVersion":"ECv2","signedMessage":"stand-in payment"}""", StandIn.server.state.cardConnectTokens[charge.token])
        } finally {
            PaymentsClient.answer = null
        }
    }

    @Test
    fun withoutPastBookingsTheBookPageOffersNearbyParking() {
        StandIn.standAt(37.7843, -122.4050)
        val (main, deals) = openDeals()
        val search = openBookingSearch(main, deals)

        // With no history, the stand-in's parking near the user is listed; a garage picked there opens the
        // results on it with its sheet.
        row(search.binding.nearbyRecycler, "Fifth & Mission Garage").performClick()
        val results = StandIn.shownWithin<BookingResultsFragment>(main.supportFragmentManager)
        StandIn.shownWithin<SpotInfoSheet>(results.childFragmentManager)
        StandIn.waitFor("the garage's spot info") { SpotInfoUtils.getSpotInfoState(main).maybeResult()?.status?.id == GARAGE }
    }

    /** Taps [item], sets the date picker it opens to [at] and confirms it. */
    private fun pickDate(item: View, at: Calendar) {
        item.performClick()
        val dialog = StandIn.latestAlert()
        fun find(view: View): DateTimePicker? = view as? DateTimePicker
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.date = at
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.waitFor("the picked date") { !dialog.isShowing }
    }

    @Test
    fun aStartPickedPastTheEndMovesTheCheckoutsEnd() {
        val (main, deals) = openDeals()
        val payment = openCheckout(main, deals)
        val start = payment.endTime.newInstance(60)
        pickDate(payment.binding.startItem, start)

        assertEquals(start.timeInMillis, payment.startTime.timeInMillis)
        assertTrue(payment.endTime.after(payment.startTime))
        // The filters keep the checkout's times.
        assertEquals(payment.endTime.timeInMillis, ParkingMapFiltersUtils.get(main).safeEnd.timeInMillis)
    }

    @Test
    fun theSearchsPickedEndIsStoredAsShown() {
        val (main, deals) = openDeals()
        val search = openBookingSearch(main, deals)
        val end = search.startTime.newInstance(180)
        pickDate(search.binding.endItem, end)

        assertEquals(end.timeInMillis, search.endTime.timeInMillis)
        assertEquals(end.timeInMillis, ParkingMapFiltersUtils.get(main).safeEnd.timeInMillis)
    }

    @Test
    fun aCancelledBookingIsNotShownAgainFromTheStoredCopy() {
        StandIn.server.state.bookings.removeIf { it.userId == 1 }
        StandIn.signInDemoUser()
        val booking = bookTomorrow()
        val (main, deals) = openDeals(clear = false)
        val search = openBookingSearch(main, deals)
        StandIn.waitFor("the upcoming booking") { search.binding.upcomingBookingGarageText.text == "Fifth & Mission Garage" }
        search.binding.upcomingBookingCancelButton.performClick()
        StandIn.confirmLatestAlert()
        StandIn.waitFor("the cancel") { search.binding.searchButton.isVisible }

        // A new fetch shows the stored copy at once, before the server answers: it no longer holds the booking.
        BookingUtils.fetchUpcomingBookings(main)
        assertTrue(BookingUtils.getUpcomingBookings(search).orEmpty().none { it.id == booking.id })
    }

    @Test
    fun aMonthlySearchWithoutResultsShowsTheEmptyView() {
        val (main, book, search) = openMonthlySearch()
        // The stand-in has no monthly garage near Santa Monica.
        book.onPlaceSelected(Place("Santa Monica Pier", "200 Santa Monica Pier, Santa Monica, CA", -118.4973, 34.0092))
        StandIn.waitFor("the empty search") { search.binding.emptyView.isVisible }
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(StandIn.find(main.supportFragmentManager, BookingResultsFragment::class.java))
    }
}
