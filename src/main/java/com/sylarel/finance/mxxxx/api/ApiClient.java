package com.sylarel.finance.mxxxx.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.mxxxx.model.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The account server: login, register, the user's data, name and password. Each call is a form
 * POST answered with JSON. Calls on a signed-in user carry a nonce and a signature over the user
 * id, the changed value, the token and the nonce, in that order. A call that fails answers an
 * ApiResponse without code or message. Runs on the caller's thread.
 */
public class ApiClient {
    static final String BASE_URL = "http://account.finance.example/";
    private static final int TIMEOUT_MS = 10000;

    public ApiResponse login(String phone, String password, String ip) {
        return parse(post("login", "phone", phone, "password", password, "ip", ip));
    }

    public ApiResponse register(String account, String phone, String password, String ip) {
        return parse(post("register", "account", account, "phone", phone, "password", password, "ip", ip));
    }

    /** Visitor login: the phone number is the account, the device id names the device. */
    public ApiResponse fastLogin(String password, String phone, String deviceId) {
        return parse(post("fast_login", "phone", phone, "password", password, "device_id", deviceId));
    }

    /** The user's avatar URL, or null when it cannot be had. */
    public String fetchUserData(String userId, String token, String nonce) {
        return parse(post("user/info", "user_id", userId, "token", token, "nonce", nonce,
                "sign", RequestSigner.sign(userId + token + nonce))).getAvatar();
    }

    /** Changes the user's name. */
    public ApiResponse changeName(String token, String userId, String name, String nonce) {
        return parse(post("user/name", "user_id", userId, "name", name, "token", token, "nonce", nonce,
                "sign", RequestSigner.sign(userId + name + token + nonce)));
    }

    public ApiResponse changePassword(String token, String userId, String password, String nonce) {
        return parse(post("user/password", "user_id", userId, "password", password, "token", token, "nonce", nonce,
                "sign", RequestSigner.sign(userId + password + token + nonce)));
    }

    private static ApiResponse parse(String body) {
        ApiResponse response = null;
        if (body != null) {
            try {
                response = new Gson().fromJson(body, ApiResponse.class);
            } catch (JsonParseException e) {
                response = null;
            }
        }
        return response != null ? response : new ApiResponse();
    }

    /**
     * Posts the form given as name, value, name, value... and answers the body of the answer, or
     * null when the request fails. Null values are sent empty.
     */
    private static String post(String path, String... fields) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = fields[i + 1] == null ? "" : fields[i + 1];
                query.append(fields[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            byte[] data = query.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
