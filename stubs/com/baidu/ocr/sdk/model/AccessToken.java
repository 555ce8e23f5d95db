/*
 * Stand-in for the Baidu OCR recognition SDK, which no registry serves (see OCR): the token that
 * initialisation answers with.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
