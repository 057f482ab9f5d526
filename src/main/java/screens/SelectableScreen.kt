package screens

/** A screen that the main window offers in its menu, under this title. */
interface SelectableScreen {
    val titleResId: Int
}
