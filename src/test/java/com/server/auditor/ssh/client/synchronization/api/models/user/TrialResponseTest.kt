package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrialResponseTest {

    @Test
    fun trialComesFromJsonAndSurvivesAParcel() {
        val trial = Json.decodeFromString<TrialResponse>("""{"valid_until":"2027-01-01T00:00:00Z"}""")
        assertEquals("""{"valid_until":"2027-01-01T00:00:00Z"}""", Json.encodeToString(trial))

        val parcel = Parcel.obtain()
        trial.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val creator = TrialResponse::class.java.getField("CREATOR").get(null) as android.os.Parcelable.Creator<*>
        assertEquals(trial, creator.createFromParcel(parcel))
    }

    @Test(expected = SerializationException::class)
    fun validUntilIsRequired() {
        Json.decodeFromString<TrialResponse>("{}")
    }
}
