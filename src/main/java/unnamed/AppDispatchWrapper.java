package unnamed;

import com.welsaza.android.cache.UserCache;
import com.welsaza.android.model.business.User;
import com.welsaza.android.ui.MonthlyRequestFragment;
import com.welsaza.android.ui.component.FormItem;

/**
 * Follows the personal info dialog of a MonthlyRequestFragment (payload). When the dialog goes
 * away, the personal info item shows the user's summary and the still missing car info
 * (fallThrough) is asked next.
 */
public class AppDispatchWrapper {
    public int tag;
    public Object payload;
    public boolean fallThrough;

    public AppDispatchWrapper(Object payload, boolean fallThrough, int tag) {
        this.tag = tag;
        this.payload = payload;
        this.fallThrough = fallThrough;
    }

    public void onShow() {
    }

    public void onHide() {
        MonthlyRequestFragment fragment = (MonthlyRequestFragment) this.payload;
        FormItem formItem = fragment.getBinding().personalInfoItem;
        User user = UserCache.INSTANCE.getCurrentUser();
        // With no signed-in user the item text is cleared to null.
        formItem.setText(user != null ? user.getSummary() : null);
        fragment.requestMissingInfo(false, this.fallThrough);
    }
}
