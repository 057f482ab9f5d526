package com.server.auditor.ssh.client

import android.app.Activity
import android.os.Looper
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Starts MainActivity and opens the screen titled [title] from its menu, as a user does; gives the window that shows it. */
fun openScreen(title: String): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().open(title)

/** Opens the screen titled [title] from this window's menu; one that finishes its window shows in the window started for it. */
fun MainActivity.open(title: String): MainActivity {
    val menu = shadowOf(this).optionsMenu
    onOptionsItemSelected((0 until menu.size()).map(menu::getItem).single { it.title.toString() == title })
    idleUntil { true }
    return startedWindow() ?: this
}

/** The window that this one has last started for a result, made as the host makes it; null when it started none. */
fun Activity.startedWindow(): MainActivity? = generateSequence { shadowOf(this).nextStartedActivityForResult }
    .lastOrNull { it.intent.component?.className == MainActivity::class.java.name }
    ?.let { Robolectric.buildActivity(MainActivity::class.java, it.intent).setup().get().also { idleUntil { true } } }

/** Opens the screen of this title as [openScreen] does; returns the screen. */
inline fun <reified T : Fragment> openScreen(titleResId: Int): T =
    openScreen(RuntimeEnvironment.getApplication().getString(titleResId)).currentScreen() as T

/** The screen the main window shows. */
fun FragmentActivity.currentScreen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

/** The view [id] of this screen. */
fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)!!

fun Fragment.text(id: Int): String = find<TextView>(id).text.toString()

fun Fragment.shows(id: Int): Boolean = find<View>(id).isShown

fun Fragment.click(id: Int) {
    find<View>(id).performClick()
    ShadowLooper.idleMainLooper()
}

/** Whether the main window shows its home again, the screen being closed. */
fun MainActivity.showsHome(): Boolean = findViewById<View>(R.id.choose_screen)!!.isShown

/** Runs the main thread, its clock going on, until [condition] holds, while requests finish elsewhere; [seconds] at most. */
fun idleUntil(seconds: Long = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(10)
    }
}

fun MainActivity.isShown(id: Int) = findViewById<View>(id)?.isShown == true

/** The text of view [id], or null when it isn't shown. */
fun MainActivity.shownText(id: Int): String? = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

fun MainActivity.type(id: Int, text: String) {
    requireViewById<EditText>(id).setText(text)
    idleUntil { true }
}

fun MainActivity.click(id: Int) {
    requireViewById<View>(id).also { check(it.isShown && it.isEnabled) { "Can't click ${resources.getResourceName(id)}" } }.performClick()
    idleUntil { true }
}

fun MainActivity.tick(id: Int) {
    requireViewById<CompoundButton>(id).isChecked = true
    idleUntil { true }
}

/** The shown text view under this view that reads [text], if any. */
fun View.findText(text: String): TextView? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> children.firstNotNullOfOrNull { it.findText(text) }
    else -> null
}

/** Whether the window shows a text view that reads [text]. */
fun Activity.showsText(text: String) = window.decorView.findText(text) != null

/** Taps what reads [text] in the latest dialog, once it shows there. */
fun tapInDialog(text: String) {
    var view: TextView? = null
    idleUntil { view = ShadowDialog.getLatestDialog()?.window?.decorView?.findText(text); view != null }
    view!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** The menu of the list's multiple-choice action mode. */
fun ListView.actionMenu(): Menu = ReflectionHelpers.getField<ActionMode>(this, "mChoiceActionMode").menu
