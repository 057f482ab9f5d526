/*
 * Tests for the purchase-restoring and thanks screens. They set the global Billing subscription
 * flag directly instead of using a backend. The restore test moves Robolectric's main looper
 * forward by hand to pin the exact delay before the slow-restore message.
 */
package com.server.auditor.ssh.client.presenters.account

import billing.Billing
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.fragments.account.RestoringPurchaseScreen
import com.server.auditor.ssh.client.fragments.account.ThanksForPurchaseScreen
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.shows
import com.server.auditor.ssh.client.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * Billing is set through a static call, so without this reset a subscribed state would carry
     * over into the next test.
     */
    @After
    fun unpaid() = Billing.setSubscribed(false)

    @Test
    fun restoringRestoresOnlyAPurchaseBillingKnowsAndTellsOfADelayAfter250Ms() {
        val screen = openScreen<RestoringPurchaseScreen>(R.string.restoring_purchase_title)
        assertFalse(screen.shows(R.id.progress))

        // The first restore runs while unsubscribed, so there is nothing to restore.
        screen.click(R.id.restore_button)
        assertEquals("No purchase to restore", screen.text(R.id.message))
        Billing.setSubscribed(true)
        screen.click(R.id.restore_button)
        assertEquals("Your purchase is restored", screen.text(R.id.message))

        // The delayed message is posted to the main looper: after 249 ms it is still pending, and
        // one more millisecond, 250 in total, runs it.
        screen.presenter.showDelayedRestoreMessage()
        ShadowLooper.idleMainLooper(249, TimeUnit.MILLISECONDS)
        assertEquals("Your purchase is restored", screen.text(R.id.message))
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals("Restoring takes longer than usual…", screen.text(R.id.message))
    }

    @Test
    fun thanksShowOnlyForASubscription() {
        // Each openScreen call reads the billing state when it opens, so the screen is opened
        // again after the flag changes.
        assertEquals(
            "No active subscription",
            openScreen<ThanksForPurchaseScreen>(R.string.thanks_for_purchase_title).text(R.id.message)
        )
        Billing.setSubscribed(true)
        assertEquals(
            "Thank you for your purchase!",
            openScreen<ThanksForPurchaseScreen>(R.string.thanks_for_purchase_title).text(R.id.message)
        )
    }
}
