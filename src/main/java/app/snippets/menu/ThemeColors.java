package app.snippets.menu;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

/** Reads colours from the theme. */
public final class ThemeColors {

    private ThemeColors() {
    }

    /** The colour that the context's theme gives the attribute. */
    @ColorInt
    public static int resolveColor(Context context, @AttrRes int attribute) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attribute, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
