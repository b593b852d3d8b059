/*
 * Adapts the host framework's channel calls (init, login, user info report, pay, exit and several
 * named functions) to GameCenterSDK and reports each outcome through sendResult as a numeric code
 * with an optional message. Login has two stages: doLogin, then getToken, which retries on code
 * 1010 and stores the raw token response and adId in static fields. getLoginMsg and getAdid later
 * return those stored values. Most SDK calls sit inside try blocks, so a thrown exception is
 * printed and, only in login and pay, also reported as a failure code.
 */
package com.renvanex.ymnsdk.oppo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY,strategy = YPlugin.Policy.FORCE)
public class OppoInterface extends YmnChannelInterface {

    @Override
    public int getPluginVersion() {
        return 49;
    }

    @Override
    public String getPluginName() {
        return "oppo";
    }

    @Override
    public String getSdkVersion() {
        return "3.0.9.101";
    }

    @Override
    public String getPluginId() {
        return "10030";
    }

    private static boolean loginInterface = false;

    @Override
    public void onInit(final Context context) {
        super.onInit(context);

        // The SDK init is handed to the UI thread while results 100 and 205 are sent straight
        // after, so they may be sent before GameCenterSDK.init has run.
        YmnSdk.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("oppo 的 onInit");
                GameCenterSDK.init(getPropertie("appSecret"), context);
            }
        });

        sendResult(100, null);
        sendResult(205, null);
    }

    @Override
    public void onLogin(Map<String, String> ext) {
        super.onLogin(ext);
    }

    /**
     * Counts getToken retries after code 1010; login resets it, and so does every final token
     * outcome.
     */
    private int getTokenNum = 0;

    @Override
    public void login() {
        getTokenNum = 0;
        try {
            GameCenterSDK.getInstance().doLogin(getActivity(), new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    getToken();
                }

                @Override
                public void onFailure(String s, int i) {
                    // Code 30001004 is reported as a user cancel with 106; every other code goes
                    // out as 105 with "code | message".
                    if (i == 30001004) {
                        sendResult(106, "用户取消");
                    } else {
                        sendResult(105, i + " | " + s);
                    }
                }
            });
        } catch (Exception e) {
            sendResult(105, "-1" + "|" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Retries stop once getTokenNum reaches this value: with 5, a run of 1010 failures makes one
     * first attempt plus five retries, and the sixth failure is sent as 105.
     */
    public static final int MAX_GETTOKENNUM = 5;

    @YFunction(name = "submitUserInfo")
    @Override
    public void submitUserInfo(LinkedHashMap<String, String> params) {
        String extData = params.get("ext");
        String lifeTime = params.get("chapter");

        // Each ext value is parsed as a long, so it must be a whole number. A JSONException or a
        // value that is not a whole number ends parsing, keeps the keys read so far and is only
        // logged.
        Map<String, Number> ext = new HashMap<>();
        if (!TextUtils.isEmpty(extData)) {
            try {
                JSONObject obj = new JSONObject(extData);
                Iterator iter = obj.keys();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    ext.put(key, Long.valueOf(obj.getString(key)));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A missing or empty chapter is reported as "0".
        lifeTime = TextUtils.isEmpty(lifeTime) ? "0" : lifeTime;
        Logger.d(ext.toString());

        try {
            // Integer.valueOf throws NumberFormatException for a missing or non-numeric rolelevel;
            // the catch below then prints it and nothing is reported.
            GameCenterSDK.getInstance().doReportUserGameInfoData(
                    new ReportUserGameInfoParam(params.get("roleid"), params.get("rolename"),
                            Integer.valueOf(params.get("rolelevel")), params.get("zoneid"),
                            params.get("zonename"), lifeTime, ext),
                    new ApiCallback() {

                        @Override
                        public void onSuccess(String resultMsg) {
                            // The SDK's report outcome is only logged; no result is sent to the
                            // host.
                            Log.i("OppoInterface", "submit data success " + resultMsg);
                        }

                        @Override
                        public void onFailure(String resultMsg, int resultCode) {
                            Log.e("OppoInterface", "submit data failure" + resultCode + "|" + resultMsg);
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @YFunction(name = "exit")
    @Override
    public void exit() {
        super.exit();
        try {
            GameCenterSDK.getInstance().onExit(getActivity(), new GameExitCallback() {
                @Override
                public void exitGame() {
                    // 112 is sent only when the SDK calls exitGame, and the game process is ended
                    // right after.
                    sendResult(112, null);
                    AppUtil.exitGameProcess(getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Map<String, String> payExt) {
        super.pay(payExt);

        // The price is converted to an int in cents, rounded to the nearest cent: 6.5 becomes
        // 650 and 0.29, whose double times 100 falls just below 29, becomes 29.
        PayInfo payInfo = new PayInfo(getOrderId(), getOrderExtArg(payExt),
                (int) Math.round(getOrderTotalPrice(payExt) * 100));
        payInfo.setProductDesc(payExt.get("product_id"));
        payInfo.setProductName(payExt.get("product_name"));
        payInfo.setCallbackUrl(getOrderNotifyUrl(payExt));

        try {
            GameCenterSDK.getInstance().doPay(getContext(), payInfo, new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    // Success reports the order id rather than the SDK's message.
                    sendResult(200, getOrderId());
                }

                @Override
                public void onFailure(String s, int i) {
                    // Code 1004 is reported as 202, separate from the general failure code 201.
                    if (1004 != i) {
                        sendResult(201, i + "|" + s);
                    } else {
                        sendResult(202, i + "|" + s);
                    }
                }
            });
        } catch (Exception e) {
            sendResult(201, "-1" + "|" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * The annotation exposes this method to the host under the string held in the constant.
     */
    @YFunction(name = FUNCTION_GETFORUNURL)
    public void doGetForumUrl() {
        try {
            GameCenterSDK.getInstance().doGetForumUrl(new ApiCallback() {

                @Override
                public void onSuccess(String url) {
                    sendResult(GET_SUCCESS, url);
                }

                @Override
                public void onFailure(String msg, int code) {
                    sendResult(GET_FAIL, code + "|" + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @YFunction(name = FUNCTION_VERIFIEDINFO)
    public void verifiedInfo() {
        try {
            GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {

                @Override
                public void onSuccess(String age) {
                    try {
                        // The age string is parsed as an int: "17" sends VER_CHILD (211) and "18"
                        // sends VER_MAN (210); a non-numeric age is only printed and sends
                        // nothing.
                        if (Integer.parseInt(age) < 18) {
                            sendResult(VER_CHILD, age);
                        } else {
                            sendResult(VER_MAN, age);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg, int code) {
                    // Only codes 1012 and 1013 send a result; any other failure code sends
                    // nothing.
                    if (code == 1012) {
                        sendResult(VER_FAIL_IN, code + "|" + msg);
                    } else if (code == 1013) {
                        sendResult(VER_FAIL_OUT, code + "|" + msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @YFunction(name = "get_show_verify_realname")
    @Override
    public void getAndShowVerifyRealName() {
        super.getAndShowVerifyRealName();
        try {
            // Same age split as verifiedInfo, but with its own codes, and every failure is sent as
            // 999900016 whatever its code.
            GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {

                @Override
                public void onSuccess(String age) {
                    try {
                        if (Integer.parseInt(age) < 18) {
                            sendResult(999900014, age);
                        } else {
                            sendResult(999900013, age);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg, int code) {
                    sendResult(999900016, code + "|" + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @YFunction(name = FUNCTION_JUMP_GAME_RECOMMEND)
    public void jumpGameRecommend(String packageName, String className) {
        Logger.e("111111111111", "游戏互调");
        try {
            // Both callbacks are empty, so this call never sends a result.
            GameCenterSDK.getInstance().jumpGameRecommend(packageName, className, new ApiCallback() {

                @Override
                public void onSuccess(String arg0) {
                }

                @Override
                public void onFailure(String arg0, int arg1) {
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Written by a successful getToken and read by getLoginMsg and getAdid; both stay empty until
     * the first successful token fetch, and each later success overwrites them.
     */
    public static volatile String result = "";
    public static volatile String adId = "";
    public static final int GET_SUCCESS = 208;
    public static final int GET_FAIL = 209;

    public static final int VER_MAN = 210;
    public static final int VER_CHILD = 211;
    public static final int VER_FAIL_IN = 212;
    public static final int VER_FAIL_OUT = 213;

    public static final int GET_ADID_SUCCESS = 100300;
    public static final int GET_LOGIN_MSG_SUCCESS = 10030001;

    public static final String FUNCTION_GETFORUNURL = "Oppo_Get_ForumUrl";
    public static final String FUNCTION_VERIFIEDINFO = "Oppo_Verified_Info";
    public static final String FUNCTION_JUMP_GAME_RECOMMEND = "Oppo_Jump_Game_Recommend";
    public static final String FUNCTION_GET_ADID = "Oppo_Get_Adid";
    public static final String FUNCTION_GET_LOGIN_MSG = "Oppo_Get_login_msg";

    @YFunction(name = FUNCTION_GET_ADID)
    public void getAdid() {
        Logger.e("111111111111", adId);
        // Sends whatever the last successful token fetch stored, or the empty string before any.
        sendResult(GET_ADID_SUCCESS, adId);
    }

    @YFunction(name = FUNCTION_GET_LOGIN_MSG)
    public void getLoginMsg() {
        Logger.e("111111111111", result);
        sendResult( GET_LOGIN_MSG_SUCCESS, result);
    }

    private void getToken() {
        try {
            GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    getTokenNum = 0;
                    try {
                        Logger.e("111111111111", s);
                        JSONObject mJSONObject = new JSONObject(s);
                        // Sends 102 with the ssoid as uid and the token as session; if either key
                        // is missing, getString throws, so 102 is not sent and result and adId
                        // keep their old values.
                        YmnDataBuilder.createJson(OppoInterface.this)
                                .append("uid", mJSONObject.getString("ssoid"))
                                .append("uname", "")
                                .append("session", mJSONObject.getString("token"))
                                .sendResult(102);
                        // A login without the adId key stores an empty adId with its result.
                        result = s;
                        adId = mJSONObject.optString("adId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String s, int i) {
                    if (i == 30001004) {
                        sendResult(106, "用户取消");
                        getTokenNum = 0;
                    } else if (i == 1010 && getTokenNum < MAX_GETTOKENNUM) {
                        // Code 1010: retry after one second, up to MAX_GETTOKENNUM times
                        Logger.e( getTokenNum + "次getToken");
                        getTokenNum++;
                        // The Handler posts to the looper of the thread running this callback, and
                        // getToken runs again there one second later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getToken();
                            }
                        },1000);
                    } else {
                        sendResult(105, i + " | " + s);
                        getTokenNum = 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
