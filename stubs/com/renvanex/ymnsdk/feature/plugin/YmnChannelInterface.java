/*
 * Stand-in for the YmnSdk host framework's channel plug-in base class (not served anywhere). The
 * order keys it reads from payExt: order_id, ext_arg, total_price (in yuan) and notify_url.
 */
package com.renvanex.ymnsdk.feature.plugin;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class YmnChannelInterface extends YmnPluginWrapper {
    private String orderId;

    public void onLogin(Map<String, String> ext) {
        login();
    }

    public abstract void login();

    public void pay(Map<String, String> payExt) {
        orderId = payExt.get("order_id");
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderExtArg(Map<String, String> payExt) {
        return payExt.get("ext_arg");
    }

    public double getOrderTotalPrice(Map<String, String> payExt) {
        return Double.parseDouble(payExt.get("total_price"));
    }

    public String getOrderNotifyUrl(Map<String, String> payExt) {
        return payExt.get("notify_url");
    }

    public void exit() {
    }

    public abstract void submitUserInfo(LinkedHashMap<String, String> params);

    public void getAndShowVerifyRealName() {
    }

    public String getPropertie(String name) {
        return getMetaData(name);
    }
}
