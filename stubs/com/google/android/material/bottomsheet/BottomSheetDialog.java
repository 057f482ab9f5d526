// Stand-in for Material Components' bottom sheet dialog: a framework Dialog whose content sits in a FrameLayout with
// the id design_bottom_sheet, as Material's sheet container.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout sheet = new FrameLayout(getContext());
        sheet.setId(getContext().getResources().getIdentifier("design_bottom_sheet", "id", getContext().getPackageName()));
        sheet.addView(view);
        super.setContentView(sheet);
    }
}
