/*
 * Sends JSON-RPC 2.0 POST requests that look up a device by its serial number, and computes the
 * MD5 hex string that the registration screen sends as the password. One lazily created instance
 * holds one OkHttpClient, which every call shares. Both public lookups go through call, which
 * builds the envelope, blocks on execute and turns every failure into null, so a caller only needs
 * a null check.
 */
package com.vs.happykey;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.vs.happykey.constant.Constant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON-RPC 2.0 client of the device status service (SERVER + "/jsonrpc") and the password MD5.
 * The requests are synchronous: call them off the main thread.
 */
public class HttpJsonrpc {

    private static final String TAG = "HttpJsonrpc";
    private static final String URL = Constant.SERVER + "/jsonrpc";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpJsonrpc httpJsonrpc;
    private final OkHttpClient client = new OkHttpClient();

    private HttpJsonrpc() {
    }

    /**
     * synchronized so that two threads calling at the same moment still receive the same instance
     * and client.
     */
    public static synchronized HttpJsonrpc getInstance() {
        if (httpJsonrpc == null) {
            httpJsonrpc = new HttpJsonrpc();
        }
        return httpJsonrpc;
    }

    /**
     * MD5 digest of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff".
                // The 16 digest bytes therefore give exactly 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so its absence is reported as an unchecked
            // exception instead of making callers handle it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the result object as JSON text {"status":"online"|"offline","mode":"..."}, or null
     */
    public String requestStatus(String sn) {
        Object result = call("requestStatus", sn);
        // Only an object result becomes text; a string, a number or an absent result gives null.
        return result instanceof JSONObject ? ((JSONObject) result).toJSONString() : null;
    }

    /**
     * @return the device's connection mode, or null
     */
    public String requestConnMode(String sn) {
        Object result = call("requestConnMode", sn);
        // Any non-null result is converted with toString, so a numeric result 2 comes back as "2".
        return result == null ? null : result.toString();
    }

    private Object call(String method, String sn) {
        JSONObject params = new JSONObject();
        params.put("sn", sn);
        JSONObject request = new JSONObject();
        request.put("jsonrpc", "2.0");
        // The id is fixed at 1. Each request waits for its reply on its own HTTP exchange, so ids
        // never need matching.
        request.put("id", 1);
        request.put("method", method);
        request.put("params", params);
        Request httpRequest = new Request.Builder().url(URL)
                .post(RequestBody.create(JSON, request.toJSONString())).build();
        // try-with-resources closes the response and its body on every path, including the early
        // returns.
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, method + ": HTTP " + response.code());
                return null;
            }
            JSONObject reply = JSONObject.parseObject(response.body().string());
            // A reply without "result", such as a JSON-RPC error object, yields null.
            return reply == null ? null : reply.get("result");
        } catch (Exception e) {
            Log.e(TAG, method + " failed: " + e.getMessage());
            return null;
        }
    }
}
