/* Stand-in for the game center SDK's order: the amount is in cents. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    private final String orderId;
    private final String attach;
    private final int amount;
    private String productDesc;
    private String productName;
    private String callbackUrl;

    public PayInfo(String orderId, String attach, int amount) {
        this.orderId = orderId;
        this.attach = attach;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
