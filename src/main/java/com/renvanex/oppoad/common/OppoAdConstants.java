/*
 * Holds string keys for the app ID, each ad slot's ID, and two permission settings. The splash
 * activity passes APP_ID and SPLASH_AD_ID to OppoAdToolUtils.getMetaData to read its IDs.
 */
package com.renvanex.oppoad.common;

public interface OppoAdConstants {
    String APP_ID = "OPPO_AD_APP_ID";

    String SPLASH_AD_ID = "OPPO_SPLASH_AD_ID";

    String INTERSTITIAL_AD_ID = "OPPO_INTERSTITIAL_AD_ID";

    String INTERSTITIAL_VIDEO_AD_ID = "INTERSTITIAL_VIDEO_AD_ID";

    String BANNER_AD_ID = "OPPO_BANNER_AD_ID";

    String NATIVE_AD_ID = "OPPO_NATIVE_AD_ID";

    String OPEN_PERMISSION = "OPPOAD_OPEN_PERMISSION";
    String JUMP_TO_PERMISSION = "OPPOAD_JUMP_TO_PERMISSION";


}
