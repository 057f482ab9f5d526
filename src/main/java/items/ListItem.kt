package items

/** An item that a list shows in a row. */
interface ListItem
