/* Stand-in for the ad SDK (an ad service, not rebuilt): a native ad's image file. */
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
