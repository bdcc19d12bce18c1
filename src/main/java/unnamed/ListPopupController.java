/*
 * Contract for a list popup: callers set its background, title, offsets, size and adapter, ask
 * whether it is showing, and dismiss it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopupController {

	void setBackgroundDrawable(Drawable backgroundDrawable);

	Drawable getBackground();

	CharSequence getTitle();

	void setTitle(CharSequence title);

	void setHorizontalOffset(int offset);

	void setVerticalOffset(int offset);

	int getVerticalOffset();

	void setWidth(int width);

	void setDimensions(int w, int h);

	int getWidth();

	void setAdapter(ListAdapter adapter);

	boolean isShowing();

	void dismiss();

}
