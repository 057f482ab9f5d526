// Stand-in for Material Components' text field: a vertical LinearLayout holding the input and an error text under it.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private final TextView errorView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        errorView = new TextView(context);
        errorView.setTextColor(Color.rgb(0xB0, 0x00, 0x20));
        errorView.setVisibility(GONE);
        super.addView(errorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // inputs go above the error text
        super.addView(child, index < 0 ? getChildCount() - 1 : index, params);
    }

    public EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                return (EditText) getChildAt(i);
            }
        }
        return null;
    }

    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(error == null || error.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getError() {
        return errorView.getVisibility() == VISIBLE ? errorView.getText() : null;
    }

    private boolean expandedHintEnabled = true;

    /** The hint stays above the input either way here. */
    public void setExpandedHintEnabled(boolean enabled) {
        expandedHintEnabled = enabled;
    }

    public boolean isExpandedHintEnabled() {
        return expandedHintEnabled;
    }

    private CharSequence placeholderText;

    /** Shown in the empty input. */
    public void setPlaceholderText(CharSequence placeholderText) {
        // Material shows the placeholder only while the focused input is empty; here it becomes
        // the input's hint, and only for an input already added.
        this.placeholderText = placeholderText;
        EditText input = getEditText();
        if (input != null) {
            input.setHint(placeholderText);
        }
    }

    public CharSequence getPlaceholderText() {
        return placeholderText;
    }

    private TextView helperView;

    /** Shown under the input, in grey. */
    public void setHelperText(CharSequence helperText) {
        if (helperView == null) {
            helperView = new TextView(getContext());
            helperView.setTextColor(Color.GRAY);
            super.addView(helperView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        helperView.setText(helperText);
        helperView.setVisibility(helperText == null || helperText.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getHelperText() {
        // Material answers null after empty or null helper text; this returns the text last set.
        return helperView == null ? null : helperView.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        EditText input = getEditText();
        if (input != null) {
            input.setEnabled(enabled);
        }
    }
}
