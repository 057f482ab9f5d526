/*
 * Draws a horizontal divider under every visible row of a vertical RecyclerView, inset from both
 * sides by startInset, and lets the divider be tinted while it is in use.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class InsetDividerDecoration(
    context: Context,
    private val endInset: Int? = null,
    private val startInset: Int = 0
) : DividerItemDecoration(context, VERTICAL) {

    private val divider: Drawable? = drawable

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft + startInset
        // startInset is also taken off the right edge, so the line is inset equally on both sides;
        // for example, width 1080, no padding and startInset 16 give a line from 16 to 1064.
        val dividerRight = parent.width - parent.paddingRight - startInset

        for (idx in 0 until parent.childCount) {
            val child = parent.getChildAt(idx)
            val params = child.layoutParams as RecyclerView.LayoutParams

            divider?.run {
                val dividerTop = child.bottom + params.bottomMargin
                // A non-null endInset replaces the drawable's intrinsic height as the divider's
                // thickness.
                val dividerBottom = dividerTop + (endInset ?: intrinsicHeight)

                setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                draw(canvas)
            }
        }
    }

    fun setDividerTint(@ColorInt color: Int) {
        // The same drawable is used for every row, so one tint call colors all dividers on the
        // next draw.
        divider?.setTint(color)
        divider?.invalidateSelf()
    }
}
