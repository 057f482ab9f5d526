/*
 * Walks through the introductory offer survey against the BackendRule server, signed in as
 * STARTER. Each test opens the survey from the main menu, answers its questions through answer(),
 * and waits for the status text that the outcome produces. The server's offer state for STARTER,
 * set with setIntroductoryOffer, and the usage answer decide the outcome: a granted trial, a
 * refusal, the education message, or a connection error with a retry button.
 */
package com.server.auditor.ssh.client.fragments

import analytics.Analytics
import android.widget.ProgressBar
import backend.BackendRule
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.isShown
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.shownText
import com.server.auditor.ssh.client.tick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntroductoryOfferSurveyScreenTest {

    /**
     * The rule's before() runs ahead of signInStarter, so USER's key is replaced by STARTER's. The
     * survey then runs for the account whose offer state these tests set.
     */
    @get:Rule
    val backend = BackendRule()

    @Before
    fun signInStarter() = backend.signIn(STARTER)

    @Test
    fun grantsTheOfferToAnEligibleStarter() {
        // With the offer marked eligible and work usage answered, the server grants the trial.
        backend.server.setIntroductoryOffer(STARTER, "eligible")
        val activity = openScreen("Introductory offer survey")

        activity.answer(R.id.usage_work)

        idleUntil { activity.isShown(R.id.status) }
        assertEquals("Your 14-day free trial has started.", activity.shownText(R.id.status))
        // The exact event string must be among those recorded, with STARTER first and the 14 trial
        // days last.
        assertTrue("logEvent[$STARTER, SEGMENTATION_ONBOARDING, EMAIL, false, 14]" in Analytics.getInstance().events)
    }

    @Test
    fun answersDecideTheOutcome() {
        var activity = openScreen("Introductory offer survey")
        // A fresh survey starts with the usage question's progress at zero.
        assertEquals(0, activity.requireViewById<ProgressBar>(R.id.app_usage_progress).progress)
        // Skipping the devices question leaves its progress at zero, and this set of answers ends
        // in the not-available message.
        activity.answer(R.id.usage_personal, skipDevices = true)
        idleUntil { activity.isShown(R.id.status) }
        assertEquals("The introductory offer isn't available for your account.", activity.shownText(R.id.status))
        assertEquals(0, activity.requireViewById<ProgressBar>(R.id.manage_devices_progress).progress)

        activity = openScreen("Introductory offer survey")
        // With no tool ticked, the tools question shows no progress and no status appears.
        activity.answer(R.id.usage_work, tools = false)
        assertEquals(0, activity.requireViewById<ProgressBar>(R.id.needed_tools_progress).progress)
        assertFalse(activity.isShown(R.id.status))

        activity = openScreen("Introductory offer survey")
        // Education usage is answered with the education program message instead of an offer.
        activity.answer(R.id.usage_education)
        idleUntil { activity.isShown(R.id.status) }
        assertEquals("Students and teachers use the app for free through the education program.", activity.shownText(R.id.status))

        val settings = AppSettings.getInstance()
        // The survey's request to this loopback port is expected to fail, so the connection
        // message and the retry button appear.
        settings.apiBaseUrl = "http://127.0.0.1:1/"
        activity = openScreen("Introductory offer survey")
        activity.answer(R.id.usage_work)
        idleUntil { activity.isShown(R.id.retry_button) }
        assertEquals("No connection to the server.", activity.shownText(R.id.status))
        // Before the retry, the server is reachable again, the offer is marked used and the shown
        // flag is set to true.
        settings.apiBaseUrl = backend.server.url
        backend.server.setIntroductoryOffer(STARTER, "used")
        settings.insensitiveKeyValueRepository.edit().putBoolean("IS_INTRODUCTORY_OFFER_SHOWN", true).apply()
        activity.click(R.id.retry_button)
        idleUntil { activity.isShown(R.id.choose_screen) }
        // The flag is read with a default of true, so false here means the app stored false once
        // it learned that the offer was used.
        assertFalse(settings.insensitiveKeyValueRepository.getBoolean("IS_INTRODUCTORY_OFFER_SHOWN", true))
    }

    /** Answers the three questions, the last two on their own screens, and returns to the survey. */
    private fun MainActivity.answer(usage: Int, skipDevices: Boolean = false, tools: Boolean = true) {
        tick(usage)
        // The devices question opens on its own screen from this button. The tools question
        // follows once the devices one is skipped or continued.
        click(R.id.manage_devices_button)
        if (skipDevices) {
            click(R.id.skip_button)
        } else {
            tick(R.id.first_option_check_box)
            click(R.id.continue_button)
        }
        if (tools) {
            tick(R.id.jump_hosts_check_box)
        }
        click(R.id.continue_button)
        // Waiting for the survey's devices button ensures the caller's next checks run on the
        // survey again.
        idleUntil { isShown(R.id.manage_devices_button) }
    }

    private companion object {
        const val STARTER = "starter@example.com"
    }
}
