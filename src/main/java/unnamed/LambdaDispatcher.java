/*
 * Implements one two-argument callback whose behaviour is picked by kind, which is fixed at
 * construction. Each case casts target and both arguments to the types it expects, so pairing a
 * kind with the wrong target or arguments fails with ClassCastException. Any kind outside 0 to 28
 * runs the default case. The cases cover recording where a touch was released on several search
 * fragments, rectangle hit tests, re-running composable functions, a points-redemption toggle,
 * starting collectors for card input views, collator ordering, list validation, recording changed
 * objects under a lock, and checking that flow emissions come from one coroutine.
 */
package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsaza.android.R;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.ParkingRecommendation;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.ui.AirportParkingSearchFragment;
import com.welsaza.android.ui.BookingPaymentFragment;
import com.welsaza.android.ui.BookingSearchFragment;
import com.welsaza.android.ui.BookingVenueFragment;
import com.welsaza.android.ui.EventParkingSearchFragment;
import com.welsaza.android.ui.MonthlyBookingSearchFragment;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.CardNumberEditText;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// Two-argument callback that runs the lambda selected by kind against the captured target.
public final class LambdaDispatcher implements p64 {

    /**
     * Selects the switch case in invoke and never changes after construction.
     */
    public final int kind;
    /**
     * Captured receiver for the chosen case, cast to a different type in each case.
     */
    public final Object target;

    public LambdaDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        switch (kind) {
            // Shows the given picture for the holder's current recommendation through its
            // recommendationBinder; the view argument is only null-checked.
            case 0: {
                CurrencyRecommendationViewHolder that = (CurrencyRecommendationViewHolder) target;
                View view = (View) a1;
                SpotPicture picture = (SpotPicture) a2;
                view.getClass();
                picture.getClass();
                RecommendationBinder recommendations = that.recommendationBinder;
                ConstraintLayout root = that.getBinding().getRoot();
                ParkingRecommendation recommendation = that.recommendation;
                // An unset recommendation is reported through lz4.v0, and the call then ends in an
                // exception (throw null raises NullPointerException) instead of showing anything.
                if (recommendation == null) {
                    lz4.v0("recommendation");
                    throw null;
                }
                recommendations.showPicture(root, recommendation, picture);
                return Unit.a;
            }
            case 1: {
                AirportParkingSearchFragment that = (AirportParkingSearchFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                SearchFragmentCompanion companion = AirportParkingSearchFragment.defaultFactory;
                view.getClass();
                event.getClass();
                // Remember where the last touch was released
                if (event.getActionMasked() == 1) {
                    // Action 1 from getActionMasked is MotionEvent.ACTION_UP. The raw screen
                    // coordinates are truncated to int and stored in pendingUpcomingCount and
                    // pendingHistoryCount, and every other action leaves both fields untouched.
                    that.pendingUpcomingCount = (int) event.getRawX();
                    that.pendingHistoryCount = (int) event.getRawY();
                }
                // Returns Boolean.FALSE for every action, including the release.
                return Boolean.FALSE;
            }
            // Converts both RectF values with pf1.U and returns Boolean.TRUE or Boolean.FALSE from
            // a test chosen by the matcher's a field.
            case 2: {
                v69 matcher = (v69) target;
                RectF first = (RectF) a1;
                RectF second = (RectF) a2;
                ti8 firstRect = pf1.U(first);
                ti8 secondRect = pf1.U(second);
                int mode = matcher.a;
                int result = 0;
                switch (mode) {
                    case 11: {
                        // Mode 11 delegates the whole test to firstRect.g(secondRect).
                        result = firstRect.g(secondRect) ? 1 : 0;
                        break;
                    }
                    default:
                        // Every other mode tests one point from firstRect.a(): its high 32 bits
                        // hold x and its low 32 bits hold y, each as raw float bits.
                        long center = firstRect.a();
                        float x = Float.intBitsToFloat((int) (center >> 32));
                        float y = Float.intBitsToFloat((int) (center & 4294967295L));
                        // Half-open containment: a and b are inclusive bounds, while c and d are
                        // exclusive. For example, with secondRect spanning a=0 to c=5 on x, a
                        // point at x=5 is outside and a point at x=0 is inside.
                        if (x >= secondRect.a && x < secondRect.c && y >= secondRect.b && y < secondRect.d) {
                            result = 1;
                        }
                        break;
                }
                return result != 0 ? Boolean.TRUE : Boolean.FALSE;
            }
            // Re-runs xa4.m for the captured model with the given composer. The Integer argument
            // is only checked, and g5b.U(1) is passed as the last argument. Cases 12, 14, 17, 20
            // to 23 and the default follow the same pattern with other functions.
            case 3: {
                rc0 model = (rc0) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                xa4.m(model, composer, g5b.U(1));
                return Unit.a;
            }
            case 4: {
                BookingPaymentFragment that = (BookingPaymentFragment) target;
                CompoundButton button = (CompoundButton) a1;
                boolean isChecked = (Boolean) a2;
                BookingFragmentTag fragmentTag = BookingPaymentFragment.companion;
                button.getClass();
                GarageDeal deal2 = that.getDeal2();
                // With no active deal, the error is logged and null is returned rather than
                // Unit.a.
                if (deal2 != null) {
                    // Turning the switch on for a deal whose booking-provider check returns false
                    // shows a closable dialog and sets redeemPointsItem back to unchecked. Any
                    // other change recalculates the displayed price from the deal.
                    if (isChecked && !deal2.isWelsaZaBookingProvider()) {
                        id alertDialogBuilder = new id(that.requireContext());
                        alertDialogBuilder.u(R.string.booking_title_insufficient_spotcoins);
                        alertDialogBuilder.q(R.string.booking_message_insufficient_spotcoins);
                        alertDialogBuilder.t(R.string.action_close, null);
                        alertDialogBuilder.w();
                        that.getBinding10().redeemPointsItem.setChecked(false);
                    } else {
                        that.updatePriceDisplay(deal2);
                    }
                    return Unit.a;
                } else {
                    LogDispatcher.e("LambdaDispatcher", "tried to active pay with points with no active deal");
                    return null;
                }
            }
            case 5: {
                BookingSearchFragment that = (BookingSearchFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                SearchFragmentCompanion companion = BookingSearchFragment.diffCallback;
                view.getClass();
                event.getClass();
                // Same release-position capture as case 1, writing raw X to searchRadius and raw Y
                // to searchLimit; cases 6, 16 and 19 repeat it for other fragments and fields.
                if (event.getActionMasked() == 1) {
                    that.searchRadius = (int) event.getRawX();
                    that.searchLimit = (int) event.getRawY();
                }
                return Boolean.FALSE;
            }
            case 6: {
                BookingVenueFragment that = (BookingVenueFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                ViewportStatus viewportStatus = BookingVenueFragment.diffCallback;
                view.getClass();
                event.getClass();
                if (event.getActionMasked() == 1) {
                    that.selectedYear = (int) event.getRawX();
                    that.selectedMonth = (int) event.getRawY();
                }
                return Boolean.FALSE;
            }
            case 7: {
                bo0 that = (bo0) target;
                boolean isEmailControllerFocused = (Boolean) a1;
                String value = (String) a2;
                value.getClass();
                // Pairs the identifier held in that.a with a c04 built from the text value and the
                // focus flag, then hands the pair to kz4.I.
                vm4 identifier = that.a;
                c04 entry = new c04(value, isEmailControllerFocused);
                return kz4.I(new j97(identifier, entry));
            }
            case 8: {
                CardMultilineWidget that = (CardMultilineWidget) target;
                qn5 owner = (qn5) a1;
                h11 viewModel = (h11) a2;
                KProperty[] properties = CardMultilineWidget.N;
                owner.getClass();
                viewModel.getClass();
                String cardBrandFromSelectorText = that.F;
                // A non-null brand text that differs from viewModel.f is copied into f, and then a
                // coroutine is started through ct9.Q with g5b.B(viewModel) and viewModel.c. An
                // equal or null text skips both steps.
                if (cardBrandFromSelectorText != null && !lz4.r(viewModel.f, cardBrandFromSelectorText)) {
                    viewModel.f = that.F;
                    ct9.Q(g5b.B(viewModel), viewModel.c, null, new x(viewModel, null, 18), 2);
                }
                cr9 isLogoUpdateEnabled = viewModel.e;
                // Always starts a second coroutine, tied to owner through wv.E, that receives
                // viewModel.e and this widget. Case 9 does the same for the card number field with
                // tag 11 instead of 10.
                ct9.Q(wv.E(owner), null, null, new ja(owner, isLogoUpdateEnabled, null, that, 10), 3);
                return Unit.a;
            }
            case 9: {
                CardNumberEditText that = (CardNumberEditText) target;
                qn5 owner = (qn5) a1;
                h11 viewModel = (h11) a2;
                int staticValue = CardNumberEditText.b0;
                owner.getClass();
                viewModel.getClass();
                cr9 isLogoUpdateEnabled = viewModel.e;
                ct9.Q(wv.E(owner), null, null, new ja(owner, isLogoUpdateEnabled, null, that, 11), 3);
                return Unit.a;
            }
            case 10: {
                // The Integer first argument is only checked. The instanceof tests are
                // independent, so an object matching several types is handled by each matching
                // branch in turn.
                p92 that = (p92) target;
                ((Integer) a1).getClass();
                if (a2 instanceof ak1) {
                    ak1 item = (ak1) a2;
                    op6 queue = (op6) that.h;
                    // that.h is created on the first ak1 item and reused afterwards; every ak1 is
                    // added both to that queue and to that.f.
                    if (queue == null) {
                        int staticValue = l29.a;
                        queue = new op6();
                        that.h = queue;
                    }
                    queue.j(item);
                    yp6 items = (yp6) that.f;
                    items.b(item);
                }
                if (a2 instanceof zm8) {
                    that.d((zm8) a2);
                }
                if (a2 instanceof li8) {
                    ((li8) a2).c();
                }
                return Unit.a;
            }
            case 11: {
                // Orders two rx1 values by their b strings with the captured Collator, so the
                // result follows the collator's locale rules; the int result is boxed as an
                // Integer.
                Collator that = (Collator) target;
                rx1 o1 = (rx1) a1;
                rx1 o2 = (rx1) a2;
                String str = o1.b;
                String str2 = o2.b;
                return that.compare(str, str2);
            }
            case 12: {
                i62 model = (i62) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                iv.f(model, composer, g5b.U(1));
                return Unit.a;
            }
            case 13: {
                j72 that = (j72) target;
                ey0 source = (ey0) a1;
                String text = (String) a2;
                source.getClass();
                text.getClass();
                t26 delegate = that.a;
                int count = source.a();
                // The count passed on is source.a(), read just before the static t26.d call.
                return t26.d(source, text, count);
            }
            case 14: {
                uf2 modifier = (uf2) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                a61.c(modifier, composer, g5b.U(1));
                return Unit.a;
            }
            case 15: {
                hu2 that = (hu2) target;
                sp8 selection = (sp8) a1;
                ((Boolean) a2).getClass();
                // Compare-and-set loop: it reads the current tz3, builds a copy with the new
                // selection through tz3.a, and retries whenever intentData.k fails because the
                // value changed in between, so concurrent updates are not lost. The Boolean
                // argument is only checked.
                cr9 intentData = ((zg2) that.g).f;
                tz3 current;
                do {
                    Object value = intentData.getValue();
                    current = (tz3) value;
                } while (!intentData.k(current, tz3.a(current, null, false, null, false, null, selection, 63)));
                return Unit.a;
            }
            case 16: {
                EventParkingSearchFragment that = (EventParkingSearchFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                StateKey stateKey = EventParkingSearchFragment.viewFactory;
                view.getClass();
                event.getClass();
                if (event.getActionMasked() == 1) {
                    that.historyPage = (int) event.getRawX();
                    that.nearbyPage = (int) event.getRawY();
                }
                return Boolean.FALSE;
            }
            case 17: {
                pc8 api = (pc8) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                qc2.c(api, composer, g5b.U(1));
                return Unit.a;
            }
            case 18: {
                // Wraps another callback: its list result is validated item by item and then
                // copied.
                p64 transformGetter = (p64) target;
                ez8 scope = (ez8) a1;
                List list = (List) transformGetter.invoke(scope, a2);
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    Object item = list.get(index);
                    // Null items skip the check, and with no checker in scope.b every item passes.
                    // A rejected item stops the call; for example, a list [null, x] where x fails
                    // gives "item at index 1 can't be saved: x".
                    if (item != null) {
                        iz8 checker = scope.b;
                        if (checker != null) {
                            if (!checker.a(item)) {
                                throw new IllegalArgumentException("item at index " + index + " can't be saved: " + item);
                            }
                        }
                    }
                }
                // An empty list becomes null; otherwise a new ArrayList copy is returned, so later
                // changes to the original list do not reach the result.
                return !list.isEmpty() ? new ArrayList(list) : null;
            }
            case 19: {
                MonthlyBookingSearchFragment that = (MonthlyBookingSearchFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                ViewportStatus viewportStatus = MonthlyBookingSearchFragment.companion;
                view.getClass();
                event.getClass();
                if (event.getActionMasked() == 1) {
                    that.spotCount = (int) event.getRawX();
                    that.stayDuration = (int) event.getRawY();
                }
                return Boolean.FALSE;
            }
            case 20: {
                rp1 section = (rp1) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                mz6.k(section, composer, g5b.U(1));
                return Unit.a;
            }
            case 21: {
                pk7 root = (pk7) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                uz1.S(root, composer, g5b.U(1));
                return Unit.a;
            }
            case 22: {
                ql7 that = (ql7) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                ab4.l(that, composer, g5b.U(1));
                return Unit.a;
            }
            case 23: {
                ls7 model = (ls7) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                ab4.m(model, composer, g5b.U(1));
                return Unit.a;
            }
            case 24: {
                xu7 that = (xu7) target;
                String phoneNumber = (String) a1;
                Integer maxChar = (Integer) a2;
                phoneNumber.getClass();
                // Accepted when the number is at least maxChar characters long (a null maxChar
                // counts as 0) or when that.c is set. For example, "12345" with maxChar 10 and c
                // false is rejected, and any number is accepted when maxChar is null.
                Boolean accepted = phoneNumber.length() >= (maxChar != null ? maxChar.intValue() : 0) || that.c ? Boolean.TRUE : Boolean.FALSE;
                return new j97(phoneNumber, accepted);
            }
            case 25: {
                yu7 that = (yu7) target;
                c04 fieldEntry = (c04) a1;
                iv7 state = (iv7) a2;
                fieldEntry.getClass();
                state.getClass();
                vm4 identifier = that.b;
                vm4.Companion.getClass();
                vm4 otherIdentifier = vm4.P;
                // Returns two pairs: that.b with the given entry, and vm4.P with a new entry built
                // from that.c.w() and marked true. The iv7 state is only null-checked.
                c04 entry = new c04(that.c.w(), true);
                return kz4.J(new j97[]{new j97(identifier, fieldEntry), new j97(otherIdentifier, entry)});
            }
            case 26: {
                pi8 owner = (pi8) target;
                Set set = (Set) a1;
                rk9 snapshot = (rk9) a2;
                Object continuation = null;
                // Runs under owner.b and acts only when the state read from owner.t compares at or
                // above mi8.Idle; otherwise nothing is recorded and Unit.a is returned.
                synchronized (owner.b) {
                    if (((mi8) owner.t.getValue()).compareTo(mi8.Idle) >= 0) {
                        op6 changes = owner.g;
                        // For an m29 set, the backing arrays are walked directly. metadata holds
                        // eight one-byte slot markers per long, elements holds the slot values,
                        // and each slot index is group index * 8 + offset.
                        if (set instanceof m29) {
                            Object[] elements = ((m29) set).a.b;
                            long[] metadata = ((m29) set).a.a;
                            int lastIndex = metadata.length - 2;
                            if (0 <= lastIndex) {
                                int index = 0;
                                while (true) {
                                    long group = metadata[index];
                                    // Visit only the occupied slots of this 8-slot group
                                    if (((((~group) << 7) & group) & (-9187201950435737472L)) != -9187201950435737472L) {
                                        // Every group has 8 slots except the one at lastIndex,
                                        // which scans 7: the shifted term is 0 for index <
                                        // lastIndex and 1 at index == lastIndex. With metadata of
                                        // length 3, lastIndex is 1, so group 0 scans 8 slots and
                                        // group 1 scans 7.
                                        int groupSize = 8 - ((~(index - lastIndex)) >>> 31);
                                        for (int offset = 0; offset < groupSize; offset++) {
                                            // A marker byte below 128 (high bit clear) marks an
                                            // occupied slot. The group is shifted right by 8 bits
                                            // after each offset to bring the next marker into the
                                            // low byte.
                                            if ((group & 255) < 128) {
                                                int slot = (index << 3) + offset;
                                                Object element = elements[slot];
                                                // An rr9 element is recorded only when i(1) returns
                                                // true; any other element is always recorded.
                                                if (!(element instanceof rr9) || ((rr9) element).i(1)) {
                                                    changes.a(elements[slot]);
                                                }
                                            }
                                            group >>= 8;
                                        }
                                        // A shorter group occurs only at lastIndex, so this ends
                                        // the walk after the final group.
                                        if (groupSize != 8) {
                                            break;
                                        }
                                    }
                                    if (index != lastIndex) {
                                        index++;
                                    } else {
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Any other Set is iterated normally, with the same rr9 filter.
                            for (Object element : set) {
                                if (!(element instanceof rr9) || ((rr9) element).i(1)) {
                                    changes.a(element);
                                }
                            }
                        }
                        // owner.y() is read while the lock is still held. A non-null result is
                        // resumed with Unit only after the lock is released, so the resumed code
                        // does not run inside owner.b.
                        continuation = owner.y();
                    }
                }
                if (continuation == null) {
                    return Unit.a;
                }
                Unit unit = Unit.a;
                ((mw0) continuation).resumeWith(unit);
                return unit;
            }
            case 27: {
                hy8 collector = (hy8) target;
                int count = (Integer) a1;
                sw1 element = (sw1) a2;
                tw1 key = element.getKey();
                // existing is the element stored under the same key in the collector's context.
                sw1 existing = collector.b.get(key);
                // For the key BookingFragmentTag.f, walks from the emitted element up through j39
                // parents found in v45.b until it reaches the expected element or a non-j39 value.
                // A j39 with no entry ends the walk with null.
                if (key == BookingFragmentTag.f) {
                    j45 expected = (j45) existing;
                    j45 current = (j45) element;
                    j45 found = null;
                    while (current != null) {
                        if (current == expected || !(current instanceof j39)) {
                            found = current;
                            break;
                        }
                        j39 scope = (j39) current;
                        u71 handle = (u71) v45.b.get(scope);
                        if (handle != null) {
                            current = handle.getParent();
                            continue;
                        }
                        current = null;
                    }
                    // Any ancestor other than the expected one throws IllegalStateException,
                    // including null when expected is set; a null expected with a null result
                    // passes.
                    if (found != expected) {
                        String message = "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + found + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'";
                        throw new IllegalStateException(message);
                    }
                    // Only a non-null expected element adds to the count.
                    if (expected != null) {
                        count++;
                    }
                } else {
                    if (element == existing) {
                        count++;
                    } else {
                        // A differing element sets the count to Integer.MIN_VALUE, so later
                        // increments keep it negative for up to 2^31 - 1 further elements, marking
                        // the mismatch.
                        count = Integer.MIN_VALUE;
                    }
                }
                return Integer.valueOf(count);
            }
            case 28: {
                yz8 that = (yz8) target;
                boolean flag = (Boolean) a1;
                List items = (List) a2;
                items.getClass();
                boolean matched = false;
                // A true flag returns true at once. Otherwise only jl7 items are checked, and the
                // result is true as soon as one item's a.d accepts the value from
                // that.h.g.b.invoke(), which is fetched again for each item. No jl7 items gives
                // false.
                if (!flag) {
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : items) {
                        if (obj instanceof jl7) {
                            arrayList.add(obj);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            jl7 next = (jl7) it.next();
                            boolean value = (Boolean) that.h.g.b.invoke();
                            if (next.a.d(value)) {
                                matched = true;
                                break;
                            }
                        }
                    }
                } else {
                    matched = true;
                }
                return matched;
            }
            // Any kind not listed above, including negative values and values over 28, re-runs
            // xa4.F for the og9 model in the same way as case 3.
            default: {
                og9 model = (og9) target;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                xa4.F(model, composer, g5b.U(1));
                return Unit.a;
            }
        }
    }

    /**
     * The middle int is not stored, so this builds the same object as the two-argument
     * constructor.
     */
    public LambdaDispatcher(Object target, int ignored, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
