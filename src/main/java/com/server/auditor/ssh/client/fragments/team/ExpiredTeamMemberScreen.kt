/*
 * Moxy view for a team member whose team has expired. The presenter drives it through the view
 * methods, which set the message and member name, toggle the progress view and reveal the error
 * view. Each of these looks up its widget through requireView, so they need the fragment's view to
 * exist.
 */
package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ExpiredTeamMemberView
import com.server.auditor.ssh.client.presenters.team.ExpiredTeamMemberPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import screens.SelectableScreen

/** Tells a team member that the team's subscription has expired. */
class ExpiredTeamMemberScreen : MvpAppCompatFragment(R.layout.fragment_expired_team_member), ExpiredTeamMemberView,
    SelectableScreen {

    override val titleResId: Int = R.string.expired_team_member_title

    val presenter: ExpiredTeamMemberPresenter by moxyPresenter { ExpiredTeamMemberPresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.showMemberName()
    }

    /** Without a team, as when nobody is signed in, the screen shows its error rather than a blank team. */
    override fun initView(teamUrl: String) {
        // The return passes on the Unit from presenter.showError(), so the message text stays as
        // the layout left it.
        if (teamUrl.isEmpty()) return presenter.showError()
        requireView().findViewById<TextView>(R.id.message)!!.text =
            getString(R.string.expired_team_member_message, teamUrl)
    }

    override fun showMemberName(memberName: String) {
        // An empty name leaves member_name as the layout set it.
        if (memberName.isEmpty()) return
        requireView().findViewById<TextView>(R.id.member_name)!!.text =
            getString(R.string.expired_team_member_name, memberName)
    }

    override fun showProgress() {
        requireView().findViewById<View>(R.id.progress)!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        requireView().findViewById<View>(R.id.progress)!!.visibility = View.GONE
    }

    override fun showError() {
        // No method here hides the error view again.
        requireView().findViewById<View>(R.id.error)!!.visibility = View.VISIBLE
    }
}
