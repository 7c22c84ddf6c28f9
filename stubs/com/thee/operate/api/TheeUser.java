/* Stand-in for the outside channel SDK's signed-in user (see TheeOperate). */
package com.thee.operate.api;

public class TheeUser {
    private final String token;
    private final String account;

    TheeUser(String token, String account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }
}
