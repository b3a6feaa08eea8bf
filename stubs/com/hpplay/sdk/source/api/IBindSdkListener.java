/*
 * Stand-in for Lebo's bind listener (com.hpplay.sdk.source.api, Lebo cast SDK, not served on Maven
 * Central): hears whether the cast SDK is ready.
 */
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
