/*
 * A checked exception that carries only its message text.
 */
package com.dranolix.gamesdk.api;

/**
 * A request of the OUni layer that failed before it had an answer to check (no connection, an
 * HTTP error, an answer that is not JSON).
 */
public class OUniException extends Exception {
    public OUniException(String message) {
        super(message);
    }
}
