package com.server.auditor.ssh.client.widget

import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InsetDividerDecorationTest {

    @Test
    fun dividerIsInsetOnBothSidesAndTakesTheGivenThickness() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { minimumHeight = 50 }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 3
        }
        list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 400)
        val decoration = InsetDividerDecoration(context, endInset = 4, startInset = 16)

        decoration.onDraw(Canvas(), list, RecyclerView.State())

        val bounds = decoration.drawable!!.bounds
        val last = list.getChildAt(2)
        assertEquals(16, bounds.left)
        assertEquals(284, bounds.right)
        assertEquals(last.bottom, bounds.top)
        assertEquals(last.bottom + 4, bounds.bottom)
    }
}
