/*
 * Draws a divider under each visible RecyclerView row, starting at the row's label view and
 * running to the right padding edge, with a tint that can be changed later.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

class LabelDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {

    private val divider: Drawable? = drawable

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only the left edge changes from row to row; the right edge is the same for every
        // divider.
        val right = parent.width - parent.paddingRight

        for (idx in 0 until parent.childCount) {
            val child = parent.getChildAt(idx)
            // A row with no R.id.label view gets null here, and its divider then starts at the
            // left padding.
            val label = child.findViewById<TextView>(R.id.label)
            val params = child.layoutParams as RecyclerView.LayoutParams

            divider?.run {
                val dividerTop = child.bottom + params.bottomMargin
                // The thickness always comes from the drawable's intrinsic height.
                val dividerBottom = dividerTop + intrinsicHeight
                // The divider starts where the item's label starts.
                val dividerLeft = parent.paddingLeft + (label?.x ?: 0f).toInt()

                // Example: paddingLeft 0 and a label x of 72.4 truncate to a left edge of 72.
                setBounds(dividerLeft, dividerTop, right, dividerBottom)
                draw(canvas)
            }
        }
    }

    fun setDividerTint(@ColorInt color: Int) {
        divider?.setTint(color)
        divider?.invalidateSelf()
    }

    companion object
}
