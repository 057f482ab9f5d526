package ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays a list out as a grid: makes its layout manager when attached and tells the listener. */
class GridLayoutController {

    fun interface OnLayoutManagerCreatedListener {
        fun onLayoutManagerCreated(layoutManager: GridLayoutManager)
    }

    private var listener: OnLayoutManagerCreatedListener? = null
    private var recyclerView: RecyclerView? = null

    /** The layout manager of the attached list; null when none is attached. */
    var layoutManager: GridLayoutManager? = null
        private set

    fun setOnLayoutManagerCreatedListener(listener: OnLayoutManagerCreatedListener) {
        this.listener = listener
    }

    fun attach(activity: FragmentActivity?, recyclerView: RecyclerView) {
        val manager = GridLayoutManager(activity ?: recyclerView.context, SPAN_COUNT)
        recyclerView.layoutManager = manager
        this.recyclerView = recyclerView
        layoutManager = manager
        listener?.onLayoutManagerCreated(manager)
    }

    fun detach() {
        recyclerView?.layoutManager = null
        recyclerView = null
        layoutManager = null
    }

    private companion object {
        const val SPAN_COUNT = 1
    }
}
