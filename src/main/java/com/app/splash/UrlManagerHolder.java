/*
 * Holds the UrlManager singleton, built once on this class's initialization.
 */
package com.app.splash;

class UrlManagerHolder {
    static final UrlManager INSTANCE = new UrlManager();
    private UrlManagerHolder() {}
}
