package com.dralalin.bean;

/**
 * Version and download URL of a POS SDK update; both stay null until set.
 */
public class Update {

    private String sdkPosVersion;

    private String sdkPosUrl;

    public String getSdkPosVersion() {
        return sdkPosVersion;
    }

    public void setSdkPosVersion(String sdkPosVersion) {
        this.sdkPosVersion = sdkPosVersion;
    }

    public String getSdkPosUrl() {
        return sdkPosUrl;
    }

    public void setSdkPosUrl(String sdkPosUrl) {
        this.sdkPosUrl = sdkPosUrl;
    }
}
