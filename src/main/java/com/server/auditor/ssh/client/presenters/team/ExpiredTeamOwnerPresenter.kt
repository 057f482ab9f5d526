/*
 * Drives the expired-team-owner screen. On the first view attach it initializes the view and
 * records a screen-shown analytics event. Its other methods pass URL opening, progress display and
 * member removal to the view state inside presenter-scoped coroutines.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.ExpiredTeamOwnerView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import analytics.Analytics

class ExpiredTeamOwnerPresenter : MvpPresenter<ExpiredTeamOwnerView>() {
    private val analytics = Analytics.getInstance()
    /**
     * Read once at construction; it is null when no API key is stored, and that null is passed on
     * to the view.
     */
    private val username = AppSettings.getInstance().apiKey?.username

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
        analytics.reportExpiredTeamOwnerScreenShown()
    }

    fun onResume() = Unit

    fun openUrl(url: String) {
        presenterScope.launch { viewState.openUrl(url) }
    }

    fun showProgress() {
        presenterScope.launch { viewState.showProgress() }
    }

    fun removeMember() {
        // The removal event is reported before the view is asked to remove, and both run in order
        // within one coroutine.
        presenterScope.launch {
            analytics.reportExpiredTeamOwnerRemoveMember()
            viewState.removeMember(username)
        }
    }

    fun hideProgress() {
        presenterScope.launch { viewState.hideProgress() }
    }

    fun hideLoadingIf(hideLoading: Boolean) {
        presenterScope.launch { if (hideLoading) viewState.hideProgress() }
    }

    fun onViewClosed() = Unit
}
