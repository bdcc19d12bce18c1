/*
 * Serves the three TextWatcher callbacks for many unrelated input fields from one class: the tag
 * given at construction decides how target is cast and what each callback does, and tags with no
 * work in a callback just return. Most branches adjust the target's UI (error flags, hints, clear
 * buttons, empty views) or start a search, first cancelling any earlier request or pending delayed
 * search. The permit branch refilters the adapter's full list and runs the diff inline, then
 * replays it as merged insert, remove, move and change events. Several branches fall through to a
 * shared return instead of ending on their own.
 */
package unnamed;

import retrofit2.Call;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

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
import com.welsaza.android.ui.component.FormItem;
import com.stripe.android.view.BecsDebitAccountNumberEditText;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.PostalCodeEditText;
import com.stripe.android.view.StripeEditText;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaggedTextWatcher implements TextWatcher {
    /**
     * Selects the branch in every callback; values 0 to 13 have their own cases, and any other
     * value reaches the default branch of each switch.
     */
    public final int tag;
    /**
     * Its type must match tag, since each branch casts it; a mismatched pair fails with
     * ClassCastException in the first callback that uses it.
     */
    public final Object target;

    public TaggedTextWatcher(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        switch (this.tag) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                {
                    EditTextFormItem editTextFormItem = (EditTextFormItem) this.target;
                    TextWatcher onTextChangedListener = editTextFormItem.getOnTextChangedListener();
                    if (onTextChangedListener != null) {
                        onTextChangedListener.beforeTextChanged(sequence, start, count, after);
                    }
                    break;
                }
            // After the null check, tag 8 falls through to the return shared by tags 6 and 7.
            case 8:
                // getClass() throws NullPointerException on a null sequence, so a missing argument
                // fails at once rather than later.
                sequence.getClass();
            case 6:
            case 7:
                return;
            case 9:
                sequence.getClass();
                return;
            default:
                return;
        }
    }

    /**
     * Handles live filtering and searching while the text changes. fallbackText starts null and
     * only the tag 11 branch assigns it, so tag 6 sets a null hint for empty text; query stays
     * null for the place and venue branches when sequence is null.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int tag = this.tag;
        String query = null;
        CharSequence fallbackText = null;
        Object target = this.target;
        switch (tag) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                {
                    CountryCodePicker picker = (CountryCodePicker) target;
                    String text = sequence.toString();
                    View emptyView = picker.emptyView;
                    // 8 is View.GONE and 0 is View.VISIBLE: the empty view is hidden first and
                    // shown again only when the filter returns no results.
                    emptyView.setVisibility(8);
                    // Lower-casing happens before the plus-sign check, so input "+44" is filtered
                    // as "44"; the length test keeps empty text away from charAt(0).
                    String lower = text.toLowerCase();
                    // A leading '+' is ignored when filtering.
                    if ((picker.results = picker.filter(lower.length() > 0 && lower.charAt(0) == '+' ? lower.substring(1) : lower)).size() == 0) {
                        emptyView.setVisibility(0);
                    }
                    // Runs after results is assigned, so the list shows the new filter output.
                    picker.refreshList();
                    // Text that is only whitespace counts as empty, so typing spaces alone keeps
                    // the clear icon hidden.
                    boolean isEmpty = sequence.toString().trim().equals("");
                    ImageView clearIcon = picker.clearIcon;
                    if (isEmpty) {
                        clearIcon.setVisibility(8);
                        break;
                    }
                    clearIcon.setVisibility(0);
                    break;
                }
            case 5:
                {
                    // Forwards to the form item's listener if one is set, then falls through to
                    // tag 4's return.
                    EditTextFormItem editTextFormItem = (EditTextFormItem) target;
                    TextWatcher onTextChangedListener = editTextFormItem.getOnTextChangedListener();
                    if (onTextChangedListener != null) {
                        onTextChangedListener.onTextChanged(sequence, start, before, count);
                    }
                }
            case 4:
                return;
            case 6:
                {
                    FormItem item = (FormItem) target;
                    // The hint appears only while the field holds text; null or empty text sets
                    // the hint to null, because fallbackText is still null on this path.
                    item.binding.formItemHintText.setText(sequence != null && sequence.length() != 0 ? FormItem.getHint(item)
                            : fallbackText);
                    return;
                }
            case 7:
                {
                    MagicLinkFragment magicLinkFragment = (MagicLinkFragment) target;
                    MagicLinkUiFactory uiFactory = MagicLinkFragment.uiFactory;
                    // Any edit clears the error text, so a message about an earlier value does not
                    // stay on screen while the user types.
                    magicLinkFragment.getBinding().errorText.setText(null);
                    return;
                }
            case 8:
                sequence.getClass();
                return;
            case 9:
                {
                    // Fails fast on null, before the cast and the query update.
                    sequence.getClass();
                    PaymentItemSearchFragment paymentItemSearchFragment = (PaymentItemSearchFragment) target;
                    PaymentItemSearchCompanion companion = PaymentItemSearchFragment.companion;
                    // updateQuery runs on every edit, empty text included, and the result list is
                    // scrolled back to its origin.
                    paymentItemSearchFragment.updateQuery(sequence);
                    paymentItemSearchFragment.getBinding().resultLayout.scrollTo(0, 0);
                    // Non-empty text starts a network search; empty text instead submits
                    // EmptyItems for the query, refreshes the empty state and hides the clear
                    // button, with no API call.
                    if (sequence.length() > 0) {
                        String text = sequence.toString();
                        Call searchJob = paymentItemSearchFragment.searchJob;
                        // The previous call is cancelled first, so only the request for the latest
                        // text stays active; typing "ab" quickly cancels the search for "a".
                        if (searchJob != null) {
                            searchJob.cancel();
                        }
                        RegulationsApi regulations = RESTData.regulationsApi;
                        if (regulations == null) {
                            // throwUninitialized reports the missing API by the name
                            // "regulations", and the throw null after it means this path can never
                            // go on with a null API.
                            KotlinChecks.throwUninitialized("regulations");
                            throw null;
                        }
                        Call<PaymentItemSearchResponse> call = regulations.searchPaymentItems(text, paymentItemSearchFragment.getCityId());
                        // The callback receives both the call and the query text the call was made
                        // for.
                        call.enqueue(new PaymentItemSearchCallback(paymentItemSearchFragment, call, text));
                        // Stored so that the next keystroke can cancel this request.
                        paymentItemSearchFragment.searchJob = call;
                        View clearButton = paymentItemSearchFragment.getBinding().clearButton;
                        clearButton.getClass();
                        clearButton.setVisibility(0);
                    } else {
                        ((SearchResultsAdapter) paymentItemSearchFragment.searchAdapter.getValue()).submit(sequence.toString(), EmptyItems.INSTANCE);
                        paymentItemSearchFragment.updateEmptyState();
                        View clearButton = paymentItemSearchFragment.getBinding().clearButton;
                        clearButton.getClass();
                        clearButton.setVisibility(8);
                    }
                    return;
                }
            case 11:
                {
                    PlaceSearchFragment placeSearchFragment = (PlaceSearchFragment) target;
                    // A null sequence is passed on as a null query; the branch then falls through
                    // to tag 10's return.
                    if (sequence != null) {
                        query = sequence.toString();
                        fallbackText = query;
                    }
                    PlaceSearchCompanion companion = PlaceSearchFragment.companion;
                    placeSearchFragment.onQueryChanged(query);
                }
            case 10:
                return;
            // Reached only for tags outside 0 to 13; like tag 11 it hands the query, or null, to
            // the venue search, then falls through to the return shared by tags 12 and 13.
            default:
                {
                    VenueSearchFragment venueSearchFragment = (VenueSearchFragment) target;
                    if (sequence != null) {
                        query = sequence.toString();
                        fallbackText = query;
                    }
                    VenueSearchCompanion companion = VenueSearchFragment.companion;
                    venueSearchFragment.onQueryChanged(query);
                }
            case 12:
            case 13:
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

    /**
     * Runs the work that follows each edit: clearing error flags, delayed or filtered searches,
     * and the permit list diff. gone holds View.GONE (8), and query defaults to the empty string
     * for null input.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int tag = this.tag;
        int gone = 8;
        String query = "";
        Object target = this.target;
        switch (tag) {
            // Tags 0 and 1 only switch the error display off, so an error shown for an earlier
            // value does not stay on screen while the user edits.
            case 0:
                ((BecsDebitAccountNumberEditText) target).setShouldShowError(false);
                return;
            case 1:
                ((CardMultilineWidget) target).setShouldShowErrorIcon$payments_core_release(false);
                return;
            case 2:
                {
                    CitySearchFragment citySearchFragment = (CitySearchFragment) target;
                    Handler handler = citySearchFragment.searchHandler;
                    Call pendingSearch = citySearchFragment.pendingSearch;
                    // Both the request in flight and any search still waiting in the handler are
                    // dropped, so only the latest text can be searched.
                    if (pendingSearch != null) {
                        pendingSearch.cancel();
                    }
                    // With a null token, removeCallbacksAndMessages removes every pending callback
                    // and message on this handler, not only earlier searches.
                    handler.removeCallbacksAndMessages(null);
                    View clearButton = citySearchFragment.getBinding().clearButton;
                    clearButton.getClass();
                    clearButton.setVisibility(editable != null && editable.length() != 0 ? 0 : gone);
                    if (editable != null && editable.length() != 0) {
                        // The search runs 150 ms after the last edit: typing "ab" quickly posts a
                        // search for "a", then removes that post and posts one for "ab", so a
                        // single search runs.
                        handler.postDelayed(new TaggedRunnable(citySearchFragment, false, editable, 6), 150L);
                    } else {
                        // Null or empty text clears the city results instead of searching.
                        citySearchFragment.citiesState.setValue(null);
                    }
                    return;
                }
            case 3:
                break;
            case 4:
                {
                    CvcEditText cvcEditText = (CvcEditText) target;
                    cvcEditText.setShouldShowError(false);
                    // The error flag is cleared first in every case; the completion callback is
                    // invoked only when this condition on the field holds.
                    if (cvcEditText.H.c(CvcEditText.e(cvcEditText).y)) {
                        cvcEditText.getCompletionCallback$payments_core_release().invoke();
                    }
                    break;
                }
            case 5:
                {
                    EditTextFormItem editTextFormItem = (EditTextFormItem) target;
                    // The layout's error is cleared before forwarding, so the wrapped listener
                    // runs with the error already removed.
                    editTextFormItem.binding.formItemTextInputLayout.setError(null);
                    TextWatcher onTextChangedListener = editTextFormItem.getOnTextChangedListener();
                    if (onTextChangedListener != null) {
                        onTextChangedListener.afterTextChanged(editable);
                    }
                    return;
                }
            case 8:
                {
                    // Null check, then the clear button is visible when StringUtils.isBlank is
                    // false and GONE otherwise; the branch then falls through to the shared
                    // return.
                    editable.getClass();
                    MapFragment mapFragment = (MapFragment) target;
                    PropertyHandle[] delegatedProperties = MapFragment.delegatedProperties;
                    View clearButton = mapFragment.getBinding().clearButton;
                    clearButton.getClass();
                    clearButton.setVisibility(!StringUtils.isBlank(editable) ? 0 : gone);
                }
            case 6:
            case 7:
                return;
            case 9:
                editable.getClass();
                return;
            case 10:
                {
                    PermitSearchFragment permitSearchFragment = (PermitSearchFragment) target;
                    PermitSearchCompanion companion = PermitSearchFragment.companion;
                    PermitAdapter adapter = (PermitAdapter) permitSearchFragment.adapter.getValue();
                    // Null text, or a null toString result, leaves query as the empty string.
                    if (editable != null) {
                        String typed = editable.toString();
                        if (typed != null) {
                            query = typed;
                        }
                    }
                    adapter.getClass();
                    // Filtering reads the full permit list, not the list on screen, so deleting
                    // characters can bring permits back; matches keep their original order.
                    Iterable allPermits = adapter.allPermits;
                    ArrayList filtered = new ArrayList<>();
                    for (Object permit : allPermits) {
                        if (StringSearch.contains(((City.Permit) permit).getName(), query, true)) {
                            filtered.add(permit);
                        }
                    }
                    // Myers diff between the shown and the filtered permits, dispatched as batched adapter updates.
                    List oldPermits;
                    // The callback compares items by index across filtered (the new list) and
                    // adapter.permits (the old list), which is read here, before it is replaced
                    // below.
                    PermitDiffCallback diffCallback = new PermitDiffCallback(filtered, oldPermits = adapter.permits);
                    int oldSize = oldPermits.size();
                    int newSize = filtered.size();
                    // diagonals collects runs of matching items; stack holds the unresolved pairs
                    // of old and new index ranges, and starts with both lists whole.
                    ArrayList diagonals = new ArrayList<>();
                    ArrayList stack = new ArrayList<>();
                    DiffRange initial = new DiffRange();
                    initial.oldStart = 0;
                    initial.oldEnd = oldSize;
                    initial.newStart = 0;
                    initial.newEnd = newSize;
                    stack.add(initial);
                    // The arrays are indexed by diagonal k plus mid and cover k from -mid to +mid;
                    // 3 old and 4 new items give (3+4+1)/2*2+1 = 9 slots with mid 4.
                    int arraySize = (oldSize + newSize + 1) / 2 * 2 + 1;
                    int[] forward = new int[arraySize];
                    int mid = arraySize / 2;
                    int[] backward = new int[arraySize];
                    // Holds DiffRange objects that ended without a snake, so later splits can
                    // reuse them instead of allocating new ones.
                    ArrayList rangePool = new ArrayList<>();
                    while (!stack.isEmpty()) {
                        // Ranges are taken last in, first out; each pass either finds a middle
                        // snake and splits the range in two, or retires the range to the pool.
                        DiffRange range = (DiffRange) stack.remove(stack.size() - 1);
                        DiffSnake snake;
                        findSnake: {
                            // A range that is empty on either side has nothing to match, so it
                            // gets no snake.
                            if (range.oldSize() >= 1 && range.newSize() >= 1) {
                                int rangeOldSize = range.oldSize();
                                // The forward and backward searches must meet within half of the
                                // largest possible edit count; sizes 3 and 4 give maxD 4, so d
                                // runs from 0 to 3.
                                int maxD = (range.newSize() + rangeOldSize + 1) / 2;
                                int oldStart = range.oldStart;
                                int center = 1 + mid;
                                // Slot k=1 holds the range start, so the first step at d=0 and k=0
                                // reads it through forward[k+1] and begins at oldStart; the
                                // backward array gets oldEnd the same way.
                                forward[center] = oldStart;
                                backward[center] = range.oldEnd;
                                for (int d = 0; d < maxD; d++) {
                                    int checkForward;
                                    // Overlap is tested in the forward pass only when the size
                                    // difference is odd, and in the backward pass only when it is
                                    // even; 3 old and 4 new items (delta -1) are tested going
                                    // forward.
                                    if (Math.abs(range.oldSize() - range.newSize()) % 2 == 1) {
                                        checkForward = 1;
                                    } else {
                                        checkForward = 0;
                                    }
                                    int delta = range.oldSize() - range.newSize();
                                    int minK = -d;
                                    int k = minK;
                                    while (true) {
                                        if (k > d) {
                                            snake = null;
                                            break;
                                        }
                                        int startX;
                                        int x;
                                        // Picks the step into diagonal k: coming from k-1 advances
                                        // x by one (a deletion), coming from k+1 keeps x (an
                                        // insertion). The neighbour that reached farther wins, and
                                        // the edges k=-d and k=d have only one choice.
                                        if (k != minK && (k == d || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                            startX = forward[k - 1 + mid];
                                            x = startX + 1;
                                        } else {
                                            startX = forward[k + 1 + mid];
                                            x = startX;
                                        }
                                        int newStart = range.newStart;
                                        // On diagonal k, (x-oldStart)-(y-newStart) equals k, so y
                                        // follows from x; startY undoes the one insertion step
                                        // taken this round.
                                        int y = x - range.oldStart + newStart - k;
                                        int startY;
                                        if (d != 0 && x == startX) {
                                            startY = y - 1;
                                        } else {
                                            startY = y;
                                        }
                                        // Extends the path along the diagonal for as long as the
                                        // callback reports matching items.
                                        for (; x < range.oldEnd && y < range.newEnd && diffCallback.areItemsTheSame(x, y); x++, y++) {}
                                        forward[k + mid] = x;
                                        if (checkForward != 0) {
                                            // Forward diagonal k lines up with backward diagonal
                                            // delta-k; if the backward path there has already come
                                            // down to x or below, the paths overlap and this is
                                            // the middle snake.
                                            int backwardK = delta - k;
                                            if (backwardK >= minK + 1 && backwardK <= d - 1 && backward[backwardK + mid] <= x) {
                                                snake = new DiffSnake();
                                                snake.startX = startX;
                                                snake.startY = startY;
                                                snake.endX = x;
                                                snake.endY = y;
                                                snake.reverse = false;
                                                break;
                                            }
                                        }
                                        k += 2;
                                    }
                                    if (snake != null) {
                                        break findSnake;
                                    }
                                    int checkBackward = (range.oldSize() - range.newSize()) % 2 == 0 ? 1 : 0;
                                    int backDelta = range.oldSize() - range.newSize();
                                    int backK = minK;
                                    while (true) {
                                        if (backK > d) {
                                            snake = null;
                                            break;
                                        }
                                        int endX;
                                        int backX;
                                        // Mirror of the forward step: coming from k-1 lowers x by
                                        // one (a deletion), coming from k+1 keeps x (an
                                        // insertion); endX and endY mark where this round's snake
                                        // ends before it is extended backwards.
                                        if (backK != minK && (backK == d || backward[backK + 1 + mid] >= backward[backK - 1 + mid])) {
                                            endX = backward[backK - 1 + mid];
                                            backX = endX - 1;
                                        } else {
                                            endX = backward[backK + 1 + mid];
                                            backX = endX;
                                        }
                                        // backY follows from the backward diagonal, which is
                                        // measured from the range's end corner.
                                        int backY = range.newEnd - (range.oldEnd - backX - backK);
                                        int endY = d != 0 && backX == endX ? backY + 1 : backY;
                                        // Extends backwards while the items just before the
                                        // current position match.
                                        for (; backX > range.oldStart && backY > range.newStart && diffCallback.areItemsTheSame(backX - 1, backY - 1); backX--, backY--) {}
                                        backward[backK + mid] = backX;
                                        if (checkBackward != 0) {
                                            int forwardK = backDelta - backK;
                                            // The paths overlap when the forward path on the
                                            // matching diagonal reached at least backX; the snake
                                            // is marked reverse so its extra step is handled at
                                            // the end.
                                            if (forwardK >= minK && forwardK <= d && forward[forwardK + mid] >= backX) {
                                                snake = new DiffSnake();
                                                snake.startX = backX;
                                                snake.startY = backY;
                                                snake.endX = endX;
                                                snake.endY = endY;
                                                snake.reverse = true;
                                                break;
                                            }
                                        }
                                        backK += 2;
                                    }
                                    if (snake != null) {
                                        break findSnake;
                                    }
                                }
                            }
                            // Reached when the range is empty on one side or no overlap was found
                            // in maxD rounds.
                            snake = null;
                        }
                        if (snake != null) {
                            // When yDiff and xDiff differ, the snake holds one extra insert or
                            // delete step and only its run of equal items is kept. A reverse snake
                            // has that step at its end, so the run starts at startX,startY. A
                            // forward snake has it at its start, so the start moves one along y
                            // for an insertion or along x for a deletion: a forward snake from 2,3
                            // to 4,6 becomes a run starting at 2,4.
                            if (snake.diagonalSize() > 0) {
                                int endY = snake.endY;
                                int startY = snake.startY;
                                int yDiff = endY - startY;
                                int endX = snake.endX;
                                int startX = snake.startX;
                                int xDiff = endX - startX;
                                diagonals.add(yDiff != xDiff
                                        ? snake.reverse ? new DiffDiagonal(startX, startY, snake.diagonalSize())
                                        : yDiff > xDiff ? new DiffDiagonal(startX, ++startY, snake.diagonalSize()) : new DiffDiagonal(++startX, startY, snake.diagonalSize())
                                        : new DiffDiagonal(startX, startY, xDiff));
                            }
                            // The part before the snake is pushed as a new or pooled range, and
                            // the current range object is reused for the part after it.
                            DiffRange left;
                            if (rangePool.isEmpty()) {
                                left = new DiffRange();
                            } else {
                                left = (DiffRange) rangePool.remove(rangePool.size() - 1);
                            }
                            left.oldStart = range.oldStart;
                            left.newStart = range.newStart;
                            left.oldEnd = snake.startX;
                            left.newEnd = snake.startY;
                            stack.add(left);
                            range.oldEnd = range.oldEnd;
                            range.newEnd = range.newEnd;
                            range.oldStart = snake.endX;
                            range.newStart = snake.endY;
                            // Pushed last, so the part after the snake is diffed next.
                            stack.add(range);
                        } else {
                            // Exhausted ranges go back to the pool for reuse by later splits.
                            rangePool.add(range);
                        }
                    }
                    Collections.sort(diagonals, DiagonalOrder.COMPARATOR);
                    // Built from the same forward and backward arrays; from here on the code reads
                    // forward as status flags for each old item and result.newItemStatuses as
                    // flags for each new item.
                    DiffOutcome result = new DiffOutcome(diffCallback, diagonals, forward, backward);
                    // The adapter holds the filtered list before any event is sent, so every
                    // notification reaches an adapter that already has the new data.
                    adapter.permits = filtered;
                    SwipeListener updateCallback = new SwipeListener(adapter, 6);
                    PermitDiffCallback resultCallback = (PermitDiffCallback) result.callback;
                    // Merges consecutive insertions or removals into one event: lastEventType,
                    // lastEventPosition and lastEventCount describe the run being built, and
                    // dispatchLastEvent sends it.
                    BatchingUpdateCallback batching = new BatchingUpdateCallback(updateCallback);
                    // Holds moved items whose partner on the other side has not been reached yet.
                    ArrayDeque postponed = new ArrayDeque<>();
                    // Diagonals are walked from last to first and positions from the end downward,
                    // so each event touches positions at or below those already handled and lower
                    // indices stay valid.
                    int index = diagonals.size() - 1;
                    int currentListSize = result.oldListSize;
                    int posNew = result.newListSize;
                    int posOld = currentListSize;
                    while (index >= 0) {
                        DiffDiagonal diagonal = (DiffDiagonal) diagonals.get(index);
                        int diagX = diagonal.x;
                        int diagY = diagonal.y;
                        int diagSize = diagonal.size;
                        int endX = diagX + diagSize;
                        int endY = diagY + diagSize;
                        // Old items after this diagonal's end are either removed or moved.
                        while (posOld > endX) {
                            posOld--;
                            int status = forward[posOld];
                            // Bits 0xc mark an item with a counterpart on the other side; status
                            // >> 4 is the key looked up in postponed, and bit 4 adds a change
                            // event after the move.
                            if ((status & 0xc) != 0) {
                                PendingUpdate update = DiffOutcome.findPendingUpdate(postponed, status >> 4, false);
                                if (update != null) {
                                    // Stored offsets count from the list's end: posOld 3 stored at
                                    // size 10 gives 6, and at size 11 the target becomes 11-6-1 =
                                    // 4.
                                    int updatedNewPos = currentListSize - update.currentPosition - 1;
                                    batching.onMoved(posOld, updatedNewPos);
                                    if ((status & 4) != 0) {
                                        resultCallback.getClass();
                                        batching.onChanged(updatedNewPos, 1);
                                    }
                                } else {
                                    // With no partner reached yet, posOld is remembered as an
                                    // offset from the end so later size changes can be converted
                                    // back.
                                    postponed.add(new PendingUpdate(posOld, currentListSize - posOld - 1, true));
                                }
                            } else {
                                int lastPosition;
                                // The pending removal run grows when this position is at or just
                                // below its start; a run at 5 takes in position 4 or 5 and moves
                                // its start to posOld.
                                if (batching.lastEventType == 2 && (lastPosition = batching.lastEventPosition) >= posOld && lastPosition <= posOld + 1) {
                                    batching.lastEventCount++;
                                    batching.lastEventPosition = posOld;
                                } else {
                                    batching.dispatchLastEvent();
                                    batching.lastEventPosition = posOld;
                                    batching.lastEventCount = 1;
                                    batching.lastEventType = 2;
                                }
                                // Each plain removal shrinks the tracked size used to convert
                                // stored offsets.
                                currentListSize--;
                            }
                        }
                        // New items after this diagonal's end are inserted or moved in, all at
                        // position posOld.
                        while (posNew > endY) {
                            posNew--;
                            int status = ((int[]) result.newItemStatuses)[posNew];
                            if ((status & 0xc) != 0) {
                                PendingUpdate update = DiffOutcome.findPendingUpdate(postponed, status >> 4, true);
                                if (update == null) {
                                    // With no partner reached yet, the new item is remembered with
                                    // its offset counted from the end, currentListSize - posOld.
                                    postponed.add(new PendingUpdate(posNew, currentListSize - posOld, false));
                                    continue;
                                }
                                // The postponed old item's offset is converted back to its current
                                // index, and the item moves to posOld.
                                batching.onMoved(currentListSize - update.currentPosition - 1, posOld);
                                if ((status & 4) != 0) {
                                    resultCallback.getClass();
                                    batching.onChanged(posOld, 1);
                                }
                                continue;
                            }
                            insert: {
                                // The pending insertion run grows when posOld lies inside it or
                                // right after it; a run at 3 with count 2 takes in posOld 3 to 5.
                                if (batching.lastEventType == 1) {
                                    int lastPosition = batching.lastEventPosition;
                                    if (posOld >= lastPosition) {
                                        int lastCount = batching.lastEventCount;
                                        if (posOld <= lastPosition + lastCount) {
                                            lastCount++;
                                            batching.lastEventCount = lastCount;
                                            batching.lastEventPosition = Math.min(posOld, lastPosition);
                                            break insert;
                                        }
                                    }
                                }
                                batching.dispatchLastEvent();
                                batching.lastEventPosition = posOld;
                                batching.lastEventCount = 1;
                                batching.lastEventType = 1;
                            }
                            // Each insertion grows the tracked list size.
                            currentListSize++;
                        }
                        int oldPos = diagX;
                        for (int step = 0; step < diagSize; step++) {
                            // Matched items whose low four status bits equal 2 get a change event
                            // at their old position.
                            if ((forward[oldPos] & 0xf) == 2) {
                                resultCallback.getClass();
                                batching.onChanged(oldPos, 1);
                            }
                            oldPos++;
                        }
                        index--;
                        // The next diagonal's trailing items end where this diagonal begins.
                        posOld = diagX;
                        posNew = diagY;
                    }
                    // Sends the last merged run, which no later event has pushed out.
                    batching.dispatchLastEvent();
                    return;
                }
            // Clears the postal code field's error, then falls through to tag 11's return.
            case 12:
                ((PostalCodeEditText) target).setShouldShowError(false);
            case 11:
                return;
            case 13:
                {
                    // Nothing happens when the field has no listener; otherwise a null editable
                    // reaches it as the empty string.
                    TextInputListener listener = ((StripeEditText) target).u;
                    if (listener != null) {
                        String text;
                        if (editable != null) {
                            text = editable.toString();
                        } else {
                            text = null;
                        }
                        listener.onTextChanged(text != null ? text : query);
                    }
                    return;
                }
            default:
                return;
        }
    }
}
