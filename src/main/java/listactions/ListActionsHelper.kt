/*
 * Gives the rows of a RecyclerView a long-press copy. As each child view attaches, it gets a
 * long-click listener that puts the view's text on the clipboard as plain text with no label and
 * shows a short toast. Each call to attachTo adds another attach listener to the list.
 */
package listactions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

/** The actions of a list's rows: a long press copies the row's text. */
class ListActionsHelper {

    fun attachTo(activity: FragmentActivity, recyclerView: RecyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnLongClickListener {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Each row view must be a TextView, because this cast runs on every long
                    // press.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, (view as TextView).text))
                    Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
                    true
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }
}
