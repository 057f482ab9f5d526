// Stand-in for Material Components' snackbar: a bar of framework widgets (the message and its
// action button) laid at the bottom of the window's content.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    private final View anchor;
    private final LinearLayout bar;

    private Snackbar(View anchor, CharSequence text) {
        this.anchor = anchor;
        bar = new LinearLayout(anchor.getContext());
        TextView message = new TextView(anchor.getContext());
        message.setText(text);
        bar.addView(message);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        Button action = new Button(anchor.getContext());
        action.setText(resId);
        action.setOnClickListener(view -> {
            listener.onClick(view);
            dismiss();
        });
        bar.addView(action);
        return this;
    }

    public void show() {
        ViewGroup content = anchor.getRootView().findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismiss() {
        if (bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }
}
