/*
 * Packs many zero-argument callbacks into one function reference: functionId selects the action
 * that runs against the bound receiver when invoke is called. Each id assumes a specific receiver
 * type, so the id and receiver given to the constructor must match or the cast throws
 * ClassCastException. Most branches call one method and return UnitResult.INSTANCE; a few return a
 * content-capture wrapper, a Boolean thread check or null instead. The longer branches drive
 * booking payment, focus-event delivery and sign-up checkbox state.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentsClient;
import com.welsaza.android.model.business.BookingParams;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.SpotStatus;
import com.welsaza.android.model.ws.BookingPaymentRequest;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.AbstractRevealFragment;
import com.welsaza.android.ui.BookingPaymentFragment;
import com.welsaza.android.ui.InsuranceFragment;
import com.welsaza.android.ui.MainActivity;
import com.welsaza.android.util.GooglePayUtils;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.UserUtils;
import com.stripe.android.paymentelement.embedded.form.FormActivity;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class ReceiverDispatchFunction extends BoundFunctionReference implements Function0 {
    public final int functionId;

    /**
     * arity, receiver, owner, name, signature and flags go to BoundFunctionReference; only
     * functionId is kept here, to choose the branch.
     */
    public ReceiverDispatchFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int functionId) {
        super(arity, flags, owner, receiver, name, signature);
        this.functionId = functionId;
    }

    /**
     * Runs the branch for functionId; any id outside 0 to 27 falls to the default branch and
     * treats the receiver as a sign-up view model.
     */
    @Override
    public final Object invoke() {
        switch (this.functionId) {
            case 0:
                ((AbstractRevealFragment) this.receiver).onRevealed2();
                return UnitResult.INSTANCE;
            case 1: {
                View view = (View) this.receiver;
                // Content capture is enabled only from API 30, and a session is looked up only
                // from API 29; on older devices, or when the view has no session, the result stays
                // null.
                int sdkInt = Build.VERSION.SDK_INT;
                Object result = null;
                if (sdkInt >= 30) {
                    ViewCaptureCompat.enableContentCapture(view);
                }
                if (sdkInt >= 29) {
                    ContentCaptureSession session = ContentCaptureCompat.getSession(view);
                    if (session != null) {
                        result = new WrapperHolder(11, session, view);
                    }
                }
                return result;
            }
            // Ids 2, 3 and 5 all dismiss the form view model.
            case 2:
                ((FormViewModel) this.receiver).onDismiss();
                return UnitResult.INSTANCE;
            case 3:
                ((FormViewModel) this.receiver).onDismiss();
                return UnitResult.INSTANCE;
            // Ids 4 and 6 launch the same settings refresh coroutine in the form view model's
            // scope instead of running it inline.
            case 4: {
                FormViewModel formViewModel = (FormViewModel) this.receiver;
                Objects.requireNonNull(formViewModel);
                CoroutineLauncher.launch(ChangedFlags.scopeOf(formViewModel), null, null, new SettingsRefreshSuspend(formViewModel, null, 2), 3);
                return UnitResult.INSTANCE;
            }
            case 5:
                ((FormViewModel) this.receiver).onDismiss();
                return UnitResult.INSTANCE;
            case 6: {
                FormViewModel formViewModel = (FormViewModel) this.receiver;
                Objects.requireNonNull(formViewModel);
                CoroutineLauncher.launch(ChangedFlags.scopeOf(formViewModel), null, null, new SettingsRefreshSuspend(formViewModel, null, 2), 3);
                return UnitResult.INSTANCE;
            }
            // Ids 7 and 8 both stop the service's scanning.
            case 7: {
                BluetoothParkService bluetoothParkService = (BluetoothParkService) this.receiver;
                int notificationId = BluetoothParkService.notificationId;
                bluetoothParkService.stopScanning();
                return UnitResult.INSTANCE;
            }
            case 8: {
                BluetoothParkService bluetoothParkService = (BluetoothParkService) this.receiver;
                int notificationId = BluetoothParkService.notificationId;
                bluetoothParkService.stopScanning();
                return UnitResult.INSTANCE;
            }
            // Id 9 hands a payment failure to the fragment.
            case 9: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                BookingFragmentTag tag = BookingPaymentFragment.companion;
                fragment.handlePaymentFailure();
                return UnitResult.INSTANCE;
            }
            case 10: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                BookingFragmentTag tag = BookingPaymentFragment.companion;
                GarageDeal deal = fragment.getDeal2();
                UnitResult unit = null;
                // Without a deal the branch only logs and returns null instead of
                // UnitResult.INSTANCE, leaving the form as it was.
                if (deal == null) {
                    LogDispatcher.e("ReceiverDispatchFunction", "Reached Google Pay with a null deal");
                } else {
                    fragment.setFormEnabled(true);
                    MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                    // The request combines the spot status, the deal and the redeem-points
                    // checkbox state; resolveTask delivers the outcome to the activity's
                    // onActivityResult under request code 22.
                    PaymentsClient paymentsClient = (PaymentsClient) fragment.paymentsClient.getValue();
                    SpotStatus status = fragment.getSpotStatus2();
                    boolean checked = fragment.getBinding10().redeemPointsItem.isChecked();
                    Objects.requireNonNull(paymentsClient);
                    AutoResolveHelper.resolveTask(
                            paymentsClient.loadPaymentData(GooglePayUtils.INSTANCE.buildPaymentDataRequest(status,
                                    deal, checked)), mainActivity, 22);
                    unit = UnitResult.INSTANCE;
                }
                return unit;
            }
            // Ids 11 and 13 do the same thing: open the booking confirmation page, then record the
            // recap-continue tracking event for the same deal.
            case 11: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                BookingFragmentTag tag = BookingPaymentFragment.companion;
                BookingParams bookingParams = fragment.buildBookingParams();
                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                FragmentActivity activity = fragment.requireActivity();
                navigationUtils.openGarageBookingConfirmationPage(activity, bookingParams);
                TrackHelper.INSTANCE.bookingRecapContinue(bookingParams.getDeal());
                return UnitResult.INSTANCE;
            }
            // Id 12 pays with points. It re-enables the form and enqueues the purchase
            // asynchronously with a callback holding the user view model, booking params and
            // fragment; tracking fires right away, without waiting for that callback.
            case 12: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                BookingFragmentTag tag = BookingPaymentFragment.companion;
                fragment.setFormEnabled(true);
                BookingParams bookingParams = fragment.buildBookingParams();
                UserUtils.UserViewModel viewModel = UserUtils.INSTANCE.getViewModel(fragment.requireActivity());
                PaymentGatewayApi purchases = RESTData.paymentGatewayApi;
                // A null gateway goes to throwUninitialized with the name purchases; the throw
                // null after it makes sure the branch cannot continue even if that call returns.
                if (purchases == null) {
                    ObjectsUtil.throwUninitialized("purchases");
                    throw null;
                }
                purchases.purchase(BookingPaymentRequest.Companion.points(bookingParams))
                        .enqueue(new PointsPurchaseCallback(viewModel, bookingParams, fragment));
                TrackHelper.INSTANCE.bookingRecapContinue(bookingParams.getDeal());
                return UnitResult.INSTANCE;
            }
            case 13: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                BookingFragmentTag tag = BookingPaymentFragment.companion;
                BookingParams bookingParams = fragment.buildBookingParams();
                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                FragmentActivity activity = fragment.requireActivity();
                navigationUtils.openGarageBookingConfirmationPage(activity, bookingParams);
                TrackHelper.INSTANCE.bookingRecapContinue(bookingParams.getDeal());
                return UnitResult.INSTANCE;
            }
            // Ids 14 and 15 test whether the current thread's name starts with a fixed prefix,
            // passing false as the third argument, and return that Boolean; the receiver is only
            // null-checked.
            case 14: {
                Objects.requireNonNull((FirebaseThreads) this.receiver);
                String name = Thread.currentThread().getName();
                name.getClass();
                return StringChecks.startsWith(name, "Firebase Background Thread #", false);
            }
            case 15: {
                Objects.requireNonNull((FirebaseThreads) this.receiver);
                String name = Thread.currentThread().getName();
                name.getClass();
                return StringChecks.startsWith(name, "Firebase Blocking Thread #", false);
            }
            // Id 16 returns true on any thread other than the main looper's.
            case 16:
                Objects.requireNonNull((FirebaseThreads) this.receiver);
                return !Looper.getMainLooper().isCurrentThread();
            case 17:
                ((ScreenModel) this.receiver).close();
                return UnitResult.INSTANCE;
            // Ids 18, 19 and 20 all call confirm.
            case 18:
                ((ConfirmationModel) this.receiver).confirm();
                return UnitResult.INSTANCE;
            case 19:
                ((ConfirmationModel) this.receiver).confirm();
                return UnitResult.INSTANCE;
            case 20:
                ((ConfirmationModel) this.receiver).confirm();
                return UnitResult.INSTANCE;
            case 21: {
                ErrorReporter2 errorReporter2 = (ErrorReporter2) this.receiver;
                Objects.requireNonNull(errorReporter2);
                ErrorReporter2.report(errorReporter2, new StatusEvent(1));
                return UnitResult.INSTANCE;
            }
            // Id 22 flushes pending focus work. With no active target, every pending event node is
            // told it is inactive. With an attached target, the target is invalidated if it is
            // pending, its ancestors receive their events, and any leftovers are told they are
            // inactive. Focus is then reset when needed, both pending sets are emptied and
            // scheduled is cleared.
            case 22: {
                FocusInvalidator invalidator = (FocusInvalidator) this.receiver;
                ArrayMapCore pendingTargets = invalidator.pendingTargets;
                ArrayMapCore pendingEvents = invalidator.pendingEvents;
                FocusOwnerState owner = invalidator.owner;
                FocusTargetNode activeTarget = owner.activeTarget;
                FocusStateKind inactive = FocusStateKind.Inactive;
                if (activeTarget == null) {
                    Object[] elements = pendingEvents.elements;
                    long[] metadata = pendingEvents.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        // Walk every occupied slot of the set, eight slots per metadata word
                        while (true) {
                            long slots = metadata[group];
                            if (((((~slots) << 7) & slots) & (-9187201950435737472L)) != -9187201950435737472L) {
                                // slotCount is 8 for every group before lastGroup and 7 at
                                // lastGroup: with lastGroup 2, group 0 gives ~(-2) = 1, which
                                // shifts to 0, so 8; group 2 gives ~0 = -1, which shifts to 1, so
                                // 7.
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A metadata byte below 128 marks an occupied slot, whose
                                    // element sits at index group * 8 + slot.
                                    if ((slots & 255) < 128) {
                                        ((FocusEventNode) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                    }
                                    slots >>= 8;
                                }
                                // Only lastGroup yields fewer than 8 slots, so the walk ends after
                                // it.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (activeTarget.isAttached) {
                    // The target is invalidated only when it is itself pending, before its focus
                    // state is read.
                    if (pendingTargets.contains(activeTarget)) {
                        activeTarget.invalidateFocus();
                    }
                    FocusStateKind focusState = activeTarget.getFocusState();
                    ModifierNode selfNode = activeTarget.node;
                    // Walking ancestors from a detached node is reported through
                    // throwIllegalState.
                    if (!selfNode.isAttached) {
                        Assertions.throwIllegalState("visitAncestors called on an unattached node");
                    }
                    ModifierNode node = selfNode;
                    LayoutNode layoutNode = DelegatableNodes.requireLayoutNode(activeTarget);
                    int targetCount = 0;
                    while (layoutNode != null) {
                        // Layout nodes whose head aggregates none of the kind bits in 5120 (1024 |
                        // 4096) are skipped without visiting their nodes.
                        if ((((ModifierNode) layoutNode.nodes.head).aggregateChildKindSet & 5120) != 0) {
                            while (node != null) {
                                int kindSet = node.kindSet;
                                if ((kindSet & 5120) != 0) {
                                    // Nodes carrying bit 1024 are counted; once more than one has
                                    // been passed, pending event nodes further up receive
                                    // ActiveParent instead of the target's own state.
                                    if ((kindSet & 1024) != 0) {
                                        targetCount++;
                                    }
                                    if ((node instanceof FocusEventNode) && pendingEvents.contains(node)) {
                                        if (targetCount > 1) {
                                            ((FocusEventNode) node).onFocusEvent(FocusStateKind.ActiveParent);
                                        } else {
                                            ((FocusEventNode) node).onFocusEvent(focusState);
                                        }
                                        // Removing the notified node keeps the final sweep from
                                        // also sending it Inactive.
                                        pendingEvents.remove(node);
                                    }
                                }
                                node = node.parent;
                            }
                        }
                        layoutNode = layoutNode.getParentNode();
                        NodeChain chain;
                        // The walk continues from the parent layout node's tail; above the root,
                        // node becomes null and the walk stops.
                        node = (layoutNode == null || (chain = layoutNode.nodes) == null) ? null : (TailModifierNode) chain.tail;
                    }
                    // Any node still pending was not reached on the ancestor walk and is told it
                    // is inactive, using the same slot walk as above.
                    Object[] elements = pendingEvents.elements;
                    long[] metadata = pendingEvents.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if (((((~slots) << 7) & slots) & (-9187201950435737472L)) != -9187201950435737472L) {
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((slots & 255) < 128) {
                                        ((FocusEventNode) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                if (owner.activeTarget == null || owner.rootTarget.getFocusState() == inactive) {
                    owner.resetFocus();
                }
                pendingTargets.clear();
                pendingEvents.clear();
                invalidator.scheduled = false;
                return UnitResult.INSTANCE;
            }
            // Ids 23 and 24 pass the canceled result to q and finish the activity; id 25 does the
            // same with a completed result built from null and true.
            case 23: {
                FormActivity formActivity = (FormActivity) this.receiver;
                int formState = FormActivity.s;
                formActivity.q(CanceledFormResult.INSTANCE);
                formActivity.finish();
                return UnitResult.INSTANCE;
            }
            case 24: {
                FormActivity formActivity = (FormActivity) this.receiver;
                int formState = FormActivity.s;
                formActivity.q(CanceledFormResult.INSTANCE);
                formActivity.finish();
                return UnitResult.INSTANCE;
            }
            case 25: {
                FormActivity formActivity = (FormActivity) this.receiver;
                int formState = FormActivity.s;
                Objects.requireNonNull(formActivity);
                formActivity.q(new CompletedFormResult(null, true));
                formActivity.finish();
                return UnitResult.INSTANCE;
            }
            case 26:
                ((InsuranceFragment) this.receiver).quotesVisible.setValue(Boolean.FALSE);
                return UnitResult.INSTANCE;
            // Id 27 toggles isChecked with a compare-and-set loop that retries whenever another
            // update changed the state in between, so no concurrent change is overwritten.
            case 27: {
                LinkSignUpViewModel linkSignUpViewModel = (LinkSignUpViewModel) this.receiver;
                AtomicState stateFlow = linkSignUpViewModel.stateFlow;
                Object value;
                SignUpState state;
                do {
                    value = stateFlow.getValue();
                    state = (SignUpState) value;
                } while (!stateFlow.compareAndSet(value, SignUpState.copy(state, null, !state.isChecked, false, null, 1791)));
                // The save event is dispatched only the first time the box ends up checked;
                // saveForFutureUseDefault then stays true, so later toggles do not repeat it.
                if (((SignUpState) stateFlow.getValue()).isChecked && !linkSignUpViewModel.saveForFutureUseDefault) {
                    linkSignUpViewModel.saveForFutureUseDefault = true;
                    linkSignUpViewModel.linkLauncher.dispatch(LinkEvent.SAVE_CHECKED, null);
                }
                return UnitResult.INSTANCE;
            }
            // Any other id replaces the state with a copy built from false, false and the mask
            // 3967, retrying until compareAndSet succeeds.
            default: {
                AtomicState stateFlow = ((LinkSignUpViewModel) this.receiver).stateFlow;
                while (true) {
                    Object value = stateFlow.getValue();
                    if (stateFlow.compareAndSet(value, SignUpState.copy((SignUpState) value, null, false, false, null, 3967))) {
                        return UnitResult.INSTANCE;
                    }
                }
            }
        }
    }
}
