/*
 * Routes each value from an observed source into the part of a spot-info map sheet that depends on
 * it, using the integer kind to pick the target. Most kinds hand the value to one sheet update
 * method as a single named argument. Kinds 4 and 11 write the ratings, review prompt, deals,
 * garage info, ticket risk and address views directly through the sheet's binding and adapters.
 * Kind 12 feeds occupancy into the histogram. Any other kind treats the value as a filters change
 * and re-queries spot info. Several kinds touch the same views, so the views end up showing
 * whichever source changed last.
 */
package unnamed

import com.welsaza.android.cache.UserCache

import android.graphics.Typeface
import android.view.View

import androidx.lifecycle.Observer

import com.welsaza.android.R
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.ws.OccupancyResponse
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.extension.parseAsHtmlCompat

      /**
       * One observer type serves every source on this sheet; kind picks which update a value
       * feeds, so each kind must be paired with a source whose value type matches its cast
       * below.
       */
      class SpotInfoSheetObserver(val sheet: SpotInfoSheet, val kind: Int) :
        Observer<Any?> {
      /**
       * Every branch casts the value unchecked. The generic argument is erased, so only the raw
       * type is checked, and a cast to a non-nullable type throws on a null value.
       */
      override fun onChanged(value: Any?) {
        when (kind) {
          // Kinds 0 and 1 both refresh the payment actions. Kind 0 supplies spot info and kind 1
          // supplies the active payment.
          0 -> sheet.updateActivePaymentActions(spotInfoState = value as QueryState<SpotInfo>)
          1 -> sheet.updateActivePaymentActions(activePayment = value as Payment?)
          // Kinds 2 and 3 both refresh the action buttons, from the active park state and from
          // spot info respectively.
          2 -> sheet.updateActionButtons(activeParkState = value as QueryState<ParkResponse>?)
          3 -> sheet.updateActionButtons(spotInfoState = value as QueryState<SpotInfo>)
          4 -> {
            // Only the reviews state comes from the observed value. Spot info is read back from
            // the sheet, so the review section shows only once both are Success.
            val reviewsQueryState = value as QueryState<ProviderReviews?>?
            val spotInfoQueryState = SpotInfoUtils.getSpotInfoState(sheet)
            if (spotInfoQueryState is QueryState.Success && reviewsQueryState is QueryState.Success) {
              // Update ratings summary
              val reviews = reviewsQueryState.result
              // A null reviews object or a count of zero hides the summary, even when a rating
              // value is present.
              if (reviews != null && reviews.ratingsCount > 0) {
                sheet.binding.ratingsText.text = reviews.rating.toString()
                sheet.binding.ratingsBar.rating = reviews.rating
                sheet.binding.ratingsCountText.text = sheet.getString(
                    R.string.reviews_rating_count, reviews.ratingsCount
                )
                sheet.binding.ratingsLayout.visibility = View.VISIBLE
              }
              else {
                sheet.binding.ratingsLayout.visibility = View.GONE
              }

              // In/activate review button if a review of the user exists
              val userReview = reviews?.getUserReview()
              if (userReview != null) {
                sheet.binding.reviewUsernameText.text = UserCache.requireUser.username

                // Update comment text if there is one
                val comment = userReview.text
                // A blank comment, for example "  ", hides the quote instead of showing empty
                // quotes.
                if (comment != null && !comment.isBlank()) {
                  val commentText = sheet.getString(R.string.review_rating_message_quote, userReview.text)
                  sheet.binding.reviewPromptText.text = commentText
                  // The same prompt view shows either the italic quote or the normal-style prompt
                  // below. Each branch therefore sets its own typeface, and no style carries over
                  // from the previous update.
                  sheet.binding.reviewPromptText.setTypeface(sheet.binding.reviewPromptText.typeface, Typeface.ITALIC)
                  sheet.binding.reviewPromptText.visibility = View.VISIBLE
                }
                else {
                  sheet.binding.reviewPromptText.visibility = View.GONE
                }

                // Update rating bar
                sheet.binding.reviewRatingBar.rating = userReview.rating.toFloat()
                // As an indicator, the bar only displays the user's existing rating. The prompt
                // branch sets it back to interactive with a zero rating.
                sheet.binding.reviewRatingBar.setIsIndicator(true)
                sheet.binding.updateReviewButton.visibility = View.VISIBLE
              }
              else {
                sheet.binding.reviewUsernameText.text =
                    sheet.getString(R.string.reviews_prompt_username, UserCache.requireUser.username)
                // The prompt names the spot's status, so it relies on spot info being Success as
                // checked above.
                val status = spotInfoQueryState.result.status
                val promptTextRaw = R.string.review_rating_prompt
                sheet.binding.reviewPromptText.text = sheet.getString(promptTextRaw, status.displayName(sheet.resources))
                sheet.binding.reviewPromptText.setTypeface(sheet.binding.reviewPromptText.typeface, Typeface.NORMAL)
                sheet.binding.reviewPromptText.visibility = View.VISIBLE
                sheet.binding.reviewRatingBar.rating = 0.0f
                sheet.binding.reviewRatingBar.setIsIndicator(false)
                sheet.binding.updateReviewButton.visibility = View.GONE
              }


              sheet.binding.reviewCtaLayout.visibility = View.VISIBLE
            }
            else {
              // If either state is not Success, both the review call-to-action and the ratings
              // summary are hidden.
              sheet.binding.reviewCtaLayout.visibility = View.GONE
              sheet.binding.ratingsLayout.visibility = View.GONE
            }
            return
          }
          // Kinds 5 to 8 each feed one of the four inputs of the summary text.
          5 -> sheet.updateSummaryText(
              activeParkState = value as QueryState<ParkResponse>?,
          )
          6 -> sheet.updateSummaryText(
              spotInfoState = value as QueryState<SpotInfo>,
          )
          7 -> sheet.updateSummaryText(
              activePayment = value as Payment?,
          )
          8 -> sheet.updateSummaryText(
              subscription = value as PurchasesUtils.Subscription?,
          )
          // Kinds 9 and 10 feed deals and payments from spot info and from the active payment.
          9 -> sheet.updateDealsAndPayments(
              spotInfoState = value as QueryState<SpotInfo>,
          )
          10 -> sheet.updateDealsAndPayments(
              activePayment = value as Payment?,
          )
          11 -> {
            // A null value or any non-Success state takes the else branch, which hides every
            // section this kind controls.
            val spotInfoQueryState = value as QueryState<SpotInfo>?
            val adapter = sheet.garageInfoAdapter
            if (spotInfoQueryState is QueryState.Success) {
              val spotInfo = spotInfoQueryState.result
              val filters = ParkingMapFiltersUtils.get(sheet.requireActivity())
              // Monthly deals are listed only while the monthly filter is off. If the filter is
              // on, the list stays hidden even when deals exist.
              if (!filters.monthly && !spotInfo.status.monthlyDeals.isNullOrEmpty()) {
                sheet.binding.monthlyDealsTitleText.visibility = View.VISIBLE
                sheet.binding.monthlyDealRecycler.visibility = View.VISIBLE
                sheet.monthlyGarageDealsAdapter.spotStatus = spotInfo.status
                // Clearing and then adding replaces the old deals. The full notifyDataSetChanged
                // is needed because the list is swapped wholesale.
                sheet.monthlyGarageDealsAdapter.deals.clear()
                sheet.monthlyGarageDealsAdapter.deals.addAll(spotInfo.status.monthlyDeals)
                sheet.monthlyGarageDealsAdapter.onlyBookLater = false
                sheet.monthlyGarageDealsAdapter.notifyDataSetChanged()
              }
              else {
                sheet.binding.monthlyDealsTitleText.visibility = View.GONE
                sheet.binding.monthlyDealRecycler.visibility = View.GONE
                sheet.binding.viewMonthlyLayout.visibility =
                  if (!filters.monthly && spotInfo.status.isGarage) View.VISIBLE else View.GONE
              }

              // Garage
              if (!spotInfo.garageComplementaryInfos.isNullOrEmpty()) {
                val complementaryInfos =
                  spotInfo.garageComplementaryInfos.values.toList()
                adapter.setItems(complementaryInfos)
                sheet.binding.garageInfoRecycler.visibility = View.VISIBLE
              }
              else {
                adapter.clear()
                sheet.binding.garageInfoRecycler.visibility = View.GONE
              }
              // A null ticket risk and one with no time slots are both hidden.
              if (spotInfo.ticketsRisk == null || spotInfo.ticketsRisk.timeSlots.isEmpty()) {
                sheet.binding.ticketsRiskLayout.visibility = View.GONE
              }
              else {
                sheet.binding.ticketsRiskTimeSlotsText.text = spotInfo.ticketsRisk.asText
                sheet.binding.ticketsRiskProvidedByText.text = spotInfo.ticketsRisk.providedBy
                sheet.binding.ticketsRiskLayout.visibility = View.VISIBLE
              }
              sheet.binding.locationTitleText.visibility = View.VISIBLE
              sheet.binding.addressText.text =
                ActiveParkUtils.getActivePark(sheet)?.address ?: spotInfo.status.address
              sheet.binding.addressText.visibility = View.VISIBLE
              sheet.binding.contributorText.text = spotInfo.crowdsource.contributionStatus?.parseAsHtmlCompat()
              // Visibility is based on the text actually set, so a null status or an empty HTML
              // result hides the view.
              sheet.binding.contributorText.visibility = if (!sheet.binding.contributorText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            else {
              sheet.binding.monthlyDealsTitleText.visibility = View.GONE
              sheet.binding.monthlyDealRecycler.visibility = View.GONE
              sheet.binding.viewMonthlyLayout.visibility = View.GONE
              adapter.clear()
              sheet.binding.garageInfoRecycler.visibility = View.GONE
              sheet.binding.locationTitleText.visibility = View.GONE
              sheet.binding.addressText.visibility = View.GONE
              sheet.binding.contributorText.visibility = View.GONE
            }
          }
          12 -> {
            val occupancyQueryState = value as QueryState<OccupancyResponse>?
            sheet.trackHistogramView(occupancyQueryState)
            return
          }
          // Kinds 13 to 15 each feed one input of the layout arrangement.
          13 -> sheet.arrangeLayout(
              spotInfoState = value as QueryState<SpotInfo>,
          )
          14 -> sheet.arrangeLayout(
              activePayment = value as Payment?,
          )
          15 -> sheet.arrangeLayout(
              activeParkState = value as QueryState<ParkResponse>?,
          )
          else -> {
            // Any kind outside 0 to 15 lands here. The cast only verifies that the value is a
            // filters object, which is otherwise unused. A change of filters then re-queries spot
            // info with the sheet's success and error handlers.
            value as ParkingMapFilters
            SpotInfoUtils.requerySpotInfo(this.sheet, this.sheet::onSpotInfoSuccess, this.sheet::onSpotInfoError,)
            return
          }
        }
      }
    }
