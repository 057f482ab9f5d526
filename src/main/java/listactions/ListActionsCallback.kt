package listactions

/** A screen that hears of the actions taken on its list through ListActionsHelper. */
interface ListActionsCallback
