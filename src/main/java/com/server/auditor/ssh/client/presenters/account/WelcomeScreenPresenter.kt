package com.server.auditor.ssh.client.presenters.account

/** The welcome screen's presenter; its flag, set once the user has signed in, tells that the welcome screen was shown. */
class WelcomeScreenPresenter {

    companion object {
        const val IS_WELCOME_SCREEN_SHOWN = "is_welcome_screen_shown"
        const val WELCOME_SCREEN_FLAG_KEY = IS_WELCOME_SCREEN_SHOWN
    }
}
