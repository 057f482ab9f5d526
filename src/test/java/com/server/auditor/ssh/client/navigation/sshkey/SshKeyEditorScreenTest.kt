package com.server.auditor.ssh.client.navigation.sshkey

import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.Fragment
import backend.BackendRule
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import billing.Billing
import com.server.auditor.ssh.client.click
import com.server.auditor.ssh.client.currentScreen
import com.server.auditor.ssh.client.find
import com.server.auditor.ssh.client.idleUntil
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.open
import com.server.auditor.ssh.client.openScreen
import com.server.auditor.ssh.client.shows
import com.server.auditor.ssh.client.showsHome
import com.server.auditor.ssh.client.text
import com.server.auditor.ssh.client.vaults.BusinessVaultsRequestInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import services.AppServices
import vf.ModalActionBottomSheet

@RunWith(RobolectricTestRunner::class)
class SshKeyEditorScreenTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun newKeyFromTheMenuIsPastedSavedAndHandedBackToTheMainWindow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val activity = main.open(main.getString(R.string.ssh_key_editor_title))
        val editor = activity.currentScreen() as SshKeyEditorScreen
        editor.click(R.id.action_bar_save_button)
        assertEquals("No private key", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        editor.find<EditText>(R.id.edit_for_title_of_public_key).setText("deploy")

        editor.pastePrivateKey("ssh-ed25519 AAAA not a private key", OPENSSH_KEY)
        assertEquals("deploy", editor.text(R.id.edit_for_title_of_public_key))
        assertEquals("ED25519", editor.text(R.id.key_type_text))
        assertEquals(PUBLIC_KEY, editor.text(R.id.ssh_public_key_value))
        assertFalse(editor.shows(R.id.passphrase_layout))
        // Certificates come with a subscription: without one, adding a certificate tells of it
        editor.click(R.id.add_certificate_button)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        editor.click(R.id.action_bar_save_button)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val key = AppServices.getInstance().sshKeysDbAdapter
            .getItemByLocalId(shadowOf(activity).resultIntent.getLongExtra("new_ssh_key_id", -1))
        assertEquals(listOf("deploy", OPENSSH_KEY, PUBLIC_KEY, ""), listOf(key.label, key.privateKey, key.publicKey, key.passphrase))
        assertTrue(activity.isFinishing)
        // The editor's window was the main window's, started for its result: the main window gets it and stays
        shadowOf(main).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertFalse(main.isFinishing)
        assertTrue(main.showsHome())
    }

    @Test
    fun passphraseOfAnEncryptedKeyIsCheckedBeforeItIsTakenWithItsPublicKeyAndACertificateWithASubscription() {
        for ((privateKey, type, publicKey) in ENCRYPTED_KEYS) {
            Billing.setSubscribed(true)
            val editor = try {
                openScreen<SshKeyEditorScreen>(R.string.ssh_key_editor_title)
            } finally {
                Billing.setSubscribed(false)
            }
            editor.pastePrivateKey(privateKey)
            assertTrue(editor.shows(R.id.passphrase_layout))
            val passphrase = editor.find<EditText>(R.id.edit_for_passphrase)

            passphrase.setText("wrong")
            editor.click(R.id.validate_passphrase_button)
            assertEquals("Incorrect passphrase", editor.find<TextInputLayout>(R.id.passphrase_input_layout).error)
            assertFalse(editor.shows(R.id.passphrase_readonly_layout))

            passphrase.setText("secret")
            editor.click(R.id.validate_passphrase_button)
            assertTrue(editor.shows(R.id.passphrase_readonly_layout))
            assertFalse(editor.shows(R.id.passphrase_layout))
            assertEquals(type, editor.text(R.id.key_type_text))
            assertEquals(publicKey, editor.text(R.id.ssh_public_key_value))
            assertTrue(editor.shows(R.id.public_key_layout))

            editor.click(R.id.add_certificate_button)
            editor.chooseFirstAction()
            editor.paste(CERTIFICATE)
            assertTrue(editor.shows(R.id.ssh_certificate_panel))
            editor.click(R.id.action_bar_save_button)
            val id = shadowOf(editor.requireActivity()).resultIntent.getLongExtra("new_ssh_key_id", -1)
            val key = AppServices.getInstance().sshKeysDbAdapter.getItemByLocalId(id)
            assertEquals(listOf("secret", publicKey), listOf(key.passphrase, key.publicKey))
            assertEquals(listOf(CERTIFICATE), AppServices.getInstance().sshCertificatesDbAdapter.itemListWhichNotDeleted
                .filter { it.sshKeyId == id }.map { it.certificate })
        }
    }

    @Test
    fun vaultSelectorSetsUpATeamVaultWithAPlanOnlyAndTheNewVaultIsTheKeys() {
        val editor = openScreen<SshKeyEditorScreen>(R.string.ssh_key_editor_title)
        idleUntil { editor.shows(R.id.vault_selector) }
        assertEquals("Vault: Personal", editor.text(R.id.vault_selector))
        val unpaid = editor.setUpTeamVault()
        assertEquals(BusinessVaultsRequestInfoActivity::class.java.name, shadowOf(unpaid).nextStartedActivity.component!!.className)
        assertEquals("Vault: Personal", editor.text(R.id.vault_selector))

        Billing.setSubscribed(true)
        try {
            backend.addVault("Ops")
            val paid = editor.setUpTeamVault()
            assertEquals("https://account.vendor.example/vaults/new", shadowOf(paid).nextStartedActivity.dataString)
            idleUntil { editor.text(R.id.vault_selector) == "Vault: Ops" }
        } finally {
            Billing.setSubscribed(false)
        }
    }

    /** Chooses the team vault setup in the vault selector; runs the setup and hands its result back. */
    private fun SshKeyEditorScreen.setUpTeamVault(): Activity {
        click(R.id.vault_selector)
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        menu.performIdentifierAction((0 until menu.size()).map(menu::getItem).single { it.title == "Set up a team vault" }.itemId, 0)
        ShadowLooper.idleMainLooper()
        val window = shadowOf(requireActivity())
        val setup = window.nextStartedActivityForResult
        val flow = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, setup.intent).setup().get()
        window.receiveResult(setup.intent, shadowOf(flow).resultCode, null)
        ShadowLooper.idleMainLooper()
        return flow
    }

    /** Adds a private key through the paste screen: each text is pasted in turn, the last one taken. */
    private fun SshKeyEditorScreen.pastePrivateKey(vararg texts: String) {
        click(R.id.add_private_key_button)
        chooseFirstAction()
        for (text in texts.dropLast(1)) {
            val paste = paste(text)
            assertEquals("This is not a private key", paste.find<TextInputLayout>(R.id.paste_layout).error)
        }
        paste(texts.last())
    }

    /** Takes the first action of the bottom sheet shown. */
    private fun SshKeyEditorScreen.chooseFirstAction() =
        parentFragmentManager.fragments.filterIsInstance<ModalActionBottomSheet>().single().click(R.id.first_action)

    /** Pastes the text in the paste screen shown, and returns that screen. */
    private fun SshKeyEditorScreen.paste(text: String): Fragment {
        val paste = parentFragmentManager.primaryNavigationFragment!!
        paste.find<EditText>(R.id.paste_text).setText(text)
        paste.click(R.id.paste_done)
        return paste
    }

    private companion object {
        const val OPENSSH_KEY = """-----BEGIN OPENSSH PRIVATE KEY-----
b3BlbnNzaC1rZXktdjEAAAAABG5vbmUAAAAEbm9uZQAAAAAAAAABAAAAMwAAAAtzc2gtZW
QyNTUxOQAAACC5qgPUnkf3FLnO2oz1I9uYg6iL/TVuheTmT9sYrxCL/wAAAIiu9ZyNrvWc
jQAAAAtzc2gtZWQyNTUxOQAAACC5qgPUnkf3FLnO2oz1I9uYg6iL/TVuheTmT9sYrxCL/w
AAAECje5HmDp4JErjtVlxPYeoSKZqJiPsr8ieRwx5lmGh6ILmqA9SeR/cUuc7ajPUj25iD
qIv9NW6F5OZP2xivEIv/AAAABHRlc3QB
-----END OPENSSH PRIVATE KEY-----"""
        const val PUBLIC_KEY = "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAILmqA9SeR/cUuc7ajPUj25iDqIv9NW6F5OZP2xivEIv/"
        /**
         * Keys made by `ssh-keygen -t ed25519|ecdsa [-m PEM|PKCS8] -N secret -C ''` in its OpenSSH, PEM and PKCS#8
         * forms, with the public keys `ssh-keygen -y` gives for them.
         */
        val ENCRYPTED_KEYS = listOf(
            Triple("""-----BEGIN OPENSSH PRIVATE KEY-----
b3BlbnNzaC1rZXktdjEAAAAACmFlczI1Ni1jdHIAAAAGYmNyeXB0AAAAGAAAABCCgGXYIN
C24asbVXZQG3x8AAAAEAAAAAEAAAAzAAAAC3NzaC1lZDI1NTE5AAAAIIEryjaLdE4j+lTy
xsxwXCBebw6/Ja83g31uDrcAtjuIAAAAkIDTfVo7qoFP7gmSY4P1Lh+GoIrtdBgywlgCam
sngLRCEA72B3gAmYq04RDviqG8llXGfmzfRLO8wkR9MEqB0POrI9JlcLq9D4hPa07HtnmM
yV+cFzdQKFOd3ZS98aDwoWpRCpGank1ClPaj4D7N03I/HJ3kTGuoh4TGrviB0//EaInu88
mT21D9k0v7leDIww==
-----END OPENSSH PRIVATE KEY-----""", "ED25519",
                "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAIIEryjaLdE4j+lTyxsxwXCBebw6/Ja83g31uDrcAtjuI"),
            Triple("""-----BEGIN EC PRIVATE KEY-----
Proc-Type: 4,ENCRYPTED
DEK-Info: AES-128-CBC,3521C0579EE0B65EE4B18904EFE0BF85

Eg46HCrmGlI9CjXqYtdsJy+y+g0TjyNNvkKH7Ks0rDo6pACamxotMG234vSpnmLo
mgQdcKszkdpvSkFwTBZRTbZ0LuLQrLoGwFhtANynoKMBhetBA+hptrNnFt9eYb/D
lhzQ4xGtkGDn60hHm+LyruKg5TI+3KX6Dekle6Wi1UU=
-----END EC PRIVATE KEY-----""", "ECDSA",
                "ecdsa-sha2-nistp256 AAAAE2VjZHNhLXNoYTItbmlzdHAyNTYAAAAIbmlzdHAyNTYAAABBBKYjKnOT9j556KKV6Kaqlk7LSJkl1ceM6ruG8gWd1p0x++/Kilj8aBCeeVo/nlvTrp/ChKXKOP42QdezITNgrOE="),
            Triple("""-----BEGIN ENCRYPTED PRIVATE KEY-----
MIHsMFcGCSqGSIb3DQEFDTBKMCkGCSqGSIb3DQEFDDAcBAgBnUEXZXG8rQICCAAw
DAYIKoZIhvcNAgkFADAdBglghkgBZQMEAQIEEHZu+QLxlVFWA29UfugTjswEgZCQ
x3rHfq/T2OEihW5xa/jo5fT+Nq4S5t5RZVhvR6RT1IFsCl4bp/8zZaB78FVAjXMO
SUmn+Nrn9jA4eoYLW+Kx0cwUtmUXxZ5g590w3yG6PzzYJC2yeNQuVZrqVcyIfMig
1u3i72atSflorGQO7rw9yH6lA+E1C4c1rCB3KSHXdHYy46cuSjNjcwvxIu1hz1c=
-----END ENCRYPTED PRIVATE KEY-----""", "ECDSA",
                "ecdsa-sha2-nistp256 AAAAE2VjZHNhLXNoYTItbmlzdHAyNTYAAAAIbmlzdHAyNTYAAABBBMglavbpF/f8/bGBATBncKvaYPMFr+tKTnxjnM5V8Q1kbL4OyWMZlrwyAMdfZ+G8EKoxRNOoJe+CKbDKpS9PYHU="),
        )
        const val CERTIFICATE = "ecdsa-sha2-nistp256-cert-v01@openssh.com AAAAKGVjZHNhLXNoYTItbmlzdHAyNTYtY2VydC12MDFAb3BlbnNzaC5jb20="
    }
}
