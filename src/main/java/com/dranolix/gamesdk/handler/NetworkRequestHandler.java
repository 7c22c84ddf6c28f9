/*
 * A stateless singleton; init does nothing because there is nothing to reset.
 */
package com.dranolix.gamesdk.handler;

/**
 * The OUni layer's network requests; each RequestTask's callback sends its own.
 */
public class NetworkRequestHandler {
    private static NetworkRequestHandler sInstance;

    public static NetworkRequestHandler getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkRequestHandler();
        }
        return sInstance;
    }

    public void init() {
    }
}
