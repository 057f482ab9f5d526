/*
 * Drives the new-variable screen through the shared screen helpers. The done menu item stays
 * disabled until the fields are filled. A filled form hands its name and value to the save
 * callback and returns the main window to its home. A value of only spaces leaves the editor open,
 * with an error on the value field alone.
 */
package app.variable.ui

import android.util.Pair
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.showsHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VariableEditFragmentTest {

    @Test
    fun filledVariableGoesToItsHostAndTheEditorCloses() {
        val screen = openScreen<VariableEditFragment>(R.string.new_variable)
        val activity = screen.requireActivity() as MainActivity
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.done).isEnabled)
        type(screen, "path", "/usr/bin")
        assertTrue(shadowOf(activity).optionsMenu.findItem(R.id.done).isEnabled)

        var saved: Pair<*, *>? = null
        screen.setSaveCallback { saved = it }
        shadowOf(activity).clickMenuItem(R.id.done)
        ShadowLooper.idleMainLooper()
        // The name was typed as "path" but arrives as "PATH", so the screen upper-cases the name
        // before saving it.
        assertEquals(Pair("PATH", "/usr/bin"), saved)
        assertTrue(activity.showsHome())
    }

    @Test
    fun doneWithABlankFieldShowsWhatIsRequired() {
        val screen = openScreen<VariableEditFragment>(R.string.new_variable)
        val activity = screen.requireActivity() as MainActivity
        // The value is two spaces, so a whitespace-only value counts as missing even though the
        // field isn't empty.
        type(screen, "PATH", "  ")
        shadowOf(activity).clickMenuItem(R.id.done)
        ShadowLooper.idleMainLooper()
        assertNull(screen.find<TextInputLayout>(R.id.variable_name_layout).error)
        assertEquals("Required field", screen.find<TextInputLayout>(R.id.variable_value_layout).error)
        assertFalse(activity.showsHome())
    }

    /**
     * Sets both fields, then idles the main looper so the text listeners have run before the
     * caller checks the done item.
     */
    private fun type(screen: VariableEditFragment, name: String, value: String) {
        screen.find<EditText>(R.id.variable_name).setText(name)
        screen.find<EditText>(R.id.variable_value).setText(value)
        ShadowLooper.idleMainLooper()
    }
}
