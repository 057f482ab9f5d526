package com.server.auditor.ssh.client

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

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
