/*
 * Reacts to typing in three search fields, with afterTextChanged doing the work. The two earlier
 * callbacks only check their text for tag 8. Tag 2 delays a city search until typing pauses and
 * clears the results on empty input. Tag 8 shows or hides the map search clear button. Tag 10
 * filters the permit list in memory and pushes the change to the adapter with DiffUtil. Any other
 * tag does nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.DiffUtil;
import kotlin.text.StringsKt;

import com.welsaza.android.model.business.City;
import com.welsaza.android.model.ws.PaymentItemSearchResponse;
import com.welsaza.android.ui.CitySearchFragment;
import com.welsaza.android.ui.MagicLinkFragment;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.PaymentItemSearchFragment;
import com.welsaza.android.ui.PermitSearchFragment;
import com.welsaza.android.ui.PlaceSearchFragment;
import com.welsaza.android.ui.VenueSearchFragment;
import com.welsaza.android.ui.component.EditTextFormItem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tag picks both the type target is cast to and the behaviour of each callback: 2
 * CitySearchFragment, 8 MapFragment, 10 PermitSearchFragment. Target must match its tag, or the
 * cast throws ClassCastException.
 */
public final class AppTaggedTextWatcher implements TextWatcher {
    /**
     * Set once in the constructor and read by all three TextWatcher callbacks.
     */
    public final int tag;
    public final Object target;

    public AppTaggedTextWatcher(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        switch (this.tag) {
            case 2:
                break;
            case 8:
                // For tag 8, getClass() throws NullPointerException on a null sequence. Every
                // other tag returns without work.
                sequence.getClass();
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int tag = this.tag;
        switch (tag) {
            case 2:
                break;
            case 8:
                sequence.getClass();
                return;
            case 10:
                return;
        }
    }

    // Unused no-op hooks.
    private final void skipEdit(Editable editable) {
    }

    private final void ignoreEdit(Editable editable) {
    }

    private final void passEdit(Editable editable) {
    }

    private final void holdEdit(Editable editable) {
    }

    private final void keepEdit(Editable editable) {
    }

    private final void skipChange(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChange(int start, int before, int count, CharSequence text) {
    }

    private final void passChange(int start, int before, int count, CharSequence text) {
    }

    private final void holdChange(int start, int before, int count, CharSequence text) {
    }

    private final void keepChange(int start, int before, int count, CharSequence text) {
    }

    private final void leaveChange(int start, int before, int count, CharSequence text) {
    }

    private final void dropChange(int start, int before, int count, CharSequence text) {
    }

    private final void muteChange(int start, int before, int count, CharSequence text) {
    }

    private final void restChange(int start, int before, int count, CharSequence text) {
    }

    private final void waitChange(int start, int before, int count, CharSequence text) {
    }

    private final void idleChange(int start, int before, int count, CharSequence text) {
    }

    private final void pauseChange(int start, int before, int count, CharSequence text) {
    }

    private final void parkChange(int start, int before, int count, CharSequence text) {
    }

    private final void spareChange(int start, int before, int count, CharSequence text) {
    }

    private final void omitChange(int start, int before, int count, CharSequence text) {
    }

    private final void shelveChange(int start, int before, int count, CharSequence text) {
    }

    private final void deferChange(int start, int before, int count, CharSequence text) {
    }

    private final void discardChange(int start, int before, int count, CharSequence text) {
    }

    private final void bypassChange(int start, int before, int count, CharSequence text) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int tag = this.tag;
        String query = "";
        Object target = this.target;
        switch (tag) {
            case 2:
                {
                    CitySearchFragment citySearchFragment = (CitySearchFragment) target;
                    // The handler and the pending Retrofit call are both kept on the fragment, so
                    // each keystroke sees the search that the previous keystroke scheduled or
                    // sent.
                    Handler handler = citySearchFragment.getSearchHandler();
                    Call pendingSearch = citySearchFragment.getPendingSearch();
                    if (pendingSearch != null) {
                        // The request sent for earlier text is cancelled before anything new is
                        // scheduled.
                        pendingSearch.cancel();
                    }
                    // A null token removes every queued callback and message on this handler, so a
                    // search posted by an earlier keystroke that has not run yet is dropped.
                    handler.removeCallbacksAndMessages(null);
                    View clearButton = citySearchFragment.getBinding().clearButton;
                    clearButton.getClass();
                    clearButton.setVisibility(editable != null && editable.length() != 0 ? View.VISIBLE : View.GONE);
                    if (editable != null && editable.length() != 0) {
                        // The search runs 150 ms after the last change. Typing "Pa" and then "Par"
                        // 100 ms later removes the first runnable, so only the one posted for the
                        // later change runs.
                        handler.postDelayed(new CitySearchRunnable(citySearchFragment, editable), 150L);
                    } else {
                        // Null or empty text clears the city results state instead of searching.
                        citySearchFragment.getCitiesState().setValue(null);
                    }
                    return;
                }
            case 8:
                {
                    editable.getClass();
                    MapFragment mapFragment = (MapFragment) target;
                    View clearButton = mapFragment.getBinding().clearButton;
                    clearButton.getClass();
                    // isBlank treats text made only of whitespace as empty, so typing only spaces
                    // keeps the clear button hidden.
                    clearButton.setVisibility(!StringsKt.isBlank(editable) ? View.VISIBLE : View.GONE);
                }
                return;
            case 10:
                {
                    PermitSearchFragment permitSearchFragment = (PermitSearchFragment) target;
                    PermitAdapter adapter = permitSearchFragment.getAdapter();
                    // query keeps its initial value when the editable or its text is null.
                    if (editable != null) {
                        String typed = editable.toString();
                        if (typed != null) {
                            query = typed;
                        }
                    }
                    adapter.getClass();
                    Iterable allPermits = adapter.allPermits;
                    ArrayList filtered = new ArrayList<>();
                    // Each change filters from allPermits, not from the list on screen, so
                    // deleting characters widens the result again. Matching ignores case, so "par"
                    // matches a permit named "Zone A Parking".
                    for (Object permit : allPermits) {
                        if (StringsKt.contains(((City.Permit) permit).getName(), query, true)) {
                            filtered.add(permit);
                        }
                    }
                    // Diff between the shown and the filtered permits, dispatched as adapter updates.
                    List oldPermits = adapter.permits;
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PermitDiffCallback(filtered, oldPermits));
                    // The diff is computed against the old list before permits is replaced and
                    // dispatched after it. That way the adapter's notifications describe the list
                    // it already holds.
                    adapter.permits = filtered;
                    result.dispatchUpdatesTo(adapter);
                    return;
                }
            default:
                return;
        }
    }
}
