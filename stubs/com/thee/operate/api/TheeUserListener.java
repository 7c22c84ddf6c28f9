/* Stand-in for the outside channel SDK's user listener (see TheeOperate). */
package com.thee.operate.api;

public interface TheeUserListener {
    void onLogout();
}
