/*
 * One method receives the sent text; FloatCallbackManager holds one page listener and one default
 * listener.
 */
package com.norlatro.layout.callback;

/**
 * Takes the text sent from the menu's input box.
 */
public interface InputListener {
    void send(String msg);
}
