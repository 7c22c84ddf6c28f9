/*
 * Declares an empty subclass of WXEntryActivity in this package, with only a public no-argument
 * constructor.
 */
package com.sdk.wxentry;

import com.norlatro.layout.demo.wxapi.WXEntryActivity;

public class WxEntryActivity extends WXEntryActivity {

    public WxEntryActivity() {}
}
