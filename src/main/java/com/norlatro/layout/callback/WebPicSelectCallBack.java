package com.norlatro.layout.callback;

/**
 * Set for a picture picked for an H5 page; the menu only clears it.
 */
public interface WebPicSelectCallBack {
}
