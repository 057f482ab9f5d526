package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Pads a view by the insets of [paddingTypes], its bottom by those of [bottomTypes] (such as the keyboard) where larger. */
class InsetsPaddingListener(private val paddingTypes: Int, private val bottomTypes: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = insets.getInsets(paddingTypes)
        view.setPadding(padding.left, padding.top, padding.right, maxOf(padding.bottom, insets.getInsets(bottomTypes).bottom))
        return insets
    }
}
