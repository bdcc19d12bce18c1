/*
 * Bound function reference, with the insurance fragment as receiver, run when a quote is clicked.
 * On every call it opens the quote's click-action URL in the fragment's context. It reports the
 * click to TrackHelper only the first time, then sets the quote's clicked flag, so later clicks on
 * the same quote object are not tracked again.
 */
package unnamed;

import android.content.Context;

import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.InsuranceFragment;
import com.welsaza.android.util.EverQuoteUtils;
import com.welsaza.android.util.NavigationUtils;

import kotlin.jvm.functions.Function1;

public final class InsuranceQuoteClickHandler extends FunctionReference implements Function1 {
    public InsuranceQuoteClickHandler(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, flags, owner, receiver, name, signature);
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        EverQuoteUtils.Quote p0 = (EverQuoteUtils.Quote) obj;
        InsuranceFragment insuranceFragmentVar = (InsuranceFragment) this.receiver;
        NavigationUtils navigationUtilsVar = NavigationUtils.INSTANCE;
        // requireContext throws if the fragment is not attached.
        Context contextRequireContext = insuranceFragmentVar.requireContext();
        navigationUtilsVar.openURL(contextRequireContext, p0.getClickAction().getUrl());
        if (p0.getClicked()) {
            unit = Unit.INSTANCE;
        } else {
            TrackHelper.INSTANCE.insuranceQuoteClicked(p0);
            p0.setClicked(true);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
