/*
 * Content frame for a dialog host. The host gets key events first, and a press that lands clearly
 * outside the frame selects the host's first item.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogContentFrame extends ContentFrameLayout {
    public final DialogHost host;

    public DialogContentFrame(DialogHost dialog, ThemedContextWrapper context) {
        super(context, null);
        this.host = dialog;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The frame's own dispatch runs only when the host returns false.
        return this.host.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN. A slack of 5 px around the frame keeps near-edge presses
        // inside. For example, in a 100 by 50 frame, a press at x 106 selects item 0 and consumes
        // the event, while a press at x 104 falls through to the normal handling.
        if (event.getAction() == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                this.host.setSelected(this.host.getItem(0), true);
                return true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void setBackgroundResource(int i) {
        // The resource id is resolved to a drawable through the helper using this view's context,
        // and that drawable is then set as the background.
        setBackgroundDrawable(ComposerUtils.getDrawable(getContext(), i));
    }
}
