/*
 * Callback for an asynchronous Retrofit call that returns SpotInfo, bound to one
 * BookingPaymentFragment and an optional source and payment type id. A failed call or a non-2xx
 * response shows a dialog whose cancel and retry buttons get BookingPaymentClickListener2
 * instances built from the fragment and a code. A successful response stores the status in the
 * fragment's view model and chooses a deal by one of four rules, depending on which of source and
 * typeId are null. It then stores that deal and calls bindDeal on the fragment. Every path that
 * passes the isAdded() check ends by clearing the fragment's loading state.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import retrofit2.Callback;
import retrofit2.Call;
import android.content.Context;

import com.welsaza.android.R;
import com.welsaza.android.model.business.BookingRequestViewModel;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.business.SpotStatus;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.BookingPaymentFragment;

import java.util.Iterator;
import java.util.Objects;

import okhttp3.Response;

/**
 * Handles the deal lookup result for BookingPaymentFragment. It stores the returned spot status,
 * picks one deal by source and payment type id, and shows an error dialog when the call fails or the
 * response is unsuccessful.
 */
public final class BookingDealCallback implements Callback<SpotInfo> {
    /**
     * Each callback path checks fragment.isAdded() and does nothing further while the fragment is
     * detached.
     */
    public final BookingPaymentFragment fragment;
    /**
     * source and typeId may each be null; which of them are null decides how onResponse chooses a
     * deal.
     */
    public final String source;
    public final String typeId;

    public BookingDealCallback(BookingPaymentFragment fragment, String source, String typeId) {
        this.fragment = fragment;
        this.source = source;
        this.typeId = typeId;
    }

    @Override
    public final void onFailure(Call<SpotInfo> call, Throwable t) {
        // Calling getClass() on each argument throws NullPointerException for a null argument
        // before any other work.
        call.getClass();
        t.getClass();
        final BookingPaymentFragment fragment = this.fragment;
        // A detached fragment returns here before setLoading(false), so no dialog appears and the
        // loading state is left as it was.
        if (!fragment.isAdded()) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext());
        dialogBuilder.setTitle(R.string.payment_error_getting_deal_title);
        dialogBuilder.setMessage(R.string.error_no_internet);
        // Codes 2 and 3 go with this no-connection dialog, distinct from codes 0 and 1, which are
        // passed for the unsuccessful-response dialog below.
        dialogBuilder.setNegativeButton(R.string.action_cancel,
                new BookingPaymentClickListener2(fragment, 2));
        dialogBuilder.setPositiveButton(R.string.action_retry,
                new BookingPaymentClickListener2(fragment, 3));
        dialogBuilder.show();
        fragment.setLoading(false);
    }

    @Override
    public final void onResponse(Call<SpotInfo> call, retrofit2.Response<SpotInfo> parsedResponse) {
        call.getClass();
        parsedResponse.getClass();
        final BookingPaymentFragment fragment = this.fragment;
        // The view model is read before the isAdded() check, so getBookingViewModel() runs even
        // when the callback then returns early.
        final BookingRequestViewModel viewModel = fragment.getBookingViewModel();
        if (!fragment.isAdded()) {
            return;
        }
        final Response rawResponse = parsedResponse.raw();
        // When the response is unsuccessful, the else branch reports the status code and offers retry instead of
        // selecting a deal.
        if (rawResponse.isSuccessful()) {
            final Object value = parsedResponse.body();
            // A successful response with a null body throws NullPointerException here, before
            // anything is stored.
            value.getClass();
            final SpotInfo spotInfo = (SpotInfo) value;
            final SpotStatus spotStatus = spotInfo.getStatus();
            // The new status is stored before the branches below read the deals back through
            // fragment.getSpotStatus().
            viewModel.setSpotStatus(spotStatus);
            final String source = this.source;
            final String typeId = this.typeId;
            GarageDeal selectedDeal;
            // With both keys set, the result is the first deal whose source and payment type id
            // both match. For example, with source "web" and typeId "card", a deal with source
            // "web" and no payment is skipped, because its compared type id is null.
            if (source != null && typeId != null) {
                Iterable deals = fragment.getSpotStatus().getDeals();
                if (deals != null) {
                    Iterator iterator = deals.iterator();
                    Object deal;
                    do {
                        if (!iterator.hasNext()) {
                            deal = null;
                            break;
                        }
                        deal = iterator.next();
                        final GarageDeal spotDeal = (GarageDeal) deal;
                        if (!Objects.equals(spotDeal.getSource(), source)) {
                            continue;
                        }
                        final GarageDeal.InAppPayment payment = spotDeal.getPayment();
                        if (Objects.equals(payment != null ? payment.getTypeId() : null, typeId)) {
                            break;
                        }
                    } while (true);
                    selectedDeal = (GarageDeal) deal;
                } else
                    selectedDeal = null;
            } else if (typeId != null) {
                // With only typeId set, source is ignored and the first deal whose payment type id
                // equals typeId is picked. Deals with a null payment never match here, because
                // typeId is not null.
                Iterable deals = fragment.getSpotStatus().getDeals();
                if (deals != null) {
                    Iterator iterator = deals.iterator();
                    Object deal;
                    do {
                        if (!iterator.hasNext()) {
                            deal = null;
                            break;
                        }
                        deal = iterator.next();
                        final GarageDeal.InAppPayment payment = ((GarageDeal) deal).getPayment();
                        if (Objects.equals(payment != null ? payment.getTypeId() : null, typeId)) {
                            break;
                        }
                    } while (true);
                    selectedDeal = (GarageDeal) deal;
                } else
                    selectedDeal = null;
            } else if (source != null) {
                // With only source set, the first deal whose source equals it is picked regardless
                // of payment; a null list or no match leaves null.
                selectedDeal = null;
                Iterable deals = fragment.getSpotStatus().getDeals();
                if (deals != null) {
                    Iterator iterator = deals.iterator();
                    Object deal;
                    do {
                        if (!iterator.hasNext()) {
                            deal = null;
                            break;
                        }
                        deal = iterator.next();
                        final GarageDeal spotDealWithSource = (GarageDeal) deal;
                        if (Objects.equals(spotDealWithSource.getSource(), source)) {
                            break;
                        }
                    } while (true);
                    selectedDeal = (GarageDeal) deal;
                }
            } else {
                // Without a source or payment type, pick the cheapest deal.
                Iterable deals = fragment.getSpotStatus().getDeals();
                // A null or empty list gives no deal. Double.compare(...) > 0 replaces the current
                // pick only with a strictly lower price, so ties keep the earliest deal: prices
                // 12.0, 8.5, 8.5 select the second deal. Double.compare ranks NaN above every
                // number, so a NaN first price is replaced by any numeric one.
                if (deals != null) {
                    final Iterable<GarageDeal> garageDeals = (Iterable<GarageDeal>) deals;
                    final Iterator<GarageDeal> iterator = garageDeals.iterator();
                    if (iterator.hasNext()) {
                        GarageDeal cheapestDeal = iterator.next();
                        if (iterator.hasNext()) {
                            double lowestPrice = cheapestDeal.getPrice();
                            do {
                                GarageDeal e = iterator.next();
                                double price = e.getPrice();
                                if (Double.compare(lowestPrice, price) > 0) {
                                    cheapestDeal = e;
                                    lowestPrice = price;
                                }
                            } while (iterator.hasNext());
                        }
                        selectedDeal = cheapestDeal;
                    } else
                        selectedDeal = null;
                } else
                    selectedDeal = null;
            }

            // The choice, null included, goes to the view model before the check below reads it
            // back through fragment.getDeal().
            viewModel.setDeal(selectedDeal);
            if (fragment.getDeal() == null) {
                final Context context = fragment.requireContext();
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle(R.string.payment_error_title_no_deal_found);
                dialogBuilder.setMessage(R.string.payment_error_message_no_deal_found);
                // A null listener still lets the button dismiss the dialog; no further action is
                // taken.
                dialogBuilder.setPositiveButton(R.string.action_got_it, null);
                dialogBuilder.show();
            }
            // bindDeal runs whether or not a deal was found, after any no-deal dialog has been
            // shown.
            fragment.bindDeal();
        } else {
            // The message carries the status code, the spot id and the requested start and end times.
            TrackHelper.INSTANCE.error(new RuntimeException("Regulations returned " + rawResponse.code() + " when getting deal for spot " + fragment.getSpotStatus().getId() + " (" + fragment.getStartTime() + "-" + fragment.getEndTime() + ")"));
            // Unlike a failed call, this path also reports the status code to TrackHelper before
            // showing the dialog; codes 0 and 1 go to its cancel and retry listeners.
            final AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(fragment.requireContext());
            dialogBuilder2.setTitle(R.string.payment_error_getting_deal_title);
            dialogBuilder2.setMessage(R.string.payment_error_message_api);
            dialogBuilder2.setNegativeButton(R.string.action_cancel,
                    new BookingPaymentClickListener2(fragment, 0));
            dialogBuilder2.setPositiveButton(R.string.action_retry,
                    new BookingPaymentClickListener2(fragment, 1));
            dialogBuilder2.show();
        }
        // Reached from both the success branch and the unsuccessful-response branch, but only for
        // an added fragment.
        fragment.setLoading(false);
    }
}
