package com.server.auditor.ssh.client.contracts

/** The introductory offer the user was granted. */
sealed class IntroductoryOfferGranted {
    data object FreeTrial : IntroductoryOfferGranted()
}
