/*
 * Writes the AgentForwarding singleton to a Parcel, then a marker string, and reads both back. It
 * expects the very same instance and then the marker, so the creator reads exactly what
 * writeToParcel wrote.
 */
package com.server.auditor.ssh.client.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroductoryOfferSurveyTunnellingToolsTest {

    @Test
    public void toolSurvivesAParcelAsTheSameInstance() {
        Parcel parcel = Parcel.obtain();
        IntroductoryOfferSurveyTunnellingTools.AgentForwarding.INSTANCE.writeToParcel(parcel, 0);
        parcel.writeString("next");
        parcel.setDataPosition(0);

        assertSame(IntroductoryOfferSurveyTunnellingTools.AgentForwarding.INSTANCE,
                IntroductoryOfferSurveyTunnellingTools.AgentForwarding.CREATOR.createFromParcel(parcel));
        assertEquals("next", parcel.readString());
    }
}
