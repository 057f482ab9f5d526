package com.server.auditor.ssh.client.contracts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the user uses the app for, as answered in the introductory-offer survey. */
sealed class IntroductoryOfferSurveyAppUsageType : Parcelable {
    @Parcelize
    data object Work : IntroductoryOfferSurveyAppUsageType()

    @Parcelize
    data object Personal : IntroductoryOfferSurveyAppUsageType()

    @Parcelize
    data object Education : IntroductoryOfferSurveyAppUsageType()
}
