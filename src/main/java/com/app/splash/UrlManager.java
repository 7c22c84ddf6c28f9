/*
 * Singleton facade whose getters forward straight to BCoreUrls.getInstance() and keep no state, so
 * each call returns whatever BCoreUrls currently provides. The one instance lives in
 * UrlManagerHolder and is created when that class is first initialized.
 */
package com.app.splash;

import com.elvano.bcore.base.BCoreUrls;

public class UrlManager {

    public static synchronized UrlManager getInstance() {
        return UrlManagerHolder.INSTANCE;
    }

    public String[] getLoginVerifyUrls() {
        return BCoreUrls.getInstance().getLoginVerifyUrls();
    }

    public String[] getOtherUrls() {
        return BCoreUrls.getInstance().getOtherUrls();
    }

    public String[] getOrderIdUrls(){
        return BCoreUrls.getInstance().getOrderIDUrls();
    }

    public String[] getOrderUrls() {
        return BCoreUrls.getInstance().getOrderUrls();
    }

    public String getOtherUrl() {
        return BCoreUrls.getInstance().getOtherUrl();
    }

    public String getOrderUrl() {
        return BCoreUrls.getInstance().getOrderUrl();
    }
}
