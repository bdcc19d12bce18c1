/*
 * Multipurpose callback whose payload is cast to a different type in each method, so an instance
 * only works with the methods that match the object it was built with. The fallThrough flag takes
 * a different role per method: first-item marker in accept, default answer in isRtlText, reentry
 * guard in onSelectionChanged and runOnce, gesture-inset switch in onApplyWindowInsets, an
 * argument in onHide, and skip flag in logEvent. The tag only changes toString and what the int
 * constructor builds.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welsaza.android.model.business.User;
import com.welsaza.android.ui.MonthlyRequestFragment;
import com.welsaza.android.ui.component.FormItem;

public class DispatchWrapper implements ValueConsumer, VisibilityCallback, MenuCallback, ItemSelectionListener {
    public int tag;
    public Object payload;
    public boolean fallThrough;

    public DispatchWrapper(Object o, boolean z, int i) {
        this.tag = i;
        this.payload = o;
        this.fallThrough = z;
    }

    /**
     * Puts ", " before every int except the first. With fallThrough starting true, accepting 3
     * then 5 gives "3, 5".
     */
    @Override
    public void accept(Sink datum, int i) {
        StringBuilder sb = (StringBuilder) this.payload;
        if (!(isFallThrough())) {
            sb.append(", ");
        } else {
            clearFallThrough();
        }
        sb.append(i);
    }

    public boolean isFallThrough() {
        return this.fallThrough;
    }

    /**
     * Returns true if the first strong character among the first i is right-to-left and false if
     * it is left-to-right. Returns fallThrough if none is found or the payload is null. Null text
     * or i outside 0..length goes to throwIllegalArgument.
     */
    public boolean isRtlText(CharSequence charSequence, int i) {
        if (charSequence != null && i >= 0 && charSequence.length() - i >= 0) {
            if (((PayloadHolder) this.payload) == null) {
                return isFallThrough();
            }
            // 0: right-to-left, 1: left-to-right, 2: no strong direction found yet
            int i2 = 2;
            // Stops once i2 leaves 2. For "abc" with i = 3, 'a' sets 1 and the result is false.
            for (int i3 = 0; i3 < i && i2 == 2; i3++) {
                byte directionality = Character.getDirectionality(charSequence.charAt(i3));
                DispatchWrapper heuristic = TextDirections.defaultHeuristic;
                // Directionality 0 reaches i2 = 1, as do 14 and 15, because their break only
                // leaves the switch.
                if (directionality != 0) {
                    if (directionality == 1 || directionality == 2) {
                        i2 = 0;
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            break;
                        case 16:
                        case 17:
                            i2 = 0;
                            continue;
                        default:
                            i2 = 2;
                            continue;
                    }
                }
                i2 = 1;
            }
            if (i2 == 0) {
                return true;
            }
            return i2 != 1 ? isFallThrough() : false;
        }
        TransportContextLoader.throwIllegalArgument();
        return false;
    }

    @Override
    public void onSelectionChanged(PanelMenu menuBuilder, boolean z) {
        PanelWindowHolder panelWindowHolder = (PanelWindowHolder) this.payload;
        // Reentry guard: a call made while the panel is closing returns at once.
        if (this.fallThrough) {
            return;
        }
        this.fallThrough = true;
        ActionMenuView actionMenuView = panelWindowHolder.decorToolbar.toolbar.menuView;
        if (actionMenuView != null) {
            OverflowMenuPresenter presenter = actionMenuView.mPresenter;
            if (presenter != null) {
                presenter.hideOverflowMenu();
                PopupMenuHelper popupHelper = presenter.actionButtonPopup;
                if (popupHelper != null && popupHelper.isShowing()) {
                    popupHelper.popup.dismiss();
                }
            }
        }
        // Uses feature id 108, the same id isItemSelected passes to onMenuOpened.
        panelWindowHolder.windowCallback.onPanelClosed(108, menuBuilder);
        this.fallThrough = false;
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData windowInsets, ViewPadding initialPadding) {
        InsetsImpl insetsImpl = windowInsets.impl;
        // Mask 519 gives the top, left and right insets. Mask 32 gives the bottom value stored as
        // the gesture inset.
        InsetValues insets = insetsImpl.getInsets(519);
        InsetValues insets2 = insetsImpl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.payload;
        boolean z = bottomSheetBehavior.paddingBottomSystemWindowInsets;
        int i = insets.top;
        int i2 = insets.right;
        int i3 = insets.left;
        bottomSheetBehavior.insetTop = i;
        // Layout direction 1 is right-to-left, where the sides swap. With initialPadding.end 8 and
        // a left inset of 24, paddingLeft becomes 32.
        boolean z2 = view.getLayoutDirection() == 1;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (z) {
            bottomSheetBehavior.insetBottom = windowInsets.getBottom();
            paddingBottom = initialPadding.bottom + bottomSheetBehavior.insetBottom;
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            paddingLeft = (z2 ? initialPadding.end : initialPadding.start) + i3;
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = (z2 ? initialPadding.start : initialPadding.end) + i2;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean z3 = false;
        // Margins are written only when they differ, and setLayoutParams runs only if one changed.
        if (bottomSheetBehavior.marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != i3) {
            marginLayoutParams.leftMargin = i3;
            z3 = true;
        }
        if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != i2) {
            marginLayoutParams.rightMargin = i2;
            z3 = true;
        }
        if (bottomSheetBehavior.marginTopSystemWindowInsets) {
            int i4 = marginLayoutParams.topMargin;
            int i5 = insets.top;
            if (i4 != i5) {
                marginLayoutParams.topMargin = i5;
                z3 = true;
            }
        }
        if (z3) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        int i6 = insets2.bottom;
        if (this.fallThrough) {
            bottomSheetBehavior.gestureInsetBottom = i6;
        }
        // Peek height is recomputed only when the bottom or gesture inset may have been updated.
        if (z || this.fallThrough) {
            bottomSheetBehavior.updatePeekHeight();
        }
        return windowInsets;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        MonthlyRequestFragment c = (MonthlyRequestFragment) this.payload;
        PaymentFormState comparator = MonthlyRequestFragment.comparator;
        // Shows the session user's summary, or null when no user is stored, before
        // requestMissingInfo runs.
        FormItem formItem = c.getBinding().personalInfoItem;
        SessionStore.INSTANCE.getClass();
        User user = SessionStore.user;
        formItem.setText(user != null ? user.getSummary() : null);
        c.requestMissingInfo(false, this.fallThrough);
    }

    public void clearFallThrough() {
        this.fallThrough = false;
    }

    /**
     * Byte, short and int values are widened to long and written as decimal text, like writeLong.
     */
    public void writeByte(byte b) {
        ((AlertDialog.Builder) this.payload).write(String.valueOf((long) b));
    }

    public void writeChar(char c) {
        AlertDialog.Builder alertDialogBuilder = (AlertDialog.Builder) this.payload;
        alertDialogBuilder.ensureCapacity(alertDialogBuilder.position, 1);
        ((char[]) alertDialogBuilder.buffer)[alertDialogBuilder.position++] = c;
    }

    public void writeInt(int i) {
        ((AlertDialog.Builder) this.payload).write(String.valueOf((long) i));
    }

    public void writeLong(long j) {
        ((AlertDialog.Builder) this.payload).write(String.valueOf(j));
    }

    @Override
    public boolean isItemSelected(PanelMenu menuBuilder) {
        ((PanelWindowHolder) this.payload).windowCallback.onMenuOpened(108, menuBuilder);
        return true;
    }

    public void writeShort(short s) {
        ((AlertDialog.Builder) this.payload).write(String.valueOf((long) s));
    }

    /**
     * Writes str inside double quotes. Each char's EscapeTables.flags entry decides: 0 copies the
     * char, 1 substitutes from EscapeTables.replacements, and any other value writes a backslash
     * plus the flag as a char. Chars beyond the table are copied as is.
     */
    public void writeString(String str) {
        str.getClass();
        AlertDialog.Builder alertDialogBuilder = (AlertDialog.Builder) this.payload;
        int length = str.length() + 2;
        alertDialogBuilder.ensureCapacity(alertDialogBuilder.position, length);
        char[] cArr = (char[]) alertDialogBuilder.buffer;
        int i = alertDialogBuilder.position;
        int i2 = i + 1;
        cArr[i] = '\"';
        int length2 = str.length() + i2;
        // Copies the whole string first. If nothing needs escaping, only the closing quote is
        // added: "ab" at position 0 fills slots 0 to 3 and position ends at 4.
        str.getChars(0, str.length(), cArr, i2);
        byte[] bArr = EscapeTables.flags;
        int i3 = i2;
        // copy straight through until the first character that needs escaping
        while (true) {
            if (i3 >= length2) {
                break;
            }
            char c = cArr[i3];
            if (c >= bArr.length || bArr[c] == 0) {
                i3++;
            } else {
                // From the first flagged char, output is rebuilt char by char, starting at offset
                // i3 - i2 in str, since escapes can be longer than their char.
                int length3 = str.length();
                for (int i4 = i3 - i2; i4 < length3; i4++) {
                    alertDialogBuilder.ensureCapacity(i3, 2);
                    char charAt = str.charAt(i4);
                    byte[] bArr2 = EscapeTables.flags;
                    String str2 = null;
                    if (charAt >= bArr2.length) {
                        ((char[]) alertDialogBuilder.buffer)[i3] = charAt;
                        i3++;
                    } else {
                        byte b = bArr2[charAt];
                        if (b == 0) {
                            ((char[]) alertDialogBuilder.buffer)[i3] = charAt;
                            i3++;
                        } else if (b == 1) {
                            String str3 = EscapeTables.replacements[charAt];
                            if (str3 != null) {
                                str2 = str3;
                            }
                            // A flag-1 char without a replacement entry throws
                            // NullPointerException here.
                            str2.getClass();
                            alertDialogBuilder.ensureCapacity(i3, str2.length());
                            str2.getChars(0, str2.length(), (char[]) alertDialogBuilder.buffer, i3);
                            i3 = str2.length() + i3;
                            alertDialogBuilder.position = i3;
                        } else {
                            char[] cArr2 = (char[]) alertDialogBuilder.buffer;
                            cArr2[i3] = '\\';
                            cArr2[i3 + 1] = (char) b;
                            i3 += 2;
                            alertDialogBuilder.position = i3;
                        }
                    }
                }
                alertDialogBuilder.ensureCapacity(i3, 1);
                ((char[]) alertDialogBuilder.buffer)[i3] = '\"';
                alertDialogBuilder.position = i3 + 1;
                return;
            }
        }
        cArr[length2] = '\"';
        alertDialogBuilder.position = length2 + 1;
    }

    /**
     * Runs the task inline only if none is running here and the caller did not pass true.
     * Otherwise it posts message 1 carrying the task, which also covers nested calls made from
     * inside a running task.
     */
    public synchronized void runOnce(Task task, boolean z) {
        if (!this.fallThrough && !z) {
            this.fallThrough = true;
            task.run();
            this.fallThrough = false;
        } else {
            ((Handler) this.payload).obtainMessage(1, task).sendToTarget();
        }
    }

    public void onIdle() {
    }

    public void onReset() {
    }

    public void logEvent(zzji zzjiVar) {
        if (this.fallThrough) {
            zzc.zzn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // Any Throwable from building or scheduling the event is caught and logged, so logEvent
        // never throws.
        try {
            FilterCallback filterCallback = (FilterCallback) this.payload;
            BillingEvent billingEvent = new BillingEvent(zzjiVar, EventPriority.DEFAULT, null);
            SerializationErrors serializationErrors = new SerializationErrors(20);
            filterCallback.schedule(billingEvent, serializationErrors);
        } catch (Throwable th) {
            zzc.zzn("BillingLogger", "logging failed.");
        }
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 3:
                return this.fallThrough ? "FALL_THROUGH" : String.valueOf(this.payload);
            default:
                return super.toString();
        }
    }

    public DispatchWrapper(int i) {
        this.tag = i;
        // Tag 9 leaves payload null. Any other tag gets a main-looper Handler, which runOnce posts
        // to.
        switch (i) {
            case 9:
                return;
            default:
                this.payload = new Handler(Looper.getMainLooper(), new MessageCallback(1));
                return;
        }
    }

    public DispatchWrapper(PayloadHolder holder, boolean z) {
        this(holder, 7, false);
        this.fallThrough = z;
    }

    public DispatchWrapper(Object obj, int i, boolean z) {
        this.tag = i;
        this.payload = obj;
    }

    /**
     * Starts with fallThrough true, so accept writes no separator before the first item.
     */
    public DispatchWrapper(Object obj, int i) {
        this.tag = i;
        this.payload = obj;
        this.fallThrough = true;
    }
}
