package com.server.auditor.ssh.client

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import app.history.HistoryActions
import app.history.HistoryFragment
import com.server.auditor.ssh.client.debug.DebugInfoDialog
import com.server.auditor.ssh.client.debug.DebugPanelFragment
import com.server.auditor.ssh.client.fragments.ConfigureTwoFactorAuthScreen
import com.server.auditor.ssh.client.fragments.EnabledOpenAiScreen
import com.server.auditor.ssh.client.fragments.EnterPhoneNumberTwoFactorAuthScreen
import com.server.auditor.ssh.client.fragments.FreeOpenAiPromotionScreen
import com.server.auditor.ssh.client.fragments.GenerateWebAuthnKey
import com.server.auditor.ssh.client.fragments.IntroductoryOfferServiceUnavailableScreen
import com.server.auditor.ssh.client.fragments.IntroductoryOfferSurveyScreen
import com.server.auditor.ssh.client.fragments.ManageDevicesSurveyScreen
import com.server.auditor.ssh.client.fragments.ToolsSurveyScreen
import com.server.auditor.ssh.client.fragments.SnippetsScreen
import com.server.auditor.ssh.client.fragments.account.RestoringPurchaseScreen
import com.server.auditor.ssh.client.fragments.account.SignInEnterEmailScreen
import com.server.auditor.ssh.client.fragments.account.SignInEnterPasswordScreen
import com.server.auditor.ssh.client.fragments.account.SignUpEnterEmailScreen
import com.server.auditor.ssh.client.fragments.account.ThanksForPurchaseScreen
import com.server.auditor.ssh.client.fragments.team.ExpiredTeamMemberScreen
import com.server.auditor.ssh.client.fragments.team.ExpiredTeamOwnerScreen
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsEnterCredentialsScreen
import com.server.auditor.ssh.client.iaas.aws.fragments.S3BucketsListScreen
import com.server.auditor.ssh.client.navigation.SnippetPackageEditorScreen
import app.variable.ui.VariableEditFragment
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.EncryptionKeySelectorScreen
import com.server.auditor.ssh.client.keymanager.ExportKeyToHostScreen
import com.server.auditor.ssh.client.keymanager.KeyExportScreen
import com.server.auditor.ssh.client.keymanager.SshKeyHostSelectorScreen
import com.server.auditor.ssh.client.keymanager.SshPrivateKeyPasteScreen
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.navigation.sshkey.SshKeyEditorScreen
import java.util.UUID
import kotlin.reflect.KClass
import navargs.GenerateWebAuthnKeyArgs
import navargs.SshKeyEditorScreenArgs
import screens.SelectableScreen

/**
 * The main window. Its menu offers each screen that no other screen opens, by title; all screens are
 * destinations of one navigation graph built here, so screens reach each other through it. A screen that ends by
 * finishing its window opens in a window of its own: this activity again, started for the screen's result, with the
 * screen as the start of its graph.
 */
class MainActivity : AppCompatActivity() {

    /** The screens of the menu. */
    private val screens: List<KClass<out Fragment>> = listOf(
        ConfigureTwoFactorAuthScreen::class,
        EnabledOpenAiScreen::class,
        FreeOpenAiPromotionScreen::class,
        IntroductoryOfferServiceUnavailableScreen::class,
        RestoringPurchaseScreen::class,
        ThanksForPurchaseScreen::class,
        ExpiredTeamMemberScreen::class,
        ExpiredTeamOwnerScreen::class,
        DebugInfoDialog::class,
        AwsEnterCredentialsScreen::class,
        SignInEnterEmailScreen::class,
        EnterPhoneNumberTwoFactorAuthScreen::class,
        IntroductoryOfferSurveyScreen::class,
        DebugPanelFragment::class,
        HistoryFragment::class,
        SnippetPackageEditorScreen::class,
        VariableEditFragment::class,
        SnippetsScreen::class,
        SshKeyEditorScreen::class,
        GenerateWebAuthnKey::class,
    )

    /** The menu screens that end by finishing their window: each opens in a window of its own, for a result. */
    private val windowScreens = setOf(
        SshKeyEditorScreen::class,
        GenerateWebAuthnKey::class,
        SnippetPackageEditorScreen::class,
        AwsEnterCredentialsScreen::class,
    )

    /** The screens that other screens open, by the destination id they navigate to. */
    private val destinations: Map<Int, KClass<out Fragment>> = mapOf(
        R.id.s3_buckets_list to S3BucketsListScreen::class,
        R.id.sign_up_enter_email to SignUpEnterEmailScreen::class,
        R.id.sign_in_enter_password to SignInEnterPasswordScreen::class,
        R.id.enter_phone_number_two_factor_auth to EnterPhoneNumberTwoFactorAuthScreen::class,
        R.id.introductory_offer_survey_flow to IntroductoryOfferSurveyScreen::class,
        R.id.manage_devices_survey_screen to ManageDevicesSurveyScreen::class,
        R.id.tools_survey_screen to ToolsSurveyScreen::class,
        R.id.snippet_package_editor to SnippetPackageEditorScreen::class,
        R.id.ssh_key_editor_screen to SshKeyEditorScreen::class,
        R.id.certificate_paste_screen to CertificatePasteScreen::class,
        R.id.ssh_private_key_paste_screen to SshPrivateKeyPasteScreen::class,
        R.id.ssh_key_host_selector_screen to SshKeyHostSelectorScreen::class,
        R.id.encryption_key_selector_screen to EncryptionKeySelectorScreen::class,
        R.id.key_export_screen to KeyExportScreen::class,
        R.id.export_key_to_host_screen to ExportKeyToHostScreen::class,
    )

    /**
     * A menu screen that is also a destination keeps that destination's id; the others are numbered in order, so
     * the ids stay the same when the window is made again.
     */
    private val screenIds = screens.withIndex().associate { (index, screen) ->
        screen to (destinations.entries.firstOrNull { it.value == screen }?.key ?: (index + 1))
    }

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each history screen, also one the window restores, acts on its connections through HistoryActions.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is HistoryFragment) f.setActionListener(HistoryActions(f))
            }
        }, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The host takes the back button, so back leaves an opened screen for the one before.
        supportFragmentManager.beginTransaction().setPrimaryNavigationFragment(host).commit()
        navController = host.navController
        val navigator = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        // A window of a screen's own starts with that screen, and the arguments it was started with.
        val graph = navController.createGraph(startDestination = intent.getIntExtra(SCREEN, R.id.home)) {
            destination(FragmentNavigatorDestinationBuilder(navigator, R.id.home, Fragment::class))
            (destinations + screens.associateBy { screenIds.getValue(it) }).forEach { (id, screen) ->
                destination(FragmentNavigatorDestinationBuilder(navigator, id, screen))
            }
        }
        navController.setGraph(graph, intent.extras)
        intent.getCharSequenceExtra(Intent.EXTRA_TITLE)?.let { title = it }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            findViewById<View>(R.id.choose_screen)!!.visibility = if (destination.id == R.id.home) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        screens.forEachIndexed { index, screen ->
            val title = (screen.java.getDeclaredConstructor().newInstance() as SelectableScreen).titleResId
            menu.add(Menu.NONE, screenIds.getValue(screen), index, title)
        }
        return true
    }

    /**
     * The arguments a menu screen opens with: the key editor a new empty key, a screen that takes one a new funnel, the
     * others their arguments' defaults.
     */
    private fun menuArguments(screen: KClass<out Fragment>): Bundle = when (screen) {
        SshKeyEditorScreen::class -> SshKeyEditorScreenArgs(EditKeyData(), UUID.randomUUID().toString()).toBundle()
        GenerateWebAuthnKey::class -> GenerateWebAuthnKeyArgs(UUID.randomUUID().toString()).toBundle()
        else -> Bundle()
    }

    /**
     * A screen's item opens the screen, one that finishes its window in a window that this one starts for its result;
     * the open screen's own items go to it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId !in screenIds.values) return super.onOptionsItemSelected(item)
        val screen = screens.first { screenIds[it] == item.itemId }
        if (screen in windowScreens) {
            startActivityForResult(windowFor(this, item.itemId, menuArguments(screen)).putExtra(Intent.EXTRA_TITLE, item.title),
                screens.indexOf(screen))
            return true
        }
        navController.navigate(item.itemId, menuArguments(screen))
        title = item.title
        return true
    }

    companion object {
        /** The destination id of the screen that a window of its own starts with. */
        private const val SCREEN = "screen"

        /** The intent of a window of its own for the screen of destination [id], opened with [arguments]. */
        fun windowFor(context: Context, id: Int, arguments: Bundle): Intent =
            Intent(context, MainActivity::class.java).putExtras(arguments).putExtra(SCREEN, id)
    }
}
