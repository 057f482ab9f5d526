package items

import android.graphics.Point

/** Hears taps on the rows of a list; item is the row's item, when it has one. */
interface ItemClickListener {
    fun onItemClick(position: Int, item: ListItem?)

    fun onItemLongClick(position: Int, item: ListItem?): Boolean

    fun onItemClickAtPoint(position: Int, point: Point?, item: ListItem?): Boolean
}
