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
import java.util.LinkedHashMap;
import java.util.Map;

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
        Map<String, String> form = new LinkedHashMap<>();
        form.put("phone", phone);
        form.put("password", password);
        form.put("ip", ip);
        return parse(post("login", form));
    }

    public ApiResponse register(String account, String phone, String password, String ip) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("account", account);
        form.put("phone", phone);
        form.put("password", password);
        form.put("ip", ip);
        return parse(post("register", form));
    }

    /** Visitor login: the phone number is the account, the device id names the device. */
    public ApiResponse fastLogin(String password, String phone, String deviceId) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("phone", phone);
        form.put("password", password);
        form.put("device_id", deviceId);
        return parse(post("fast_login", form));
    }

    /** The user's avatar URL, or null when it cannot be had. */
    public String fetchUserData(String userId, String token, String nonce) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("user_id", userId);
        form.put("token", token);
        form.put("nonce", nonce);
        form.put("sign", RequestSigner.sign(userId + token + nonce));
        return parse(post("user/info", form)).getAvatar();
    }

    /** Changes the user's name. */
    public ApiResponse refreshSession(String token, String userId, String name, String nonce) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("user_id", userId);
        form.put("name", name);
        form.put("token", token);
        form.put("nonce", nonce);
        form.put("sign", RequestSigner.sign(userId + name + token + nonce));
        return parse(post("user/name", form));
    }

    public ApiResponse changePassword(String token, String userId, String password, String nonce) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("user_id", userId);
        form.put("password", password);
        form.put("token", token);
        form.put("nonce", nonce);
        form.put("sign", RequestSigner.sign(userId + password + token + nonce));
        return parse(post("user/password", form));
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

    /** The body of the answer, or null when the request fails. Null form values are sent empty. */
    private static String post(String path, Map<String, String> form) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = field.getValue() == null ? "" : field.getValue();
                query.append(field.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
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
