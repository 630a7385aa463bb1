package com.sylarel.finance.mxxxx.model;

/**
 * The answer to an avatar upload: status "SUCCESS" with the URL the picture is served at, or
 * any other status as the text to show the user.
 */
public class AvatarResult {
    private String status;
    private String url;

    public AvatarResult(String status, String url) {
        this.status = status;
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
