/*
 * Robolectric checks of FileListAdapter, using a listener that does nothing and FileItem stubs
 * that have only a name. One test filters a saved snapshot case-insensitively and then restores
 * it. The other binds a row and checks its details line against the more_info_for_files setting,
 * before and after the adapter stops listening to it.
 */
package app.files.list

import android.graphics.Point
import android.view.View
import android.widget.FrameLayout
import com.server.auditor.ssh.client.app.AppSettings
import model.FileItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recycler.ClickCallback
import recycler.FileActionListener
import viewholder.FileViewHolder

@RunWith(RobolectricTestRunner::class)
class FileListAdapterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val listener = object : FileActionListener {
        override fun onItemClick(position: Int, callback: ClickCallback) = Unit
        override fun onItemLongPress(position: Int, callback: ClickCallback) = false
        override fun onItemPress(position: Int, point: Point?, callback: ClickCallback) = false
    }

    private fun file(fileName: String): FileItem = object : FileItem {
        override val name = fileName
    }

    @Test
    fun filterFindsNamesInAnyCaseAndRestoreBringsAllBack() {
        // The same list is passed in and read back below, so filter is expected to change this
        // list itself.
        val items = mutableListOf(file("Notes.txt"), file("photo.JPG"), file("old-notes.txt"))
        val adapter = FileListAdapter(context, items, listener)
        adapter.saveSnapshot()

        adapter.filter("NOTES")
        assertEquals(listOf("Notes.txt", "old-notes.txt"), items.map { it.name })
        // Item ids come from the file name's hashCode, so after filtering, row 1's id is that of
        // old-notes.txt.
        assertEquals("old-notes.txt".hashCode().toLong(), adapter.getItemId(1))

        adapter.restoreItems()
        assertEquals(3, adapter.itemCount)
    }

    @Test
    fun rowsShowTheNameAndFollowTheMoreInfoSetting() {
        val adapter = FileListAdapter(context, mutableListOf(file("a.txt")), listener)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        val details = holder.itemView.findViewById<View>(com.server.auditor.ssh.client.R.id.details)!!
        // With the setting at its starting value, the details line shows.
        assertEquals(View.VISIBLE, details.visibility)

        AppSettings.getInstance().insensitiveKeyValueRepository.edit().putBoolean("more_info_for_files", false).commit()
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, details.visibility)

        // After unregisterListener, a changed setting no longer reaches the adapter, so the row
        // keeps the hidden details from the earlier change.
        adapter.unregisterListener()
        AppSettings.getInstance().insensitiveKeyValueRepository.edit().putBoolean("more_info_for_files", true).commit()
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, details.visibility)
    }
}
