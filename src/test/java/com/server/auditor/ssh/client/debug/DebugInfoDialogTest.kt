/*
 * Steps the debug-info progress prototype. It starts at "Not started" and nine presses reach "Step
 * 9 of 9". A tenth press wraps to step 1. A newly shown dialog also reads "Step 1 of 9" after one
 * press.
 */
package com.server.auditor.ssh.client.debug

import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class DebugInfoDialogTest {

    @Test
    fun nextStepWalksTheNineStepsAndStartsOver() {
        val screen = openScreen<DebugInfoDialog>(R.string.connection_progress_prototype_title)
        assertEquals("Not started", screen.text(R.id.step))

        repeat(9) { screen.click(R.id.next_button) }
        assertEquals("Step 9 of 9", screen.text(R.id.step))
        screen.click(R.id.next_button)
        assertEquals("Step 1 of 9", screen.text(R.id.step))

        // Shown through the fragment manager as a real dialog, so its views are looked up on the
        // latest dialog rather than on the screen.
        DebugInfoDialog().show(screen.requireActivity().supportFragmentManager, DebugInfoDialog::class.java.name)
        idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.next_button)!!.performClick()
        idleMainLooper()
        assertEquals("Step 1 of 9", dialog.findViewById<TextView>(R.id.step)!!.text.toString())
    }
}
