package com.server.auditor.ssh.client

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Starts the main window and opens, from its menu, the screen of this title; returns the screen once it shows. */
inline fun <reified T : Fragment> openScreen(titleResId: Int): T {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val menu = shadowOf(activity).optionsMenu
    val title = activity.getString(titleResId)
    activity.onOptionsItemSelected((0 until menu.size()).map(menu::getItem).single { it.title.toString() == title })
    ShadowLooper.idleMainLooper()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    return host.childFragmentManager.fragments.single() as T
}

fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id)!!.text.toString()

fun Fragment.shows(id: Int): Boolean = requireView().findViewById<View>(id)!!.isShown

fun Fragment.click(id: Int) {
    requireView().findViewById<View>(id)!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** Whether the main window shows its home again, the screen being closed. */
fun MainActivity.showsHome(): Boolean = findViewById<View>(R.id.choose_screen)!!.isShown
/** Starts MainActivity and opens the screen titled [title] from its menu, as a user does. */
fun openScreen(title: String): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val menu = shadowOf(activity).optionsMenu
    activity.onOptionsItemSelected((0 until menu.size()).map(menu::getItem).single { it.title == title })
    idleUntil { true }
    return activity
}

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

/** Taps what reads [text] in the latest dialog. */
fun tapInDialog(text: String) {
    ShadowDialog.getLatestDialog().window!!.decorView.findText(text)!!.performClick()
    ShadowLooper.idleMainLooper()
}
