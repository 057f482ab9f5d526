package com.server.auditor.ssh.client.widget

import android.graphics.Canvas
import android.view.LayoutInflater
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
class LabelDividerDecorationTest {

    @Test
    fun dividerStartsWhereTheRowsLabelStarts() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.setPadding(10, 0, 20, 0)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.file_item, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 2
        }
        list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 400)
        val decoration = LabelDividerDecoration(context)

        decoration.onDraw(Canvas(), list, RecyclerView.State())

        val bounds = decoration.drawable!!.bounds
        val label = list.getChildAt(1).findViewById<TextView>(R.id.label)!!
        assertEquals(10 + label.x.toInt(), bounds.left)
        assertEquals(280, bounds.right)
        assertEquals(list.getChildAt(1).bottom, bounds.top)
    }
}
