/*
 * Shows a fixed title and message about the subscription, and is started for a result so the
 * caller learns when it closes.
 */
package com.server.auditor.ssh.client.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.server.auditor.ssh.client.R

/** Tells what a subscription brings (certificates, exporting keys to hosts), where a feature needs one. */
class OnboardingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text screen layout is shared; only its two text views are filled here.
        setContentView(R.layout.text_screen)
        findViewById<TextView>(R.id.screen_title)!!.setText(R.string.upgrade)
        findViewById<TextView>(R.id.screen_message)!!.setText(R.string.onboarding_message)
    }

    companion object {
        /**
         * The result comes back to the caller's onActivityResult under requestCode; the older API
         * is used on purpose, hence the suppression.
         */
        fun start(activity: Activity, requestCode: Int) {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(Intent(activity, OnboardingActivity::class.java), requestCode)
        }
    }
}
