package dialogbuilders

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialog builder, in the app's dialog theme. */
class ThemedDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)
