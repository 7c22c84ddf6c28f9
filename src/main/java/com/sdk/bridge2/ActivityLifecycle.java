/*
 * Static forwarders that a host Activity calls from its matching lifecycle callbacks. Each one
 * logs the call, and some also log their arguments at verbose level, then passes the call to the
 * one shared SdkCore. SdkCore sends it on to BCoreModuleManager only if that class can be loaded.
 * No state is kept here, so the calls arrive in whatever order the Activity makes them.
 */
package com.sdk.bridge2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

/**
 * 基础生命周期调用，与Activity生命周期的方法一一对应
 */
public final class ActivityLifecycle {

    /** 对应Activity的 *.onStart()方法  */
    public static final void onStart(){
        BCoreLog.ip("call onStart");
        // SdkCore.onStart returns without doing anything when the bcore manager class cannot be
        // found, so in that case no module sees the event.
        SdkCore.getInstance().onStart();
    }

    /* 对应Activity *.onActivityResult(int requestCode, int resultCode, Intent data). */
    public static final void onActivityResult(int requestCode, int resultCode, Intent data){
        BCoreLog.ip("call onActivityResult");
        // String concatenation turns a null Intent into the text "null", so this log line cannot
        // throw on a null data argument.
        BCoreLog.v(requestCode+", "+resultCode+", "+data);
        SdkCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /* 对应Activity *.onRequestPermissionsResult. permission callback  */
    public static final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        BCoreLog.ip("call onRequestPermissionsResult");
        // The arrays are concatenated directly, so the verbose log shows each array's type and
        // hash code rather than its elements.
        BCoreLog.v(requestCode+", "+permissions+", "+grantResults);
        SdkCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** 对应Activity的 *.onNewIntent    */
    public static final void onNewIntent(Intent intent){
        BCoreLog.ip("call onNewIntent");
        // Prefixing with an empty string makes a null intent log as "null" instead of throwing.
        BCoreLog.v(""+intent);
        SdkCore.getInstance().onNewIntent(intent);
    }

    /** 对应Activity的 *.onConfigurationChanged    */
    public static final void onConfigurationChanged(Configuration newConfig){
        BCoreLog.ip("call onConfigurationChanged");
        BCoreLog.v(""+newConfig);
        SdkCore.getInstance().onConfigurationChanged(newConfig);
    }

    /** 对应Activity的 *.onSaveInstanceState   */
    public static final void onSaveInstanceState(Bundle outState){
        BCoreLog.ip("call onSaveInstanceState");
        BCoreLog.v(""+outState);
        // outState is the Bundle the Activity is about to persist; modules write their own keys
        // into it through the manager.
        SdkCore.getInstance().onSaveInstanceState(outState);
    }


    /** 对应Activity的 *.onResume()方法  */
    public static final void onResume(){
        BCoreLog.ip("call onResume");
        SdkCore.getInstance().onResume();
    }

    /** 对应Activity的 *.onPause()方法  */
    public static final void onPause(){
        BCoreLog.ip("call onPause");
        SdkCore.getInstance().onPause();
    }

    /** 对应Activity的 *.onStop()方法  */
    public static final void onStop(){
        BCoreLog.ip("call onStop");
        SdkCore.getInstance().onStop();
    }

    /** 对应Activity的 *.onRestart()方法  */
    public static final void onRestart(){
        BCoreLog.ip("call onRestart");
        SdkCore.getInstance().onRestart();
    }

    /** 对应Activity的 *.onDestroy()方法  */
    public static final void onDestroy(){
        BCoreLog.ip("call onDestroy");
        SdkCore.getInstance().onDestroy();
    }


}
