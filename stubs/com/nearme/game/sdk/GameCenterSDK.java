/*
 * Stand-in for the game center's sign-in and billing SDK (not served anywhere, and a sign-in and
 * billing service is not rebuilt): one stand-in account, no network. Sign-in succeeds, pay answers
 * unpaid, and only a test's own call may set another outcome.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameCenterSDK {
    /** The failure code of an unpaid order. */
    public static final int UNPAID = 1001;
    private static final String SSOID = "1000001";
    private static final String AD_ID = "ad-1000001";
    private static GameCenterSDK instance;

    private final Context context;
    /** Calls that answer with a failure, by name, and their codes. */
    private final Map<String, Integer> failures = new HashMap<>();
    private int age = 30;

    private GameCenterSDK(Context context) {
        this.context = context;
        failures.put("doPay", UNPAID);
    }

    public static void init(String appSecret, Context context) {
        instance = new GameCenterSDK(context);
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    /** A test's own call: the named call answers onFailure with this code. */
    public void setFailure(String call, int code) {
        failures.put(call, code);
    }

    /** A test's own call: orders are paid. */
    public void setPaid() {
        failures.remove("doPay");
    }

    /** A test's own call: the stand-in account's age. */
    public void setAge(int age) {
        this.age = age;
    }

    private void answer(String call, ApiCallback callback, String result) {
        Integer code = failures.get(call);
        if (code == null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure("failed: " + result, code);
        }
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        answer("doLogin", callback, SSOID);
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        answer("doGetTokenAndSsoid", callback, "{\"token\":\"" + UUID.randomUUID()
                + "\",\"ssoid\":\"" + SSOID + "\",\"adId\":\"" + AD_ID + "\"}");
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        answer("doReportUserGameInfoData", callback, param.toString());
    }

    public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
        answer("doPay", callback, "order " + payInfo.getOrderId() + ", " + payInfo.getAmount() + " cents");
    }

    /** The player confirms the exit. */
    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void doGetForumUrl(ApiCallback callback) {
        answer("doGetForumUrl", callback, "https://forum.invalid/" + context.getPackageName());
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        answer("doGetVerifiedInfo", callback, String.valueOf(age));
    }

    public void jumpGameRecommend(String packageName, String className, ApiCallback callback) {
        context.startActivity(new Intent().setClassName(packageName, className)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        answer("jumpGameRecommend", callback, packageName);
    }
}
