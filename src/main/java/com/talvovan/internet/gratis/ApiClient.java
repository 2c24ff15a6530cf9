package com.talvovan.internet.gratis;

import android.content.Context;
import android.util.Log;

import b.aa;
import b.v;
import b.y;
import b.z;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Returns three shapes: the parsed body on status 200, an object with key "error" on other
     * statuses, and an object with "status":"Error" when an exception occurs. A body that is not a
     * JSON object also takes the exception path. "owner_app" becomes "null" when the exception has
     * no message.
     */
    public static JSONObject fetchJson(String url, z requestBody, Context context) {
        JSONObject pack = null;
        try {

            // A new client is built per call, and each of the three settings is two minutes. A
            // call can block for minutes, so keep it off the main thread.
            v client = new v.a_2()
                    .PmAsRCu4EZ37qeooPPW(2L, TimeUnit.MINUTES)
                    .pDmbEQWdxEBL8gTGXNeT(2L, TimeUnit.MINUTES)
                    .qj7l1zlQ0oYsOzzdcZr2(2L, TimeUnit.MINUTES)
                    .PmAsRCu4EZ37qeooPPW();

            y request = new y.a_2()
                    .PmAsRCu4EZ37qeooPPW(url)
                    .pDmbEQWdxEBL8gTGXNeT("sha1", getAuthToken(context))
                    .PmAsRCu4EZ37qeooPPW(requestBody)
                    .PmAsRCu4EZ37qeooPPW();

            aa response = client.PmAsRCu4EZ37qeooPPW(request).PmAsRCu4EZ37qeooPPW();

            if (response.pDmbEQWdxEBL8gTGXNeT() == 200) {
                pack = new JSONObject(response.cZw8UOEFaiV3vbAAwVo().ja72MoibJIpChLRv7uD());
            } else {
                // org.json accepts the unquoted key and single quotes here.
                pack = new JSONObject("{error:'Servidor En Mantenimiento'}");
            }

        } catch (Exception ex) {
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
