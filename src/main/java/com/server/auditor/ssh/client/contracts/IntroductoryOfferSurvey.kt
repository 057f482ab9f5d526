package com.server.auditor.ssh.client.contracts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The answers to the introductory-offer survey's questions; an answer is complete once something is chosen. */
sealed class IntroductoryOfferSurvey : Parcelable {

    abstract val isCompleted: Boolean

    @Parcelize
    data class AppUsageType(val selectedType: IntroductoryOfferSurveyAppUsageType? = null) : IntroductoryOfferSurvey() {
        override val isCompleted get() = selectedType != null
    }

    /** The options checked among the manage-devices question's six, numbered from 1. */
    @Parcelize
    data class ManageDevices(val checkedOptions: List<Int> = emptyList()) : IntroductoryOfferSurvey() {
        override val isCompleted get() = checkedOptions.isNotEmpty()
    }

    @Parcelize
    data class NeededTools(val tools: List<IntroductoryOfferSurveyTunnellingTools> = emptyList()) : IntroductoryOfferSurvey() {
        override val isCompleted get() = tools.isNotEmpty()
    }
}
