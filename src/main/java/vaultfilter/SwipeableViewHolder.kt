package vaultfilter

/** A row of a list that can be swiped aside: reset puts it back, clear drops its swipe. */
interface SwipeableViewHolder {
    fun canReset(): Boolean
    fun reset()
    fun clear()
}
