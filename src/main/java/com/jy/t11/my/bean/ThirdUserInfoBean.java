/*
 * Carries identity data as five strings (identifier, platformIdentifier, nickname, accessToken,
 * refreshToken) plus an int identityType code. Values are kept exactly as set and returned
 * unchanged by the getters, with no checks, trimming or expiry handling. The strings start null
 * and identityType starts at 0.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class ThirdUserInfoBean extends Bean {

    /**
     * accessToken and refreshToken are independent fields; setting one never changes the other.
     */
    private String accessToken;
    private String identifier;
    private int identityType;
    private String nickname;
    private String platformIdentifier;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getIdentityType() {
        return identityType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlatformIdentifier() {
        return platformIdentifier;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlatformIdentifier(String platformIdentifier) {
        this.platformIdentifier = platformIdentifier;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
