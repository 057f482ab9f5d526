/*
 * Drives the expired-team-member screen. It reads a team URL and a member name from app settings
 * once, when the presenter is built. On the first view attach it passes the URL to the view and
 * reports a screen-shown analytics event. Its other methods forward show or hide requests to the
 * view state inside presenter-scoped coroutines.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.ExpiredTeamMemberView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import analytics.Analytics

class ExpiredTeamMemberPresenter : MvpPresenter<ExpiredTeamMemberView>() {
    private val analytics = Analytics.getInstance()
    private val settings = AppSettings.getInstance()

    /**
     * A missing byte array becomes an empty string rather than null; the bytes are decoded as
     * UTF-8.
     */
    private val teamUrl = String(settings.getTeamUrlBytes() ?: ByteArray(0))
    private val memberName = String(settings.getMemberNameBytes() ?: ByteArray(0))

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView(teamUrl)
        analytics.reportExpiredTeamMemberScreenShown()
    }

    fun onDismiss() = Unit

    fun showMemberName() {
        presenterScope.launch { viewState.showMemberName(memberName) }
    }

    fun showProgress() {
        presenterScope.launch { viewState.showProgress() }
    }

    fun hideProgress() {
        presenterScope.launch { viewState.hideProgress() }
    }

    fun showError() {
        presenterScope.launch { viewState.showError() }
    }

    /**
     * Hides progress only when the flag is true; false launches a coroutine that does nothing.
     */
    fun hideLoadingIf(hideLoading: Boolean) {
        presenterScope.launch { if (hideLoading) viewState.hideProgress() }
    }

    fun onViewClosed() = Unit
}
