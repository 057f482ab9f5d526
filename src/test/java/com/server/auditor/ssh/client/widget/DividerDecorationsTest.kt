/*
 * Draws the two divider decorations on a real RecyclerView under Robolectric and reads back where
 * each placed its drawable. The list helper gives rows real positions by measuring and laying out
 * before onDraw. Each test then compares the drawable's final bounds with the last row and the
 * list's padding.
 */
package com.server.auditor.ssh.client.widget

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DividerDecorationsTest {

    private val context = RuntimeEnvironment.getApplication()

    /** A 300×400 list of [count] rows made by [row], laid out with the given side padding. */
    private fun list(count: Int, start: Int = 0, end: Int = 0, row: (ViewGroup) -> View) = RecyclerView(context).apply {
        setPadding(start, 0, end, 0)
        layoutManager = LinearLayoutManager(context)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(row(parent)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = count
        }
        // Exact specs fix the size whatever the content; without measure and layout there would be
        // no laid-out children for onDraw to draw under.
        measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        layout(0, 0, 300, 400)
    }

    @Test
    fun insetDividerIsInsetOnBothSidesAndTakesTheGivenThickness() {
        val list = list(3) { View(context).apply { minimumHeight = 50 } }
        // With these arguments the expected bounds are 16 in from each side (left 16, right 300 −
        // 16 = 284) and 4 pixels tall.
        val decoration = InsetDividerDecoration(context, endInset = 4, startInset = 16)

        decoration.onDraw(Canvas(), list, RecyclerView.State())

        // The bounds are those left by the last row drawn, so they describe the divider under the
        // third row.
        val bounds = decoration.drawable!!.bounds
        val last = list.getChildAt(2)
        assertEquals(16, bounds.left)
        assertEquals(284, bounds.right)
        assertEquals(last.bottom, bounds.top)
        assertEquals(last.bottom + 4, bounds.bottom)
    }

    @Test
    fun labelDividerStartsWhereTheRowsLabelStarts() {
        val list = list(2, start = 10, end = 20) { LayoutInflater.from(context).inflate(R.layout.file_item, it, false) }
        val decoration = LabelDividerDecoration(context)

        decoration.onDraw(Canvas(), list, RecyclerView.State())

        val bounds = decoration.drawable!!.bounds
        val label = list.getChildAt(1).findViewById<TextView>(R.id.label)!!
        // The left edge follows the row's label: the list's start padding of 10 plus the label's
        // x.
        assertEquals(10 + label.x.toInt(), bounds.left)
        // The right edge stops at the end padding: 300 − 20 = 280.
        assertEquals(280, bounds.right)
        assertEquals(list.getChildAt(1).bottom, bounds.top)
    }
}
