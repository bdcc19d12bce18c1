/*
 * Observes query results for a spot info bottom sheet and updates its views. Type 0 handles the
 * calendar, garage, holidays, accuracy and complementary-info sections, and any other type handles
 * the spot's pictures. equals and hashCode are based on a function reference to the sheet method
 * each type stands for, so two observers of the same type on the same sheet compare by that
 * reference rather than by identity. The pictures path also uploads a picture held as pending once
 * a successful result arrives.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.R;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.ParkingMapFiltersUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import kotlin.jvm.internal.FunctionReferenceImpl;
import android.util.Log;
import kotlin.text.StringsKt;

public final class SpotInfoSheetObserver2 implements Observer, FunctionAdapter {
    public final int type;
    public final SpotInfoSheet sheet;

    public SpotInfoSheetObserver2(SpotInfoSheet spotInfoSheet, int i) {
        this.type = i;
        this.sheet = spotInfoSheet;
    }

    @Override
    public final boolean equals(Object object) {
        int i = this.type;
        boolean z = false;
        switch (i) {
            case 0:
                // Both branches are identical: another object is equal only if it is also an
                // Observer and a FunctionAdapter whose function delegate equals this one's.
                return object instanceof Observer && object instanceof FunctionAdapter
                        ? ObjectsUtil.equal(getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate()) : z;
            default:
                return object instanceof Observer && object instanceof FunctionAdapter
                        ? ObjectsUtil.equal(getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate()) : z;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        // Zero maps to updateCalendar and any other type to updateSpotPictures; a new reference is
        // built on each call, so equality depends on the reference's own equals.
        int i = this.type;
        SpotInfoSheet spotInfoSheet = this.sheet;
        if (i != 0) {
            return new FunctionReferenceImpl(1, spotInfoSheet, SpotInfoSheet.class, "updateSpotPictures", "updateSpotPictures(Lcom/welsaza/android/model/ws/QueryState;)V", 0);
        }

        return new FunctionReferenceImpl(1, spotInfoSheet, SpotInfoSheet.class, "updateCalendar", "updateCalendar(Lcom/welsaza/android/model/ws/QueryState;)V", 0);
    }

    @Override
    public final int hashCode() {
        int i = this.type;
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object object) {
        int i = this.type;
        SpotInfoSheet spotInfoSheet = this.sheet;
        // 8 is View.GONE and 0 is View.VISIBLE, used as raw visibility values throughout.
        int i2 = 8;
        if (i != 0) {
            final QueryState state = (QueryState) object;
            LazyValue picturesAdapter = spotInfoSheet.picturesAdapter;
            PendingBookingPaymentDelegate pendingBookingPaymentDelegate = SpotInfoSheet.companion;
            // Pictures are shown only for a Success whose list is non-empty; an empty success or
            // any non-success state clears the adapter instead.
            if ((state instanceof QueryState.Success) && !((List) ((QueryState.Success) state).getResult()).isEmpty()) {
                ((PictureAdapter) picturesAdapter.getValue()).setItems((List) ((QueryState.Success) state).getResult());
                // With pictures present the recycler is shown, while the add-picture layout and
                // the handle are hidden.
                View picturesRecycler = spotInfoSheet.getBinding().picturesRecycler;
                picturesRecycler.setVisibility(0);
                View addPictureLayout = spotInfoSheet.getBinding().addPictureLayout;
                addPictureLayout.setVisibility(8);
                View handle = spotInfoSheet.getBinding().handle;
                handle.setVisibility(8);
            } else {
                ((PictureAdapter) picturesAdapter.getValue()).clear();
                View picturesRecycler = spotInfoSheet.getBinding().picturesRecycler;
                picturesRecycler.setVisibility(8);
                View addPictureLayout = spotInfoSheet.getBinding().addPictureLayout;
                // The add-picture layout is shown only for an existing spot and stays gone
                // otherwise.
                if (spotInfoSheet.isExistingSpot()) {
                    i2 = 0;
                }
                addPictureLayout.setVisibility(i2);
                View handle = spotInfoSheet.getBinding().handle;
                handle.setVisibility(0);
            }
            // The view-more listener is reattached after every update, whichever branch ran.
            spotInfoSheet.attachViewMoreListener();
            // A pending picture is uploaded on the first successful result, even one with an empty
            // list, and the field is then cleared so later results do not upload it again.
            if (state instanceof QueryState.Success) {
                SpotPicture spotPicture = spotInfoSheet.pendingPicture;
                if (spotPicture != null) {
                    ArrayList tags = LogTags.tags;
                    StringBuilder sb = new StringBuilder("Found pending picture, adding it to spot (");
                    sb.append(spotPicture);
                    Log.i("SpotInfoSheet", sb.toString());
                    SpotPicture pendingPicture = spotInfoSheet.pendingPicture;
                    spotInfoSheet.uploadPicture(pendingPicture);
                    spotInfoSheet.pendingPicture = null;
                }
            }
            return;
        }
        final QueryState state2 = (QueryState) object;
        ItemListAdapter garageInfoAdapter = spotInfoSheet.garageInfoAdapter;
        ItemListAdapter garageAdapter = spotInfoSheet.garageAdapter;
        ItemListAdapter calendarAdapter = spotInfoSheet.calendarAdapter;
        // Any non-success state, and a success with neither calendar nor garage info, falls
        // through to the reset at the end of the method.
        if (state2 instanceof QueryState.Success) {
            // Only show the calendar section when there is a calendar or garage info to display
            if (!((((SpotInfo) ((QueryState.Success) state2).getResult()).getCalendar() == null || ((SpotInfo) ((QueryState.Success) state2).getResult()).getCalendar().isEmpty()) && (((SpotInfo) ((QueryState.Success) state2).getResult()).getGarageInfo() == null || ((SpotInfo) ((QueryState.Success) state2).getResult()).getGarageInfo().isEmpty()))) {
                // Calendar items are set only when the list is non-null and non-empty; otherwise
                // the adapter is cleared so entries from an earlier result do not remain.
                if (((SpotInfo) ((QueryState.Success) state2).getResult()).getCalendar() != null && !((SpotInfo) ((QueryState.Success) state2).getResult()).getCalendar().isEmpty()) {
                    calendarAdapter.setItems(((SpotInfo) ((QueryState.Success) state2).getResult()).getCalendar());
                } else {
                    calendarAdapter.clear();
                }
                if (((SpotInfo) ((QueryState.Success) state2).getResult()).getGarageInfo() == null || ((SpotInfo) ((QueryState.Success) state2).getResult()).getGarageInfo().isEmpty()) {
                    // The helper is given the garage title with GONE, and the garage recycler from
                    // the binding it returns is hidden as well.
                    View garageRecycler = ViewBindingHelper.setVisibilityAndGetBinding(spotInfoSheet.getBinding().garageTitleText, 8, spotInfoSheet).garageRecycler;
                    garageRecycler.setVisibility(8);
                } else {
                    TextView garageTitleText = spotInfoSheet.getBinding().garageTitleText;
                    Resources resources = spotInfoSheet.getResources();
                    Object[] objArr = new Object[1];
                    Locale locale = Locale.US;
                    // The garage title shows the start of the parking filter period as abbreviated
                    // weekday, abbreviated month and two-digit day, in US English whatever the
                    // device locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM dd", locale);
                    ParkingMapFiltersUtils utils = ParkingMapFiltersUtils.INSTANCE;
                    FragmentActivity activity = spotInfoSheet.requireActivity();
                    Calendar from = utils.get(activity).getFrom();
                    // With no start time set in the filters, the current time is used instead.
                    if (from == null) {
                        from = Calendar.getInstance();
                    }
                    objArr[0] = simpleDateFormat.format(from.getTime());
                    garageTitleText.setText(resources.getString(R.string.pib_garage_title, objArr));
                    View garageTitleView = spotInfoSheet.getBinding().garageTitleText;
                    garageTitleView.setVisibility(0);
                    garageAdapter.setItems(((SpotInfo) ((QueryState.Success) state2).getResult()).getGarageInfo());
                    View garageRecycler = spotInfoSheet.getBinding().garageRecycler;
                    garageRecycler.setVisibility(0);
                }
                // Holidays are shown only when the holidays object and its day list are present
                // and the list is non-empty; otherwise both the holidays title and text are
                // hidden.
                if (((SpotInfo) ((QueryState.Success) state2).getResult()).getHolidays() == null || ((SpotInfo) ((QueryState.Success) state2).getResult()).getHolidays().getDays() == null || ((SpotInfo) ((QueryState.Success) state2).getResult()).getHolidays().getDays().isEmpty()) {
                    View holidaysText = ViewBindingHelper.setVisibilityAndGetBinding(spotInfoSheet.getBinding().holidaysTitleText, 8, spotInfoSheet).holidaysText;
                    holidaysText.setVisibility(8);
                } else {
                    spotInfoSheet.getBinding().holidaysTitleText.setText(((SpotInfo) ((QueryState.Success) state2).getResult()).getHolidays().getTitle());
                    // The holiday days are joined one per line with a newline separator.
                    ViewBindingHelper.setVisibilityAndGetBinding(spotInfoSheet.getBinding().holidaysTitleText, 0, spotInfoSheet).holidaysText
                            .setText(CollectionUtils.joinToString$default(((SpotInfo) ((QueryState.Success) state2).getResult()).getHolidays().getDays(), "\n", null, null, null, 62));
                    View holidaysText = spotInfoSheet.getBinding().holidaysText;
                    holidaysText.setVisibility(0);
                }
                spotInfoSheet.getBinding().calendarAccuracyText.setText(((SpotInfo) ((QueryState.Success) state2).getResult()).getCrowdsource().getAccuracyStatus());
                View calendarAccuracyText = spotInfoSheet.getBinding().calendarAccuracyText;
                CharSequence text = spotInfoSheet.getBinding().calendarAccuracyText.getText();
                // The accuracy line is hidden when its text ends up null, empty or only
                // whitespace.
                calendarAccuracyText.setVisibility((text == null || StringsKt.isBlank(text)) ? 8 : 0);
                if (((SpotInfo) ((QueryState.Success) state2).getResult()).getGarageComplementaryInfos() == null || ((SpotInfo) ((QueryState.Success) state2).getResult()).getGarageComplementaryInfos().isEmpty()) {
                    garageInfoAdapter.clear();
                    View garageInfoRecycler = spotInfoSheet.getBinding().garageInfoRecycler;
                    garageInfoRecycler.setVisibility(8);
                } else {
                    // Complementary infos are a map of lists; its values are flattened into one
                    // list in the map's iteration order.
                    Collection values = ((SpotInfo) ((QueryState.Success) state2).getResult()).getGarageComplementaryInfos().values();
                    garageInfoAdapter.setItems(CollectionUtils.flatten(values));
                    View garageInfoRecycler = spotInfoSheet.getBinding().garageInfoRecycler;
                    garageInfoRecycler.setVisibility(0);
                }
                // Reached only on the success path where calendar or garage info exists, so the
                // whole container is shown.
                View calendarContainer = spotInfoSheet.getBinding().calendarContainer;
                calendarContainer.setVisibility(0);
                return;
            }
        }
        // Reset path: the calendar and garage adapters are cleared and the container hidden, while
        // the holidays, accuracy and complementary-info views keep their last state.
        calendarAdapter.clear();
        garageAdapter.clear();
        View calendarContainer = spotInfoSheet.getBinding().calendarContainer;
        calendarContainer.setVisibility(8);
    }
}
