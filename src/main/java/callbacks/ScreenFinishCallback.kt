package callbacks

/** A screen that its parts can close. */
interface ScreenFinishCallback {
    /** Closes the screen without saving, when it is still shown. */
    fun finishIfAdded()
}
