// Stand-in for the MiMo ad service's SDK settings.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    /** The stand-in has no debug mode: the settings are taken and not used. */
    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
