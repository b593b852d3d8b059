/* Stand-in for the ad SDK (an ad service, not rebuilt): one native ad's content. */
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    List<INativeAdFile> getIconFiles();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    void onAdShow(View view);

    void onAdClick(View view);
}
