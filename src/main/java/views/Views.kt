package views

import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider

/** Gives the view the borderless ripple of the theme as its pressed feedback. */
fun View.applyRipple() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
    setBackgroundResource(value.resourceId)
}

/** Clips the view to a rectangle with rounded corners of this radius. */
fun View.applyCorners(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}
