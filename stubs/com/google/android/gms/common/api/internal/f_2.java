// Stands in for the library's TaskApiCall: a remote call and the features it needs.
package com.google.android.gms.common.api.internal;

import common.Feature;
import connect.RemoteCall;

public final class f_2 {
    public final RemoteCall remoteCall;
    public final Feature[] features;
    public final boolean autoResolveMissingFeatures;

    private f_2(a_2 builder) {
        remoteCall = builder.remoteCall;
        features = builder.features;
        autoResolveMissingFeatures = builder.autoResolveMissingFeatures;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** Builds a call. */
    public static final class a_2 {
        private RemoteCall remoteCall;
        private Feature[] features;
        private boolean autoResolveMissingFeatures = true;

        public final a_2 d(Feature... features) {
            this.features = features;
            return this;
        }

        public final a_2 c(boolean autoResolveMissingFeatures) {
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            return this;
        }

        public final a_2 b(RemoteCall remoteCall) {
            this.remoteCall = remoteCall;
            return this;
        }

        /**
         * Builds even with no remote call set, whereas the library's builder throws.
         */
        public final f_2 a() {
            return new f_2(this);
        }
    }
}
