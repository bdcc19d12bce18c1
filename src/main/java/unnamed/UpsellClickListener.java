package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.ui.UpsellFragment;
import com.welsaza.android.util.LocationUtils;
import com.welsaza.android.util.PurchasesUtils;

public final class UpsellClickListener implements View.OnClickListener {

	public final int action;
	public final UpsellFragment fragment;

	public UpsellClickListener(
			final UpsellFragment fragment,
			final int action
	) {
		this.
				action = action;
		this.
				fragment = fragment;

	}


	@Override public final void onClick(final View it) {


		int i10 = this.action;
		final UpsellFragment fragment = this.fragment;
		switch (i10) {

			case 0: {


				boolean ret = fragment.onBackPressed();
				// A true result means onBackPressed handled the click, so the fragment is not
				// finished here.
				if (ret) {
					return;
				}
				fragment.finishWithResult(false);

				return;
			}
			case 1: {


				fragment.hasPendingResult.setValue(Boolean.FALSE);
				LocationUtils locationUtils = LocationUtils.INSTANCE;

				Context context = fragment.requireContext();
				context.getClass();

				// The location result is delivered to an UpsellFragmentCallback that holds this
				// fragment.
				locationUtils.getLastLocation(context, new UpsellFragmentCallback(fragment, 3));

				return;
			}


			case 2: {


				fragment.finishWithResult(true);

				return;
			}
			default: {


				PurchasesUtils purchasesUtils = PurchasesUtils.INSTANCE;


				// requireActivity is used, so a fragment that is not attached fails here instead
				// of fetching.
				FragmentActivity activity2 = fragment.requireActivity();
				activity2.getClass();
				purchasesUtils.fetchOfferings(activity2);
				return;
			}


		}


	}


}
