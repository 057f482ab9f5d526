/*
 * Robolectric tests that open screens backed by presenters and check what each one shows and does.
 * The tests run against the fake backend held by BackendRule. Each test opens a screen and drives
 * it by view id with clicks and typing. It waits with idleUntil for asynchronous work, then checks
 * Analytics events, fragment results, preferences or whether home is shown. Two tests switch the
 * backend between signed in and signed out partway through and reopen the screen, so their second
 * half checks what the screen reads when it opens.
 */
package com.server.auditor.ssh.client.presenters

import analytics.Analytics
import android.app.Activity
import backend.BackendRule
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.fragments.ConfigureTwoFactorAuthScreen
import com.server.auditor.ssh.client.fragments.EnabledOpenAiScreen
import com.server.auditor.ssh.client.fragments.FreeOpenAiPromotionScreen
import com.server.auditor.ssh.client.fragments.IntroductoryOfferServiceUnavailableScreen
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.isShown
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.shows
import com.server.auditor.ssh.client.showsHome
import com.server.auditor.ssh.client.text
import com.server.auditor.ssh.client.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PresenterScreensTest {

    /**
     * A JUnit rule, so the backend is set up before each test and torn down after it; tests reach
     * its fake server and sign-in state through this field.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun twoFactorScreenStartsThePhoneStepAndClosesOnceTheCodeIsSent() {
        // Called with a plain title, openScreen gives back the activity, which drives the phone
        // step; the typed form used later gives back the screen fragment itself.
        val activity = openScreen("Two-factor authentication")
        // Opening alone must record exactly these two events in this order, so any other event
        // logged on open fails the equality.
        assertEquals(listOf("loadSettings", "reportEnterPhoneNumberScreenShown"), Analytics.getInstance().events)
        activity.type(R.id.phone_input, "+15551234567")
        activity.click(R.id.send_button)
        // Sending is asynchronous, so the test waits for the status view before pressing back;
        // pressing earlier could leave the screen before the send finished.
        idleUntil { activity.isShown(R.id.status) }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.showsHome() }

        // Once signed out, the reopened screen must show the enable action and an error, with no
        // progress indicator.
        backend.signOut()
        val screen = openScreen<ConfigureTwoFactorAuthScreen>(R.string.configure_two_factor_auth_title)
        assertEquals("Enable two-factor authentication", screen.text(R.id.action))
        assertFalse(screen.shows(R.id.progress))
        assertTrue(screen.shows(R.id.error))
    }

    @Test
    fun openAiScreenHandsOnResultOkAndCloses() {
        val screen = openScreen<EnabledOpenAiScreen>(R.string.enabled_open_ai_title)
        val activity = screen.requireActivity() as MainActivity
        val results = mutableListOf<Int>()
        // The listener is registered on the screen's parent fragment manager, with the activity as
        // lifecycle owner, before the click, so the result set under REQUEST_KEY reaches it.
        screen.parentFragmentManager.setFragmentResultListener(EnabledOpenAiScreen.REQUEST_KEY, activity) { _, result ->
            results += result.getInt(EnabledOpenAiScreen.RESULT)
        }
        assertTrue(screen.shows(R.id.message))

        screen.click(R.id.continue_button)

        // Exactly one result, RESULT_OK, must arrive, and the screen must have closed back to
        // home.
        assertEquals(listOf(Activity.RESULT_OK), results)
        assertTrue(activity.showsHome())
    }

    @Test
    fun promotionShowsTheTrialAsTheBackendStandsWithTheOffer() {
        backend.signIn("starter@example.com")
        backend.server.setIntroductoryOffer("starter@example.com", "eligible")
        var screen = openScreen<FreeOpenAiPromotionScreen>(R.string.free_open_ai_promotion_title)
        // Opening must record a single event: a session registration whose bracketed argument is
        // 36 characters of hex digits and dashes.
        assertTrue(Analytics.getInstance().events.single().matches(Regex("registerSession\\[[0-9a-f-]{36}]")))
        assertEquals("Try the OpenAI features of the app.", screen.text(R.id.message))
        // The trial text comes from the backend, so it is read only after the progress view hides.
        idleUntil { !screen.shows(R.id.progress) }
        assertEquals("Free for 14 days", screen.text(R.id.trial))
        assertTrue(screen.shows(R.id.free_trial))

        backend.signOut()
        // The screen type is inferred from the var, which was declared as
        // FreeOpenAiPromotionScreen.
        screen = openScreen(R.string.free_open_ai_promotion_title)
        idleUntil { !screen.shows(R.id.progress) }
        assertEquals("The free trial is not available", screen.text(R.id.trial))
        assertFalse(screen.shows(R.id.free_trial))
    }

    @Test
    fun offerUnavailableScreenSkipsInPlaceGoesHomeAndDismissesTheOffer() {
        val preferences = AppSettings.getInstance().insensitiveKeyValueRepository
        // The flag is set to true first, so the dismiss step can show that it gets cleared.
        preferences.edit().putBoolean("IS_INTRODUCTORY_OFFER_SHOWN", true).apply()
        var screen = openScreen<IntroductoryOfferServiceUnavailableScreen>(
            R.string.introductory_offer_service_unavailable_title
        )
        var activity = screen.requireActivity() as MainActivity
        assertTrue(screen.shows(R.id.message))

        // Skip keeps the screen open and done goes home; neither of them clears the flag.
        screen.click(R.id.skip_button)
        assertFalse(activity.showsHome())
        screen.click(R.id.done_button)
        assertTrue(activity.showsHome())
        assertTrue(preferences.getBoolean("IS_INTRODUCTORY_OFFER_SHOWN", false))

        screen = openScreen(R.string.introductory_offer_service_unavailable_title)
        activity = screen.requireActivity() as MainActivity
        screen.click(R.id.dismiss_button)
        assertTrue(activity.showsHome())
        // The read uses true as its default, so a false result means a false value was stored.
        assertFalse(preferences.getBoolean("IS_INTRODUCTORY_OFFER_SHOWN", true))
    }
}
