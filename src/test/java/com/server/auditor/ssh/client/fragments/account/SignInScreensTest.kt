/*
 * Covers the email-first sign-in flow against the BackendRule server. An email step checks the
 * address with the server and leads to a password step, a sign-up step or a single sign-on step.
 * Each test opens "Sign in" from the main menu, types and clicks through the MainActivity helpers,
 * and waits with idleUntil for the view that the next step shows. Outcomes are read from shown
 * texts and from AppSettings. A successful sign-in replaces the API key the rule stored for USER,
 * and a failed one leaves that key as it was.
 */
package com.server.auditor.ssh.client.fragments.account

import backend.BackendRule
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.isShown
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import com.server.auditor.ssh.client.shownText
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signsInWithEmailAndPassword() {
        // addAccount returns the API key the server hands out for this account, which must be the
        // one stored after sign-in.
        val key = backend.server.addAccount("ann@example.com", password = "s3cret")
        val activity = openScreen("Sign in")

        // The spaces around the address are trimmed away, as the email text on the password step
        // shows.
        activity.type(R.id.email_input, " ann@example.com ")
        activity.click(R.id.continue_button)
        idleUntil { activity.isShown(R.id.password_input) }
        assertEquals("ann@example.com", activity.shownText(R.id.email_text))
        activity.type(R.id.password_input, "s3cret")
        activity.click(R.id.sign_in_button)
        idleUntil { activity.isShown(R.id.choose_screen) }

        assertEquals(ApiKey("ann@example.com", key), AppSettings.getInstance().apiKey)
        // This is read with a default of false, so only a stored true passes: sign-in also marks
        // the welcome screen as done.
        assertTrue(AppSettings.getInstance().insensitiveKeyValueRepository.getBoolean(WelcomeScreenPresenter.WELCOME_SCREEN_FLAG_KEY, false))
    }

    @Test
    fun signsUpWithEmail() {
        // The existing account lets the sign-up step meet both an unknown and a known address.
        backend.server.addAccount("ann@example.com", password = "s3cret")
        val activity = openScreen("Sign in")
        activity.click(R.id.sign_up_button)

        activity.type(R.id.email_input, "new@example.com")
        activity.click(R.id.next_button)
        idleUntil { activity.isShown(R.id.status) }
        // On the sign-up step an unknown address gets a status message and doesn't go on.
        assertEquals("No account uses new@example.com yet.", activity.shownText(R.id.status))

        activity.type(R.id.email_input, "ann@example.com")
        activity.click(R.id.next_button)
        // A known address goes on to the password step, which shows it.
        idleUntil { activity.isShown(R.id.password_input) }
        assertEquals("ann@example.com", activity.shownText(R.id.email_text))
    }

    @Test
    fun emailStepTellsInvalidNewSingleSignOnAndUnreachable() {
        backend.server.addAccount("sso@example.com")
        backend.server.requireSingleSignOn("sso@example.com")
        val activity = openScreen("Sign in")

        activity.type(R.id.email_input, "ann@")
        activity.click(R.id.continue_button)
        // An address missing its domain fails at once, without a request to the server.
        assertEquals("Enter a valid email address", activity.shownText(R.id.email_error))

        activity.type(R.id.email_input, "new@example.com")
        activity.click(R.id.continue_button)
        // An address that no account uses leads to the sign-up step, with the typed address
        // carried over.
        idleUntil { activity.isShown(R.id.next_button) }
        assertEquals("new@example.com", activity.shownText(R.id.email_input))
        // Back returns to the email step, and the sign-up step's next button is gone.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.isShown(R.id.continue_button) }
        assertFalse(activity.isShown(R.id.next_button))

        activity.type(R.id.email_input, "sso@example.com")
        activity.click(R.id.continue_button)
        // An account that requires single sign-on gets the single sign-on text instead of a
        // password field.
        idleUntil { activity.isShown(R.id.single_sign_on_text) }
        assertFalse(activity.isShown(R.id.password_input))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.isShown(R.id.continue_button) }

        // With the server closed, the email step reports no connection in its own error field.
        backend.server.close()
        activity.click(R.id.continue_button)
        idleUntil { activity.isShown(R.id.email_error) }
        assertEquals("Internet connection is not available", activity.shownText(R.id.email_error))
    }

    @Test
    fun passwordStepTellsWrongPasswordAndUnreachable() {
        backend.server.addAccount("ann@example.com", password = "s3cret")
        // USER's key, stored by the rule, is kept here to show below that failed sign-ins leave it
        // in place.
        val apiKey = AppSettings.getInstance().apiKey
        val activity = openScreen("Sign in")
        activity.type(R.id.email_input, "ann@example.com")
        activity.click(R.id.continue_button)
        idleUntil { activity.isShown(R.id.password_input) }

        activity.type(R.id.password_input, "wrong")
        activity.click(R.id.sign_in_button)
        idleUntil { activity.isShown(R.id.password_error) }
        assertEquals("Invalid email or password.", activity.shownText(R.id.password_error))
        // After a wrong password the button stays disabled and no progress is left showing. Typing
        // a new password enables it again, because click checks that the view is enabled.
        assertFalse(activity.requireViewById<android.view.View>(R.id.sign_in_button).isEnabled)
        assertFalse(activity.isShown(R.id.progress))

        activity.type(R.id.password_input, "s3cret")
        // The server is closed after typing, so the click goes through but the request fails.
        backend.server.close()
        activity.click(R.id.sign_in_button)
        idleUntil { activity.isShown(R.id.status) }
        assertEquals("No connection to the server.", activity.shownText(R.id.status))
        assertEquals(apiKey, AppSettings.getInstance().apiKey)
    }
}
