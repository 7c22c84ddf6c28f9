/*
 * Runnable that c.init posts with a 1500 ms delay to start OUni authorization, with AuthCallback
 * receiving the outcome.
 */
package com.a.b;

import com.dranolix.gamesdk.api.OUniApi;

class AuthStarter implements Runnable {
    final c sdk;

    AuthStarter(c sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        OUniApi.auth(sdk.activity, null, new com.a.b.AuthCallback(this));
    }
}
