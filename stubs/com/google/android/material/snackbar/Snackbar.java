// Stand-in for Material Components' snackbar: a bar with a text and an optional action button, laid over the
// bottom of the window's content until its time is up, its action is pressed or it is dismissed.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setPadding(32, 32, 32, 32);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** A snackbar over the window's content that holds {@code view}. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup fallback = null;
        // Only FrameLayouts count here; Material's own search also stops at the first
        // CoordinatorLayout it meets.
        for (ViewParent p = view instanceof ViewGroup ? (ViewParent) view : view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof FrameLayout) {
                fallback = (FrameLayout) p;
                if (((View) p).getId() == android.R.id.content) {
                    break;
                }
            }
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new Snackbar(fallback, text, duration);
    }

    public View getView() {
        return view;
    }

    /**
     * In Material, empty text or a null listener hides the action and a second call replaces it;
     * this stub always adds another button, and a null listener throws when it is clicked.
     */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        Button action = new Button(parent.getContext());
        action.setText(text);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        view.addView(action);
        return this;
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        return setAction(parent.getResources().getText(resId), listener);
    }

    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            view.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() {
        parent.removeView(view);
    }
}
