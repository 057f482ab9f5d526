package utils

import androidx.recyclerview.widget.RecyclerView

/** Runs [block] on the list's items now, or once the list has done laying them out. */
fun RecyclerView.runOnRecycler(block: () -> Unit) {
    if (isComputingLayout) post(block) else block()
}
