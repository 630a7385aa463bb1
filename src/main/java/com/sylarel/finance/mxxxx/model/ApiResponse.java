package com.sylarel.finance.mxxxx.model;

import com.google.gson.annotations.SerializedName;

/**
 * The account server's answer: code "1" is success, message the text to show. A login or register
 * answer also carries the session (user id, token, name), a user-data answer the avatar URL. An
 * answer that could not be had has neither code nor message.
 */
public class ApiResponse {
    private String code;
    private String message;
    @SerializedName("user_id")
    private String userId;
    private String token;
    private String name;
    private String avatar;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
