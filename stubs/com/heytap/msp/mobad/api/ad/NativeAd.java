/* Stand-in for the ad SDK (an ad service, not rebuilt): fills with one native ad whose texts name the position id, without images. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

public class NativeAd extends StandInAd {
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd() {
        answerLoad();
    }

    @Override
    void onFilled() {
        // Each load fills with this one ad, with texts built from the position id and no icon,
        // image or logo, unlike the SDK's served content; onAdShow and onAdClick here report
        // nothing.
        INativeAdData data = new INativeAdData() {
            @Override
            public String getTitle() {
                return "Ad " + posId;
            }

            @Override
            public String getDesc() {
                return "Text of ad " + posId;
            }

            @Override
            public String getClickBnText() {
                return "Open " + posId;
            }

            @Override
            public List<INativeAdFile> getIconFiles() {
                return Collections.emptyList();
            }

            @Override
            public List<INativeAdFile> getImgFiles() {
                return Collections.emptyList();
            }

            @Override
            public INativeAdFile getLogoFile() {
                return null;
            }

            @Override
            public void onAdShow(View view) {
            }

            @Override
            public void onAdClick(View view) {
            }
        };
        listener.onAdSuccess(Collections.singletonList(data));
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(new NativeAdError(code, msg));
    }
}
