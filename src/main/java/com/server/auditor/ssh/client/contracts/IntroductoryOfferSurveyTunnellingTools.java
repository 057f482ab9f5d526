/*
 * Models a closed set of tunnelling tool choices as three singleton Parcelable values that can be
 * passed between Android components. Each value writes only the int 1 to a parcel. Its creator
 * reads and discards that int and returns the shared INSTANCE, so a round trip yields the same
 * object and reference comparison still works.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveyTunnellingTools implements Parcelable {

    /**
     * Subclasses reach the private constructor through this overload by passing null; the marker
     * argument is ignored.
     */
    public IntroductoryOfferSurveyTunnellingTools(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private IntroductoryOfferSurveyTunnellingTools() {
    }

    public static final class AgentForwarding extends IntroductoryOfferSurveyTunnellingTools {
        /**
         * The single instance; createFromParcel returns it instead of building a new object.
         */
        public static final AgentForwarding INSTANCE = new AgentForwarding();
        public static final Parcelable.Creator<AgentForwarding> CREATOR = new AgentForwardingCreator();

        private AgentForwarding() {
            super(null);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The written int carries no data. It gives the creator exactly one int to consume, so
            // reads and writes stay balanced when other values share the parcel.
            out.writeInt(1);
        }

        public static final class AgentForwardingCreator implements Parcelable.Creator<AgentForwarding> {
            @Override
            public final AgentForwarding createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is discarded, but this read must happen. Skipping it would leave later
                // values in the same parcel misaligned by one int.
                parcel.readInt();
                return AgentForwarding.INSTANCE;
            }

            @Override
            public final AgentForwarding[] newArray(int size) {
                // Slots start as null and are not filled with INSTANCE.
                return new AgentForwarding[size];
            }
        }
    }

    public static final class HttpSocksProxy extends IntroductoryOfferSurveyTunnellingTools {
        public static final HttpSocksProxy INSTANCE = new HttpSocksProxy();
        public static final Parcelable.Creator<HttpSocksProxy> CREATOR = new HttpSocksProxyCreator();

        private HttpSocksProxy() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Uses the same one-int layout as AgentForwarding, which HttpSocksProxyCreator reads
            // back.
            out.writeInt(1);
        }

        public static final class HttpSocksProxyCreator implements Parcelable.Creator<HttpSocksProxy> {
            @Override
            public final HttpSocksProxy createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return HttpSocksProxy.INSTANCE;
            }

            @Override
            public final HttpSocksProxy[] newArray(int size) {
                return new HttpSocksProxy[size];
            }
        }
    }

    public static final class JumpHosts extends IntroductoryOfferSurveyTunnellingTools {
        public static final JumpHosts INSTANCE = new JumpHosts();
        public static final Parcelable.Creator<JumpHosts> CREATOR = new JumpHostsCreator();

        private JumpHosts() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }

        public static final class JumpHostsCreator implements Parcelable.Creator<JumpHosts> {
            @Override
            public final JumpHosts createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Consumes the marker int written at 102 before returning the shared instance.
                parcel.readInt();
                return JumpHosts.INSTANCE;
            }

            @Override
            public final JumpHosts[] newArray(int size) {
                return new JumpHosts[size];
            }
        }
    }
}
