/*
 * Robolectric tests for the expired-team member and owner screens, run against the BackendRule
 * fake server. Each test first opens its screen signed out to check the empty or error path. It
 * then signs a team account in through the real sign-in flow with the signIn helper and reopens
 * the screen to check the data that sync fetched. Presenter methods for progress and errors are
 * called directly. The main looper is then idled so the posted view updates land before each
 * assertion.
 */
package com.server.auditor.ssh.client.presenters.team

import analytics.Analytics
import android.content.Intent
import backend.BackendRule
import backend.runStartedServices
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.fragments.team.ExpiredTeamMemberScreen
import com.server.auditor.ssh.client.fragments.team.ExpiredTeamOwnerScreen
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.isShown
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.shows
import com.server.auditor.ssh.client.text
import com.server.auditor.ssh.client.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class ExpiredTeamScreensTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun memberScreenShowsTheTeamAndMemberThatSignInFetchedAndHidesProgressOnlyWhenAsked() {
        backend.signOut()
        var screen = openScreen<ExpiredTeamMemberScreen>(R.string.expired_team_member_title)
        assertEquals(listOf("reportExpiredTeamMemberScreenShown"), Analytics.getInstance().events)
        assertTrue(screen.shows(R.id.error))
        // Signed out, both text views are empty, and joining them checks both in one assertion.
        assertEquals("", screen.text(R.id.message) + screen.text(R.id.member_name))

        signIn("bob@example.com")
        screen = openScreen(R.string.expired_team_member_title)
        // The message embeds the team page address, built from the fake server's URL plus
        // teams/team/.
        assertEquals(
            "The subscription of the team ${backend.server.url}teams/team/ has expired. Ask its owner to renew it.",
            screen.text(R.id.message)
        )
        assertEquals("Signed in as bob@example.com", screen.text(R.id.member_name))
        assertFalse(screen.shows(R.id.error))

        screen.presenter.showProgress()
        // hideLoadingIf(false) leaves the progress view shown, and only hideLoadingIf(true) hides
        // it; showing an error afterwards does not bring progress back.
        screen.presenter.hideLoadingIf(false)
        idleMainLooper()
        assertTrue(screen.shows(R.id.progress))
        screen.presenter.hideLoadingIf(true)
        screen.presenter.showError()
        idleMainLooper()
        assertFalse(screen.shows(R.id.progress))
        assertTrue(screen.shows(R.id.error))
    }

    @Test
    fun ownerScreenOpensTheRenewalPageAndTheTeamsMembersPage() {
        backend.signOut()
        var screen = openScreen<ExpiredTeamOwnerScreen>(R.string.expired_team_owner_title)

        screen.click(R.id.renew_button)
        // nextStartedActivity takes the queued intent off the queue; the renew button must start
        // an ACTION_VIEW for the URL in the string resource.
        val opened = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(screen.getString(R.string.expired_team_owner_renew_url), opened.dataString)

        screen.click(R.id.remove_member_button)
        // Signed out, removing a member shows an error status and starts nothing; the null also
        // shows that the renew intent was the only one queued.
        assertEquals("Something went wrong", screen.text(R.id.status))
        assertNull(shadowOf(screen.requireActivity()).nextStartedActivity)
        // The exact list shows that the renew click recorded no analytics event.
        assertEquals(
            listOf("reportExpiredTeamOwnerScreenShown", "reportExpiredTeamOwnerRemoveMember"),
            Analytics.getInstance().events
        )

        signIn("alice@example.com")
        screen = openScreen(R.string.expired_team_owner_title)
        screen.click(R.id.remove_member_button)
        assertEquals("Removing alice@example.com from the team", screen.text(R.id.status))
        // Signed in, the button opens the team's members page on the fake server.
        assertEquals("${backend.server.url}teams/team/members", shadowOf(screen.requireActivity()).nextStartedActivity.dataString)

        screen.presenter.showProgress()
        idleMainLooper()
        assertTrue(screen.shows(R.id.progress))
        screen.presenter.hideProgress()
        idleMainLooper()
        assertFalse(screen.shows(R.id.progress))
    }

    /** Signs [username], of the team, in on the Sign in screen, and runs the sync that the sign-in starts. */
    private fun signIn(username: String) {
        // The account is added to the fake server as a team account before the sign-in form is
        // filled, so the sign-in succeeds.
        backend.server.addAccount(username, BackendRule.TEAM, "s3cret")
        val activity = openScreen("Sign in")
        activity.type(R.id.email_input, username)
        activity.click(R.id.continue_button)
        // Checking the email and signing in are both asynchronous, so each step waits for the next
        // view to appear before typing into it.
        idleUntil { activity.isShown(R.id.password_input) }
        activity.type(R.id.password_input, "s3cret")
        activity.click(R.id.sign_in_button)
        idleUntil { activity.isShown(R.id.choose_screen) }
        // Runs the services the sign-in started, so the synced team and member data is stored
        // before the screen is reopened.
        runStartedServices()
    }
}
