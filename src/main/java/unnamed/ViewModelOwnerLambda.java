package unnamed;

import com.stripe.android.paymentsheet.PaymentSheetActivity;

import kotlin.jvm.functions.Function0;

/**
 * Index 0 returns the activity's ViewModelStore. Any other index returns its default creation
 * extras.
 */
public final class ViewModelOwnerLambda extends LambdaBase implements Function0 {

	public final int index;
	public final PaymentSheetActivity activity;

	public ViewModelOwnerLambda(
			final PaymentSheetActivity activity, final int i10
	) {
		super(0);

		this.
				index = i10;
		this.
				activity = activity;


	}
	@Override public final Object invoke() {
		int i15 = this.index;
		final HostActivity activity = this.activity;


		switch (i15) {


			case 0: {
				return activity.
						getViewModelStore();


			}
			default: {
				return activity.
						getDefaultViewModelCreationExtras();
			}


		}


	}


}
