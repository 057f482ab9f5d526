/*
 * Tests the AWS credentials form against an S3Server that knows one key pair with the buckets logs
 * and photos. Submitting the form sends the keys to that server. On success the screen moves to
 * S3BucketsListScreen, and picking a bucket finishes the window with result code 1002 and a
 * HostBucketWrapper that holds the bucket, region and keys. Refused keys, an unknown bucket and an
 * unreachable server are each reported on the form, with the loading overlay hidden again.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.view.View
import android.widget.ListView
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.currentScreen
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.showsText
import com.server.auditor.ssh.client.shownText
import com.server.auditor.ssh.client.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import s3.S3Server

@RunWith(RobolectricTestRunner::class)
class AwsEnterCredentialsScreenTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own started server, which
     * stop closes afterwards.
     */
    private val s3 = S3Server().start()

    @Before
    fun pointAtTheStandIn() {
        s3.addAccount("AKID", "secret", "logs", "photos")
        AppSettings.getInstance().awsBaseUrl = s3.url
    }

    @After
    fun stop() = s3.close()

    @Test
    fun enteredCredentialsListTheBucketsAndThePickedOneGoesBack() {
        val activity = openScreen("AWS credentials")
        activity.click(R.id.region_button)
        // Index 2 of the region dialog is the region the picked bucket carries below, eu-west-1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        activity.click(R.id.check_box)
        // An empty specific bucket leads to the list of all the account's buckets.
        activity.submit("AKID", "secret", "")
        idleUntil { activity.currentScreen() is S3BucketsListScreen }

        // Back on the form, nothing is loading any more; the buckets are offered again.
        Navigation.findNavController(activity, R.id.nav_host).popBackStack()
        // After popping back, idling lets the form settle before the loading overlay is checked.
        idleUntil { true }
        assertFalse(activity.requireViewById<View>(R.id.loading_layout).isShown)
        activity.submit("AKID", "secret", "")
        idleUntil { activity.currentScreen() is S3BucketsListScreen }

        val list = activity.currentScreen().requireView() as ListView
        // The list items are the bucket names, in the order the server gives them.
        assertEquals(listOf("logs", "photos"), (0 until list.count).map { list.getItemAtPosition(it) })
        // Position 1 is photos, which becomes the bucket in the result.
        list.performItemClick(null, 1, 1)
        assertEquals(1002, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableExtra<HostBucketWrapper>("selected_aws_host")
        assertEquals(HostBucketWrapper("photos", "eu-west-1", "AKID", "secret"), picked)
        assertTrue(activity.isFinishing)

        // Remembered: the screen opens filled in and goes on to the buckets.
        val again = openScreen("AWS credentials")
        // Opened again, the form goes on to the buckets without being submitted.
        idleUntil { again.currentScreen() is S3BucketsListScreen }
    }

    @Test
    fun refusedCredentialsUnknownBucketAndNoServiceAreShownOnTheForm() {
        val activity = openScreen("AWS credentials")
        activity.submit("AKID", "wrong", "")
        // A wrong secret marks both key fields: the access key layout's error and the secret token
        // message.
        idleUntil { activity.requireViewById<TextInputLayout>(R.id.access_key_layout).error == "The access key is invalid" }
        assertTrue(activity.showsText("The secret token is invalid"))
        assertFalse(activity.requireViewById<View>(R.id.loading_layout).isShown)

        activity.submit("AKID", "secret", "nope")
        // A bucket the account lacks is reported at the specific bucket field.
        idleUntil { activity.shownText(R.id.specific_bucket_input) == "The specific bucket name is invalid" }

        s3.close()
        activity.submit("AKID", "secret", "")
        // With the server closed, the network error is shown and the loading overlay is gone.
        idleUntil { activity.showsText(activity.getString(R.string.aws_network_error)) }
        assertFalse(activity.requireViewById<View>(R.id.loading_layout).isShown)
    }

    /**
     * Fills the three fields in order, each type call idling the main thread, then submits with
     * continue.
     */
    private fun MainActivity.submit(accessKey: String, secret: String, bucket: String) {
        type(R.id.access_key_input, accessKey)
        type(R.id.secret_token_input, secret)
        type(R.id.specific_bucket_input, bucket)
        click(R.id.continue_button)
    }
}
