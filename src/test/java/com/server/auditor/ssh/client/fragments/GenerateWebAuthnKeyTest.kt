/*
 * Drives the FIDO2 key generation screen under Robolectric and checks what it does with each
 * answer from the authenticator. Each test opens the screen from the main menu and taps generate.
 * answerAuthenticator then returns a result through the activity result registry, under the
 * request code of the last intent sender request, so the screen handles it as it would a real
 * authenticator's answer. A successful answer moves the main window to the SSH key editor, filled
 * in from the new credential. Failed, unreadable or cancelled answers keep the generate screen,
 * and its button reads Generate again.
 */
package com.server.auditor.ssh.client.fragments

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.google.android.gms.fido.fido2.SoftwareAuthenticatorActivity
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.currentScreen
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.navigation.sshkey.SshKeyEditorScreen
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.showsText
import com.server.auditor.ssh.client.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import sshkeytypes.SshKeys

@RunWith(RobolectricTestRunner::class)
class GenerateWebAuthnKeyTest {

    @Test
    fun generatedKeyOpensInTheKeyEditor() {
        // The name typed here becomes the key's title in the editor and the comment at the end of
        // its public key line.
        val screen = openScreen<GenerateWebAuthnKey>(R.string.generate_fido2_key)
        screen.find<EditText>(R.id.input_name).setText("yubikey")
        screen.click(R.id.generate_key_button)
        val activity = screen.requireActivity() as MainActivity
        // This must come after the click, because the click makes the screen send the intent
        // sender request that answerAuthenticator reads back from the shadow activity.
        activity.answerAuthenticator()

        val editor = activity.currentScreen() as SshKeyEditorScreen
        assertEquals("yubikey", editor.text(R.id.edit_for_title_of_public_key))
        assertEquals("ECDSA-SK", editor.text(R.id.key_type_text))
        val publicKey = editor.text(R.id.ssh_public_key_value)
        // The software authenticator yields a P-256 security key, so the public key line starts
        // with its sk-ecdsa type name and then the key blob in base64.
        assertTrue(publicKey, publicKey.startsWith("sk-ecdsa-sha2-nistp256@openssh.com AAAA"))
        assertTrue(publicKey.endsWith(" yubikey"))
        // The private key is an OpenSSH key file that holds the same public key
        val privateKey = editor.text(R.id.private_key_material)
        // The key derived from the private key file is expected without the name comment, so the
        // text after the last space is dropped before comparing.
        assertEquals(publicKey.substringBeforeLast(' '), SshKeys.publicKey(privateKey))
    }

    @Test
    fun authenticatorErrorsAreToldApart() {
        val screen = openScreen<GenerateWebAuthnKey>(R.string.generate_fido2_key)
        val activity = screen.requireActivity() as MainActivity
        // Each error code that the software authenticator is set to fail with maps to its own
        // message, and NOT_ALLOWED_ERR gets the generic one. After each failure the button must
        // read Generate again so that the next pass can tap it.
        mapOf(
            ErrorCode.SECURITY_ERR to "The authenticator refused the request for security reasons",
            ErrorCode.NETWORK_ERR to "The authenticator had a network error",
            ErrorCode.TIMEOUT_ERR to "The authenticator timed out",
            ErrorCode.UNKNOWN_ERR to "The authenticator failed",
            ErrorCode.NOT_ALLOWED_ERR to "Something went wrong. Please try again.",
        ).forEach { (code, message) ->
            SoftwareAuthenticatorActivity.nextError = code
            screen.click(R.id.generate_key_button)
            activity.answerAuthenticator()
            assertTrue(message, activity.showsText(message))
            assertEquals("Generate", screen.text(R.id.generate_key_button))
        }
        screen.click(R.id.generate_key_button)
        // An OK result whose credential bytes can't be parsed shows the same message as
        // SECURITY_ERR.
        activity.answerAuthenticator(Activity.RESULT_OK, Intent().putExtra("FIDO2_CREDENTIAL_EXTRA", "garbage".toByteArray()))
        assertTrue(activity.showsText("The authenticator refused the request for security reasons"))
        screen.click(R.id.generate_key_button)
        // A cancelled result with no data shows no error and leaves the user on the generate
        // screen.
        activity.answerAuthenticator(Activity.RESULT_CANCELED, null)
        assertEquals("Generate", screen.text(R.id.generate_key_button))
        assertTrue(activity.currentScreen() is GenerateWebAuthnKey)
    }

    /** Answers the authenticator's request: with the software authenticator's own answer, or with the one given. */
    private fun MainActivity.answerAuthenticator(resultCode: Int? = null, data: Intent? = null) {
        // The request code stored here is the one the screen registered, and dispatchResult needs
        // it to reach the screen's callback.
        val request = shadowOf(this).lastIntentSenderRequest
        if (resultCode == null) {
            // When no result is given, the intent saved in the pending intent is run through
            // SoftwareAuthenticatorActivity, and that activity's result code and intent after
            // setup become the answer.
            val intent = shadowOf((request.intentSender as RoboIntentSender).pendingIntent).savedIntent
            val authenticator = shadowOf(Robolectric.buildActivity(SoftwareAuthenticatorActivity::class.java, intent).setup().get())
            activityResultRegistry.dispatchResult(request.requestCode, authenticator.resultCode, authenticator.resultIntent)
        } else {
            activityResultRegistry.dispatchResult(request.requestCode, resultCode, data)
        }
        // Idling lets the screen handle the result before the caller asserts.
        idleMainLooper()
    }
}
