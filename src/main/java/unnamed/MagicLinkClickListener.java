package unnamed;

import android.content.Context;
import android.view.View;

import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.MagicLinkFragment;
import com.welsaza.android.util.NavigationUtils;

/**
 * One listener serves several buttons, chosen by action: 0 calls popBackStack() on the activity's fragment
 * manager, 1 sends the magic link, and any other value logs tracking and then opens the email
 * inbox.
 */
public final class MagicLinkClickListener implements View.OnClickListener {
	public final int action;
	public final MagicLinkFragment fragment;

	public MagicLinkClickListener(MagicLinkFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		MagicLinkFragment fragment = this.fragment;
		switch (action) {
		case 0: {
			fragment.requireActivity().getSupportFragmentManager().popBackStack();
			break;
		}
		case 1: {
			fragment.sendMagicLink();
			break;
		}
		// Tracking is recorded before the inbox opens, so the event is logged even if opening
		// fails.
		default: {
			TrackHelper.INSTANCE.loginEmailOpenAppClicked();
			NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
			Context context = fragment.requireContext();
			navigationUtils.openEmailInbox(context);
		}
		}
	}
}
