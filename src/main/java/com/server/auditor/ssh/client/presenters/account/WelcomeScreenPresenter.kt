package com.server.auditor.ssh.client.presenters.account

/** The welcome screen's presenter; here only the key of the setting that says the welcome screen was shown. */
class WelcomeScreenPresenter {
    companion object {
        const val WELCOME_SCREEN_FLAG_KEY = "is_welcome_screen_shown"
        const val IS_WELCOME_SCREEN_SHOWN = WELCOME_SCREEN_FLAG_KEY
    }
}
