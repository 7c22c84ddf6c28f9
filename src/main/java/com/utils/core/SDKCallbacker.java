/*
 * Single-method interface that receives every SDKUtils event as an event name plus its data text.
 */
package com.utils.core;

/**
 * The game's side of the engine bridge: it is handed every event SDKUtils reports, by name, with
 * its data (null for an event that carries none). Set with SDKUtils.setCallbacker.
 */
public interface SDKCallbacker {

    void onCallback(String event, String data);
}
