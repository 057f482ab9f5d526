package com.server.auditor.ssh.client.contracts

import moxy.MvpView

/** The screen shown when the introductory offer's service is unavailable. */
interface IntroductoryOfferServiceUnavailableView : MvpView {
    fun showContent()
    fun openHome()
    fun close()
}
