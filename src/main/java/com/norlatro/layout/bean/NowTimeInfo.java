/*
 * Holds the server's settings as plain fields: two booleans for binding a phone at login or at
 * registration, three strings with the certification, payment-restriction and
 * authentication-timing statuses as sent, and a nested holder for the storage keys. Only the two
 * booleans have setters.
 */
package com.norlatro.layout.bean;

/**
 * The server's current settings for the session: real-name certification, payment restriction,
 * authentication timing, phone binding and the object storage keys.
 */
public class NowTimeInfo {
    /**
     * Both flags are false until their setters run.
     */
    private boolean forceBindPhoneByLogin;
    private boolean forceBindPhoneByRegister;
    private String certificationsStatus;
    private String payRestrictStatus;
    private String authTiming;
    /**
     * Null until filled; callers must check it before they read the keys.
     */
    private AliOSSData aliOSSData;

    public boolean isForceBindPhoneByLogin() {
        return forceBindPhoneByLogin;
    }

    public void setForceBindPhoneByLogin(boolean forceBindPhoneByLogin) {
        this.forceBindPhoneByLogin = forceBindPhoneByLogin;
    }

    public boolean isForceBindPhoneByRegister() {
        return forceBindPhoneByRegister;
    }

    public void setForceBindPhoneByRegister(boolean forceBindPhoneByRegister) {
        this.forceBindPhoneByRegister = forceBindPhoneByRegister;
    }

    public String getCertificationsStatus() {
        return certificationsStatus;
    }

    public String getPayRestrictStatus() {
        return payRestrictStatus;
    }

    public String getAuthTiming() {
        return authTiming;
    }

    public AliOSSData getAliOSSData() {
        return aliOSSData;
    }

    /** 对象存储 keys. */
    public static class AliOSSData {
        /**
         * There are only getters, so these four strings stay null unless the fields are written
         * directly.
         */
        private String accesKey;
        private String serectKey;
        private String bucket;
        private String endPoint;

        public String getAccesKey() {
            return accesKey;
        }

        public String getSerectKey() {
            return serectKey;
        }

        public String getBucket() {
            return bucket;
        }

        public String getEndPoint() {
            return endPoint;
        }
    }
}
