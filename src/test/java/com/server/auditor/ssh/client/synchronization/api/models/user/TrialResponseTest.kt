/*
 * Checks TrialResponse and TeamSubscriptionResponse both through kotlinx JSON and through an
 * Android Parcel under Robolectric. The trial's valid_until is required, so an empty object fails
 * to decode. Decoded values must encode back to the same text, and parcelRoundTrip must rebuild an
 * equal object. A null current period decodes to null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrialResponseTest {

    @Test
    fun trialComesFromJsonWithItsRequiredDateAndSurvivesAParcel() {
        assertThrows(SerializationException::class.java) { Json.decodeFromString<TrialResponse>("{}") }

        val trial = Json.decodeFromString<TrialResponse>("""{"valid_until":"2027-01-01T00:00:00Z"}""")
        assertEquals("""{"valid_until":"2027-01-01T00:00:00Z"}""", Json.encodeToString(trial))

        assertEquals(trial, parcelRoundTrip(trial))
    }

    @Test
    fun teamSubscriptionComesFromJsonAndSurvivesAParcel() {
        val json = """{"platform":"android","current_period":{},"valid_until":"2027-01-01","created_at":"2026-01-01","status":"active"}"""
        val subscription = Json.decodeFromString<TeamSubscriptionResponse>(json)
        // An empty current_period object decodes to the single CurrentPeriodResponse object.
        assertEquals(CurrentPeriodResponse, subscription.currentPeriod)
        assertEquals(json, Json.encodeToString(subscription))
        assertEquals(subscription, parcelRoundTrip(subscription))

        // The only "{}" in the text is the period, so this turns it into JSON null.
        val withoutPeriod = json.replace("{}", "null")
        assertNull(Json.decodeFromString<TeamSubscriptionResponse>(withoutPeriod).currentPeriod)
    }

    private fun parcelRoundTrip(value: Parcelable): Any? {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // The parcel must be rewound before reading; otherwise the creator would start at the end
        // of the written data.
        parcel.setDataPosition(0)
        // CREATOR is read by reflection from the value's own class, so the helper works for any
        // Parcelable that exposes that static field.
        val creator = value.javaClass.getField("CREATOR").get(null) as Parcelable.Creator<*>
        return creator.createFromParcel(parcel)
    }
}
