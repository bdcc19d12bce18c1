/*
 * Supplies values for the fragment, chosen by kind. Kind 0 returns the city id from the fragment's
 * arguments. Any other kind wraps a reference to the fragment's onResult(String, String).
 */
package unnamed;

import android.os.BaseBundle;

import com.welsaza.android.ui.PaymentItemSearchFragment;

import kotlin.jvm.functions.Function0;

public final class PaymentItemSearchLambda implements Function0 {

    public final int kind;

    public final PaymentItemSearchFragment fragment;

    public PaymentItemSearchLambda(PaymentItemSearchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                BaseBundle arguments = this.fragment.getArguments();
                if (arguments != null) {
                    // getInt returns 0 for a missing key, so 0 counts as no id. Missing arguments
                    // or an id of 0 end in IllegalStateException.
                    int cityId = arguments.getInt("com.welsaza.android.ui.CityMeterSearchFragment.EXTRA_CITY_ID");
                    Integer boxedCityId = cityId;
                    if (cityId == 0) {
                        boxedCityId = null;
                    }

                    if (boxedCityId != null) {
                        return boxedCityId;
                    }
                }

                throw new IllegalStateException("no city id given");
            default:
                result = new FunctionWrapper(new AppFunctionAdapter(2, fragment, PaymentItemSearchFragment.class, "onResult", "onResult(Ljava/lang/String;Ljava/lang/String;)V", 0, 15));
        }

        return result;
    }
}
