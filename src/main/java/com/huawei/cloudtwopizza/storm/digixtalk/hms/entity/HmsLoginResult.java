/*
 * Plain data holder for a login result: display name, photo, social access value and uid, token
 * timing values, refresh token and id token, exposed through getters and setters with no logic.
 * Every string field except refreshToken starts as an empty string.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms.entity;

public class HmsLoginResult {

    private String displayName = "";

    private String photo = "";

    private String socialAt = "";

    private String socialUid = "";

    private long tokenRefreshTime;

    private long expiresIn;

    /**
     * Unlike the other string fields it has no initial value, so it reads as null until it is set.
     */
    private String refreshToken;

    private String idToken = "";

    public String getDisplayName() {
        return displayName;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSocialAt() {
        return socialAt;
    }

    public String getSocialUid() {
        return socialUid;
    }

    public long getTokenRefreshTime() {
        return tokenRefreshTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSocialAt(String socialAt) {
        this.socialAt = socialAt;
    }

    public void setSocialUid(String socialUid) {
        this.socialUid = socialUid;
    }

    public void setTokenRefreshTime(long tokenRefreshTime) {
        this.tokenRefreshTime = tokenRefreshTime;
    }

}
