package listactions

/** A screen whose list offers the actions of ListActionsHelper. */
interface ListActionsListener
