/*
 * Posts a request body to a URL with a fixed "sha1" header and turns the reply into a JSONObject,
 * so failures come back as data rather than exceptions. fetchJson builds a new OkHttpClient with
 * two-minute timeouts on each call, takes the header value from getAuthToken, and runs the call
 * synchronously. On Android, a call on the main thread throws, and that error ends up as the error
 * object.
 */
package com.talvovan.internet.gratis;

import android.content.Context;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    public static JSONObject fetchJson(String url, RequestBody requestBody, Context context) {
        JSONObject pack = null;
        try {

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(2L, TimeUnit.MINUTES)
                    .readTimeout(2L, TimeUnit.MINUTES)
                    .writeTimeout(2L, TimeUnit.MINUTES)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("sha1", getAuthToken(context))
                    .post(requestBody)
                    .build();

            Response response = client.newCall(request).execute();

            // Only status 200 is parsed. Any other code closes the response and yields an object
            // whose "error" key holds a fixed message, not the server's body.
            if (response.code() == 200) {
                pack = new JSONObject(response.body().string());
            } else {
                response.close();
                pack = new JSONObject("{error:'Servidor En Mantenimiento'}");
            }

        } catch (Exception ex) {
            // Network errors, timeouts and a 200 body that is not a JSON object all end here as
            // {"status":"Error","owner_app":message}. String.valueOf turns a null message into the
            // text "null".
            try {
                pack = new JSONObject()
                        .put("status", "Error")
                        .put("owner_app", String.valueOf(ex.getMessage()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pack;
    }

    /**
     * Returns the same constant on every call, which fetchJson sends as the header value.
     */
    public static String getAuthToken(Context context) {
        String sha1 = null;
        try {
            sha1 = "LTEzNTA4NjM2ODk=";
        } catch (Exception e) {
            Log.e("Exception:", e.getMessage());
            e.printStackTrace();
        }
        return sha1;
    }

}
