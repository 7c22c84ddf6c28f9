/*
 * Creates the single GameDataManager instance when this holder class is first initialized.
 */
package com.a.a.b.gateway;

class GameDataManagerHolder {
    static final GameDataManager instance = new GameDataManager();

    private GameDataManagerHolder() {
    }
}
