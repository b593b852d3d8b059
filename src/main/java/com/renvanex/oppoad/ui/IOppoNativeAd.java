/*
 * Lets OppoAdApi show or close its current native ad through one type.
 */
package com.renvanex.oppoad.ui;

public interface IOppoNativeAd {

    void closeAd(String methodName);

    void closeAdImmediate();

    void showAd(String targetMethod);
}
