package com.server.auditor.ssh.client

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts MainActivity and opens the screen titled [title] from its menu, as a user does. */
fun openScreen(title: String): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val menu = shadowOf(activity).optionsMenu
    activity.onOptionsItemSelected((0 until menu.size()).map(menu::getItem).single { it.title == title })
    idleUntil { true }
    return activity
}

/** Runs the main thread, its clock going on, until [condition] holds, while requests finish elsewhere; 10 s at most. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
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
