package com.server.auditor.ssh.client.fragments.team

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.ExpiredTeamOwnerView
import com.server.auditor.ssh.client.presenters.team.ExpiredTeamOwnerPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen
import utils.LinkSnippets

/** Tells a team owner that the team's subscription has expired: renew it, or remove the member. */
class ExpiredTeamOwnerScreen : MvpAppCompatFragment(R.layout.fragment_expired_team_owner), ExpiredTeamOwnerView,
    SelectableScreen {

    override val titleResId: Int = R.string.expired_team_owner_title

    val presenter: ExpiredTeamOwnerPresenter by moxyPresenter { ExpiredTeamOwnerPresenter() }

    override fun initView() {
        requireView().apply {
            findViewById<View>(R.id.renew_button)!!.setOnClickListener {
                presenter.openUrl(getString(R.string.expired_team_owner_renew_url))
            }
            findViewById<View>(R.id.remove_member_button)!!.setOnClickListener { presenter.removeMember() }
        }
    }

    override fun openUrl(url: String) {
        LinkSnippets.openLink(requireContext(), url)
    }

    override fun showProgress() {
        requireView().findViewById<View>(R.id.progress)!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        requireView().findViewById<View>(R.id.progress)!!.visibility = View.GONE
    }

    /**
     * Acts on the owner's team as Renew does on its billing: opens the team's members page, from the team URL that
     * the profile sync stores; with nobody signed in or no team stored, the screen shows its error.
     */
    override fun removeMember(username: String?) {
        val status = requireView().findViewById<TextView>(R.id.status)!!
        val teamUrl = AppSettings.getInstance().teamUrlBytes?.let { String(it) }
        if (username == null || teamUrl == null) return status.setText(R.string.expired_team_error)
        status.text = getString(R.string.expired_team_owner_removing_member, username)
        presenter.openUrl(Uri.withAppendedPath(Uri.parse(teamUrl), "members").toString())
    }
}
