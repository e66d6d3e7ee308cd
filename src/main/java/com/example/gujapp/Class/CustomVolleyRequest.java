/*
 * Holds one Volley RequestQueue for the whole process. The first call to getInstance creates the
 * single holder, and getRequestQueue builds the queue lazily, so every caller shares the same
 * queue.
 */
package com.example.gujapp.Class;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class CustomVolleyRequest {
    private static CustomVolleyRequest customVolleyRequest;
    private Context context;
    private RequestQueue requestQueue;

    private CustomVolleyRequest(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();
    }

    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (customVolleyRequest == null) {
            // Keeping only the application context means the singleton does not hold on to the
            // activity that first asked for it.
            customVolleyRequest = new CustomVolleyRequest(context.getApplicationContext());
        }
        return customVolleyRequest;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
