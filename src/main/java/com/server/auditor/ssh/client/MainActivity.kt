package com.server.auditor.ssh.client

import android.content.Context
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
import kotlin.reflect.KClass
import screens.SelectableScreen

/**
 * The main window. Its menu offers each screen that no other screen opens, by title; all screens are
 * destinations of one navigation graph built here, so screens reach each other through it.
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
    )

    /** The screens that other screens open, by the destination id they navigate to. */
    private val destinations: Map<Int, KClass<out Fragment>> = mapOf(
        R.id.s3_buckets_list to S3BucketsListScreen::class,
        R.id.sign_up_enter_email to SignUpEnterEmailScreen::class,
        R.id.sign_in_enter_password to SignInEnterPasswordScreen::class,
        R.id.introductory_offer_survey_flow to IntroductoryOfferSurveyScreen::class,
        R.id.manage_devices_survey_screen to ManageDevicesSurveyScreen::class,
        R.id.tools_survey_screen to ToolsSurveyScreen::class,
        R.id.snippet_package_editor to SnippetPackageEditorScreen::class,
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
        navController.graph = navController.createGraph(startDestination = R.id.home) {
            destination(FragmentNavigatorDestinationBuilder(navigator, R.id.home, Fragment::class))
            (destinations + screens.associateBy { screenIds.getValue(it) }).forEach { (id, screen) ->
                destination(FragmentNavigatorDestinationBuilder(navigator, id, screen))
            }
        }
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

    /** A screen's item opens the screen; the open screen's own items go to it. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items are the shown screen's own.
        if (item.itemId !in screenIds.values) return super.onOptionsItemSelected(item)
        // A screen opened from the menu takes its arguments' defaults.
        navController.navigate(item.itemId, Bundle())
        title = item.title
        return true
    }
}
