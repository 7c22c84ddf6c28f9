/*
 * Turns each SDKUtils event into one call on the single static callbacker, passing the event's
 * name as text and its data or null. Every entry point funnels through send, which logs and drops
 * the event when no callbacker is set. The field is package-visible and is read on every event
 * without synchronization.
 */
package com.utils.core;

import android.util.Log;

/**
 * Hands SDKUtils' events to the game's callbacker, each under its own name. Events with no
 * callbacker set are logged and dropped.
 */
class CallbackDispatcher {

    /**
     * Null until the game registers. Events sent before then are lost, not queued for later.
     */
    static SDKCallbacker callbacker;

    private static void send(String event, String data) {
        // Keeps a missing callbacker from throwing a NullPointerException inside an SDK callback,
        // so the event is just logged under SDKUtils.TAG.
        if (callbacker == null) {
            Log.w(SDKUtils.TAG, "no callbacker, " + event + " dropped");
            return;
        }
        // The game switches on the event literal passed here, which each method spells the same as
        // its own name. Editing a literal changes what the game receives; renaming a method does
        // not.
        callbacker.onCallback(event, data);
    }

    static void onForwardedMessage(String message) {
        send("onForwardedMessage", message);
    }

    static void onStoragePermissionGranted() {
        // Permission, community, phone and logout events carry no payload, so the game sees null
        // data.
        send("onStoragePermissionGranted", null);
    }

    static void onStoragePermissionDenied() {
        send("onStoragePermissionDenied", null);
    }

    static void onAction() {
        send("onAction", null);
    }

    static void onPAStatusPassed() {
        send("onPAStatusPassed", null);
    }

    static void onCommunityOpened() {
        send("onCommunityOpened", null);
    }

    static void onCommunityOpenFailed() {
        send("onCommunityOpenFailed", null);
    }

    static void onRoleListSuccess(String data) {
        send("onRoleListSuccess", data);
    }

    static void onRoleListFailed(String result) {
        send("onRoleListFailed", result);
    }

    static void onBindPhoneResult() {
        send("onBindPhoneResult", null);
    }

    static void onFlrFailed() {
        send("onFlrFailed", null);
    }

    static void onFlrSuccess(String data) {
        send("onFlrSuccess", data);
    }

    static void onPhoneBound() {
        send("onPhoneBound", null);
    }

    static void onPhoneNotBound() {
        send("onPhoneNotBound", null);
    }

    static void onLogoutFailed() {
        send("onLogoutFailed", null);
    }

    static void onLogoutSuccess() {
        send("onLogoutSuccess", null);
    }

    static void onPaySuccess(String result) {
        send("onPaySuccess", result);
    }

    static void onPayFailed(String result) {
        send("onPayFailed", result);
    }

    static void onServerListSuccess(String data) {
        send("onServerListSuccess", data);
    }

    static void onServerListFailed(String result) {
        send("onServerListFailed", result);
    }

    static void onLoginFailed(String code) {
        // A login failure passes its code as the data text.
        send("onLoginFailed", code);
    }

    static void onLoginSuccess(String data) {
        send("onLoginSuccess", data);
    }

    static void onAccountEventSuccess() {
        send("onAccountEventSuccess", null);
    }

    static void onAccountEventRegister(String result) {
        send("onAccountEventRegister", result);
    }

    static void onAccountEventCancel(String result) {
        send("onAccountEventCancel", result);
    }
}
