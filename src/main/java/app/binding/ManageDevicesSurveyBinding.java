/*
 * Inflates the manage-devices survey layout and exposes its six option check boxes and its
 * continue and skip buttons as fields. `inflate` builds the view and optionally adds it to the
 * parent. The private constructor then looks each child up by id once, so callers never repeat
 * `findViewById`.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.manage_devices_survey.
 */
public final class ManageDevicesSurveyBinding {
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox firstOptionCheckBox;

    @NonNull
    public final CheckBox secondOptionCheckBox;

    @NonNull
    public final CheckBox thirdOptionCheckBox;

    @NonNull
    public final CheckBox fourthOptionCheckBox;

    @NonNull
    public final CheckBox fifthOptionCheckBox;

    @NonNull
    public final CheckBox sixthOptionCheckBox;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final Button skipButton;

    /**
     * Each lookup searches the whole subtree under the root, so the check boxes and buttons may
     * sit in nested layouts.
     */
    private ManageDevicesSurveyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        firstOptionCheckBox = rootView.findViewById(R.id.first_option_check_box);
        secondOptionCheckBox = rootView.findViewById(R.id.second_option_check_box);
        thirdOptionCheckBox = rootView.findViewById(R.id.third_option_check_box);
        fourthOptionCheckBox = rootView.findViewById(R.id.fourth_option_check_box);
        fifthOptionCheckBox = rootView.findViewById(R.id.fifth_option_check_box);
        sixthOptionCheckBox = rootView.findViewById(R.id.sixth_option_check_box);
        continueButton = rootView.findViewById(R.id.continue_button);
        skipButton = rootView.findViewById(R.id.skip_button);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManageDevicesSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout params that match
        // the parent. It is added only by `addView` below, which needs a non-null parent when
        // `attachToParent` is true.
        View root = inflater.inflate(R.layout.manage_devices_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a `LinearLayout`, or this cast throws.
        return new ManageDevicesSurveyBinding((LinearLayout) root);
    }
}
