/*
 * Callback for the extend-payment dialog, with behavior chosen by mode. Mode 0 parses the chosen
 * option's minute string and requests that extension. The other mode reacts to loaded details.
 * Null details show progress or an error, depending on whether the list is initialized. Otherwise
 * it works out the extension limit and either fills the list with duration options or shows a
 * can't-extend dialog and dismisses the fragment.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welsaza.android.R;
import com.welsaza.android.model.business.PaymentItemDetail;
import com.welsaza.android.ui.ExtendPaymentDialogFragment;
import com.welsaza.android.util.FormatUtils;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import androidx.appcompat.app.AlertDialog;

/**
 * mode 0 takes a minute count as a String; any other mode takes a nullable PaymentItemDetail.
 */
public final class PaymentExtendHandler implements Function1
{
	public final int mode;

	public final ExtendPaymentDialogFragment fragment;

	public PaymentExtendHandler(ExtendPaymentDialogFragment fragment, int mode)
	{
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(final Object value)
	{
		ExtendPaymentDialogFragment fragment = this.fragment;
		switch (this.mode) {
			case 0: {
				// Values come from the CardItem value strings built below, so "-1" from the
				// "other" option arrives here as -1; a non-numeric string throws
				// NumberFormatException.
				int intValue = Integer.parseInt((String) value);
				fragment.requestExtension(intValue, false);
				return Unit.INSTANCE;
			}
			default: {
				PaymentItemDetail detail = (PaymentItemDetail) value;
				if (detail == null) {
					// Null details with a list already shown means a reload, so progress covers
					// it; before the first load it means failure, so the error view shows instead.
					if (fragment.getListInitialized()) {
						View recycler = fragment.getBinding().recycler;
						// The list keeps its layout space while progress shows.
						recycler.setVisibility(View.INVISIBLE);
						View progress = fragment.getBinding().progress;
						progress.setVisibility(View.VISIBLE);
						View errorView = fragment.getBinding().errorView;
						errorView.setVisibility(View.GONE);
					} else {
						View recycler = fragment.getBinding().recycler;
						recycler.setVisibility(View.GONE);
						View progress = fragment.getBinding().progress;
						progress.setVisibility(View.GONE);
						View errorView = fragment.getBinding().errorView;
						errorView.setVisibility(View.VISIBLE);
					}
				} else {
					int maxExtensionMinutes;
					// For points payments the limit is the whole minutes from the requested end to
					// the points max date, read from the fragment's detailsState rather than from
					// detail. Example: a max date 90 minutes after the end gives 5,400,000 ms /
					// 1000 / 60 = 90.
					if (fragment.getPayment().getPaidWithPoints()) {
						Object maxDateValue = fragment.getDetailsState().getValue();
						Calendar pointsMaxDate = ((PaymentItemDetail) maxDateValue).getPointsMaxDate();
						long maxDateValueMilli = pointsMaxDate.getTimeInMillis();
						long requestedEnd = fragment.getPayment().getRequestedEndTime().getTimeInMillis();
						maxExtensionMinutes = (int) ((maxDateValueMilli - requestedEnd) / 1000L / 60L);
					} else {
						maxExtensionMinutes = fragment.getMaxExtensionMinutes();
					}
					// Zero or negative means no extension fits, which leads to the dialog below.
					if (maxExtensionMinutes > 0) {
						ArrayList arrayList = new ArrayList();
						Integer[] ints = new Integer[]{15, 30, 60};
						// Offer the fixed options below the limit, then the limit itself as the last option
						for (int index = 0; index < 3; index++) {
							// Example: limit 45 gives 15, 30 and then 45 in place of 60; limit 10
							// gives only 10; limit 100 gives 15, 30 and 60, with no limit entry
							// because the loop ends first.
							Integer option = ints[index];
							int intValue = option.intValue();
							if (intValue < maxExtensionMinutes) {
								Context context = fragment.requireContext();
								String label = FormatUtils.INSTANCE.duration(context, intValue, true);
								arrayList.add(new CardItem(String.valueOf(option), label, null));
							} else {
								Integer limit = Integer.valueOf(maxExtensionMinutes);
								Context context = fragment.requireContext();
								String label = FormatUtils.INSTANCE.duration(context, maxExtensionMinutes, true);
								arrayList.add(new CardItem(String.valueOf(limit), label, null));
								break;
							}
						}
						if (!arrayList.isEmpty()) {
							// Example: options ending at 45 with a rules interval of 15 give 45 >
							// 15, so an "other" entry with value -1 is appended.
							int lastValue = Integer.parseInt(((CardItem) CollectionsKt.last(arrayList)).getValue());
							Integer interval = detail.getRules().getInterval();
							if (lastValue > interval.intValue()) {
								String string = fragment.requireContext().getString(R.string.active_payment_extend_option_other);
								arrayList.add(new CardItem(String.valueOf(-1), string, null));
							}
						}
						fragment.getRegulationsAdapter().setItems(arrayList);
						View recycler = fragment.getBinding().recycler;
						recycler.setVisibility(View.VISIBLE);
						View progress = fragment.getBinding().progress;
						progress.setVisibility(View.GONE);
						return Unit.INSTANCE;
					}
					// Reached only when the limit is not positive.
					Context context = fragment.requireContext();
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(R.string.active_payment_cant_extend_title);
					String message;
					if (fragment.getPayment().getPaidWithPoints()) {
						Calendar pointsMaxDate = detail.getPointsMaxDate();
						// For points payments whose points max date comes before the overall max
						// date, the points message explains the limit; otherwise the reason from
						// the details is shown.
						if (pointsMaxDate.before(detail.getMaxDate())) {
							message = fragment.getString(R.string.active_payment_cant_extend_spotcoins_message);
						} else {
							message = detail.getMaxDateReason();
						}
					} else {
						message = detail.getMaxDateReason();
					}
					builder.setMessage(message);
					builder.setPositiveButton(R.string.action_got_it, null);
					builder.setCancelable(false);
					builder.show();
					// The dialog is built on the fragment's context and shown before the fragment
					// is dismissed.
					fragment.dismiss();
				}
				return Unit.INSTANCE;
			}
		}
	}
}
