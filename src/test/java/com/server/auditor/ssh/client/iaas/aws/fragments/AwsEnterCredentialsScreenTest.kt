package com.server.auditor.ssh.client.iaas.aws.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.models.HostBucketWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import s3.S3Server

@RunWith(RobolectricTestRunner::class)
class AwsEnterCredentialsScreenTest {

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
        val activity = openScreen()
        activity.view<View>(R.id.region_button).performClick()
        ShadowLooper.idleMainLooper()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        activity.view<View>(R.id.check_box).performClick()
        submit(activity, "AKID", "secret", "")
        waitUntil { destination(activity) == R.id.s3_buckets_list }

        // Back on the form, nothing is loading any more; the buckets are offered again.
        navHost(activity).navController.popBackStack()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.view<View>(R.id.loading_layout).isShown)
        submit(activity, "AKID", "secret", "")
        waitUntil { destination(activity) == R.id.s3_buckets_list }

        val list = navHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView() as ListView
        assertEquals(listOf("logs", "photos"), (0 until list.count).map { list.getItemAtPosition(it) })
        list.performItemClick(null, 1, 1)
        assertEquals(1002, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableExtra<HostBucketWrapper>("selected_aws_host")
        assertEquals(HostBucketWrapper("photos", "eu-west-1", "AKID", "secret"), picked)
        assertTrue(activity.isFinishing)

        // Remembered: the screen opens filled in and goes on to the buckets.
        val again = openScreen()
        waitUntil { destination(again) == R.id.s3_buckets_list }
    }

    @Test
    fun refusedCredentialsUnknownBucketAndNoServiceAreShownOnTheForm() {
        val activity = openScreen()
        submit(activity, "AKID", "wrong", "")
        waitUntil { activity.view<TextInputLayout>(R.id.access_key_layout).error == "The access key is invalid" }
        assertTrue("The secret token is invalid" in shownTexts(activity.window.decorView))
        assertFalse(activity.view<View>(R.id.loading_layout).isShown)

        submit(activity, "AKID", "secret", "nope")
        waitUntil { text(activity, R.id.specific_bucket_input) == "The specific bucket name is invalid" }

        s3.close()
        submit(activity, "AKID", "secret", "")
        waitUntil { activity.getString(R.string.aws_network_error) in shownTexts(activity.window.decorView) }
        assertFalse(activity.view<View>(R.id.loading_layout).isShown)
    }

    private fun openScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = shadowOf(activity).optionsMenu
        activity.onOptionsItemSelected((0 until menu.size()).map(menu::getItem).single {
            it.title == activity.getString(R.string.aws_credentials_title)
        })
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun submit(activity: MainActivity, accessKey: String, secret: String, bucket: String) {
        activity.view<EditText>(R.id.access_key_input).setText(accessKey)
        activity.view<EditText>(R.id.secret_token_input).setText(secret)
        activity.view<EditText>(R.id.specific_bucket_input).setText(bucket)
        activity.view<View>(R.id.continue_button).performClick()
    }

    private fun <T : View> MainActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    private fun destination(activity: MainActivity) = navHost(activity).navController.currentDestination?.id

    private fun text(activity: MainActivity, id: Int) = activity.view<TextView>(id).text.toString()

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> view.children.flatMap { shownTexts(it) }.toList()
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Runs the main thread's work until [condition] holds; the S3 requests answer on another thread. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
