package callbacks

/** A screen whose bottom sheets its parts can close. */
interface SheetDismissCallback {
    fun dismissSheets()
}
