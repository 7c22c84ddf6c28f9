/* Stand-in for the outside channel SDK's init options (see TheeOperate). */
package com.thee.operate.api;

import android.content.Context;

public class TheeOptions {
    String gameId;
    int orientation;
    boolean notch;

    public static class Builder {
        private final TheeOptions options = new TheeOptions();

        public Builder(Context context) {
        }

        public Builder setGameId(String gameId) {
            options.gameId = gameId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            options.orientation = orientation;
            return this;
        }

        public Builder compatNotch(boolean notch) {
            options.notch = notch;
            return this;
        }

        public TheeOptions build() {
            return options;
        }
    }
}
