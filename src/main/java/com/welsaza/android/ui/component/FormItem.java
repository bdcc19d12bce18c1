package com.welsaza.android.ui.component;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A read-only form field: a text input layout (hint, error) over a text that the screen sets and
 * the user taps, not types.
 */
public class FormItem extends TextInputLayout {
    private final TextInputEditText editText;

    public FormItem(Context context) {
        this(context, null);
    }

    public FormItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new TextInputEditText(getContext());
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /** Taps on the text count as taps on the item. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        editText.setOnClickListener(l);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        editText.setOnTouchListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // TextInputLayout's constructor calls this before the text is created.
        if (editText != null) editText.setEnabled(enabled);
    }
}
