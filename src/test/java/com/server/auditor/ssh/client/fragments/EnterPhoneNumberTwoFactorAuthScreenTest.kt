/*
 * Uses the two-factor phone screen against the backend. A short number gets a validation error and
 * reaches no server. A full international number is stored on the server for the user and a
 * confirmation shows. After the server stops, the same send shows a connection error.
 */
package com.server.auditor.ssh.client.fragments

import backend.BackendRule
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.isShown
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.shownText
import com.server.auditor.ssh.client.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterPhoneNumberTwoFactorAuthScreenTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun sendsAValidPhoneNumberAndTellsRefusedNumberAndUnreachableServer() {
        // Opened by title from the main window's menu; the window returned may be the one started
        // for the screen.
        val activity = openScreen("Two-factor phone number")

        activity.type(R.id.phone_input, "555")
        activity.click(R.id.send_button)
        idleUntil { activity.isShown(R.id.phone_error) }
        assertEquals("Enter a valid phone number.", activity.shownText(R.id.phone_error))
        // The server holds no phone for the user, so the invalid number was refused before any
        // request.
        assertNull(backend.server.twoFactorPhoneOf(BackendRule.USER))

        activity.type(R.id.phone_input, "+15551234567")
        activity.click(R.id.send_button)
        idleUntil { activity.isShown(R.id.status) }
        assertEquals("A code is on its way to your phone.", activity.shownText(R.id.status))
        assertEquals("+15551234567", backend.server.twoFactorPhoneOf(BackendRule.USER))

        backend.server.close()
        activity.click(R.id.send_button)
        idleUntil { activity.isShown(R.id.phone_error) }
        assertEquals("No connection to the server", activity.shownText(R.id.phone_error))
    }
}
