/* Stand-in for the ad SDK (an ad service, not rebuilt): splash request settings. */
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    private final String title;
    private final String desc;
    private final long fetchTimeout;

    private SplashAdParams(Builder builder) {
        title = builder.title;
        desc = builder.desc;
        fetchTimeout = builder.fetchTimeout;
    }

    public static class Builder {
        private String title;
        private String desc;
        private long fetchTimeout;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
