/*
 * Binds the views of the dialog_payment_confirmation layout to typed final fields, so callers
 * reach each view without repeated lookups. inflate builds the layout from the resource and hands
 * the result to bind. bind looks up each child by id and throws NullPointerException naming the
 * first id it cannot find. The bound view itself must be a FrameLayout and is stored as both root
 * and paymentConfirmationContainer, so those two fields refer to one view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.EditTextFormItem;
import com.welsaza.android.ui.component.FormItem;

/**
 * ViewBinding for the payment confirmation dialog (dialog_payment_confirmation.xml).
 */
public final class DialogPaymentConfirmationBinding implements ViewBinding {
	public final EditTextFormItem ccvItem;
	public final TextView endDateText;
	public final MaterialButton payButton;
	public final FrameLayout payContainer;
	public final ProgressBar payProgress;
	public final FrameLayout paymentConfirmationContainer;
	public final LinearLayout paymentConfirmationLayout;
	public final View paymentDivider;
	public final TextView paymentIdText;
	public final FormItem paymentMethodItem;
	public final RecyclerView paymentMethodsRecycler;
	public final Toolbar paymentMethodsToolbar;
	public final TextView priceText;
	public final LinearLayout summaryContainer;

	/**
	 * When built through bind, this is the same object as paymentConfirmationContainer; getRoot
	 * returns it.
	 */
	public final FrameLayout root;
	public final LinearLayout paymentSummaryLayout;

	/**
	 * Takes the root first and paymentSummaryLayout last, in the order bind passes them; fields
	 * are assigned without null checks, so a direct caller must supply every view.
	 */
	public DialogPaymentConfirmationBinding(FrameLayout root, EditTextFormItem ccvItem, TextView endDateText, MaterialButton payButton,
			FrameLayout payContainer, ProgressBar payProgress, FrameLayout paymentConfirmationContainer,
			LinearLayout paymentConfirmationLayout, View paymentDivider, TextView paymentIdText, FormItem paymentMethodItem,
			RecyclerView paymentMethodsRecycler, Toolbar paymentMethodsToolbar, TextView priceText, LinearLayout summaryContainer, LinearLayout paymentSummaryLayout) {
		this.paymentSummaryLayout = paymentSummaryLayout;
		this.root = root;
		this.ccvItem = ccvItem;
		this.endDateText = endDateText;
		this.payButton = payButton;
		this.payContainer = payContainer;
		this.payProgress = payProgress;
		this.paymentConfirmationContainer = paymentConfirmationContainer;
		this.paymentConfirmationLayout = paymentConfirmationLayout;
		this.paymentDivider = paymentDivider;
		this.paymentIdText = paymentIdText;
		this.paymentMethodItem = paymentMethodItem;
		this.paymentMethodsRecycler = paymentMethodsRecycler;
		this.paymentMethodsToolbar = paymentMethodsToolbar;
		this.priceText = priceText;
		this.summaryContainer = summaryContainer;
	}

	@Override
	public FrameLayout getRoot() {
		return root;
	}

	public static DialogPaymentConfirmationBinding inflate(LayoutInflater inflater) {
		// Inflates with no parent and without attaching, so the returned root is detached.
		return inflate(inflater, null, false);
	}

	public static DialogPaymentConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Always inflates with attachToRoot false and adds the view itself only when asked, so the
		// binding's root is the inflated view rather than the parent; parent must be non-null when
		// attachToParent is true, or addView throws NullPointerException.
		final View root = inflater.inflate(R.layout.dialog_payment_confirmation, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static DialogPaymentConfirmationBinding bind(View view) {
		// Holds the id currently being looked up, so when a lookup fails the break leaves it set
		// to the missing view's id for the message after the block.
		int id;
		// Each failed lookup breaks out of this labeled block to the throw at its end; only a
		// complete set of views reaches the return inside it.
		missingId: {
			id = R.id.ccvItem;
			final EditTextFormItem ccvItem = (EditTextFormItem) ViewBindings.findChildViewById(view, id);
			if (ccvItem == null) {
				break missingId;
			}
			id = R.id.endDateText;
			final TextView endDateText = (TextView) ViewBindings.findChildViewById(view, id);
			if (endDateText == null) {
				break missingId;
			}
			id = R.id.payButton;
			final MaterialButton payButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
			if (payButton == null) {
				break missingId;
			}
			id = R.id.payContainer;
			final FrameLayout payContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
			if (payContainer == null) {
				break missingId;
			}
			id = R.id.payProgress;
			final ProgressBar payProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
			if (payProgress == null) {
				break missingId;
			}
			// Not looked up by id: the bound view itself serves as the container, and this cast
			// throws ClassCastException if it is not a FrameLayout.
			final FrameLayout paymentConfirmationContainer = (FrameLayout) view;
			id = R.id.paymentConfirmationLayout;
			final LinearLayout paymentConfirmationLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
			if (paymentConfirmationLayout == null) {
				break missingId;
			}
			id = R.id.paymentDivider;
			// No cast is needed because the divider is kept as a plain View.
			final View paymentDivider = ViewBindings.findChildViewById(view, id);
			if (paymentDivider == null) {
				break missingId;
			}
			id = R.id.paymentIdText;
			final TextView paymentIdText = (TextView) ViewBindings.findChildViewById(view, id);
			if (paymentIdText == null) {
				break missingId;
			}
			id = R.id.paymentMethodItem;
			final FormItem paymentMethodItem = (FormItem) ViewBindings.findChildViewById(view, id);
			if (paymentMethodItem == null) {
				break missingId;
			}
			id = R.id.paymentMethodsRecycler;
			final RecyclerView paymentMethodsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
			if (paymentMethodsRecycler == null) {
				break missingId;
			}
			id = R.id.paymentMethodsToolbar;
			final Toolbar paymentMethodsToolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
			if (paymentMethodsToolbar == null) {
				break missingId;
			}
			id = R.id.priceText;
			final TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
			if (priceText == null) {
				break missingId;
			}
			id = R.id.summaryContainer;
			final LinearLayout summaryContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
			if (summaryContainer == null) {
				break missingId;
			}
			// Checked with its own throw inside the block rather than through id and the break,
			// using the same message format.
			LinearLayout paymentSummaryLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.paymentSummaryLayout);
			if (paymentSummaryLayout == null) {
			    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.paymentSummaryLayout)));
			}
			return new DialogPaymentConfirmationBinding(paymentConfirmationContainer, ccvItem, endDateText, payButton, payContainer,
					payProgress, paymentConfirmationContainer, paymentConfirmationLayout, paymentDivider, paymentIdText,
					paymentMethodItem, paymentMethodsRecycler, paymentMethodsToolbar, priceText, summaryContainer, paymentSummaryLayout);
		}
		// Reached only through a break; getResourceName turns the recorded id into its resource
		// name, so a missing priceText reports that view's full resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
