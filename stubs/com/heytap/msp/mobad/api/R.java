/*
 * Stand-in for the ad SDK's generated R (an ad service, not rebuilt). As in a library's R the
 * fields are not final, so ResourceHelper can rewrite them with the ids the app resolves; they
 * name resources this project ships.
 */
package com.heytap.msp.mobad.api;

public final class R {
    public static final class anim {
    }

    public static final class attr {
        public static int oppoad_ad_style = 0x7f0b0001;
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static int oppoad_close = 0x7f0c0001;
    }

    public static final class id {
        public static int native_ad1_close = 0x7f0d0001;
    }

    public static final class integer {
    }

    public static final class layout {
        public static int activity_oppoad_native_ad1 = 0x7f0e0001;
    }

    public static final class string {
    }

    public static final class xml {
    }

    public static final class style {
    }

    public static final class styleable {
        public static int[] OppoAdView = {0x7f0b0001};
        public static int OppoAdView_oppoad_ad_style = 0;
    }
}
