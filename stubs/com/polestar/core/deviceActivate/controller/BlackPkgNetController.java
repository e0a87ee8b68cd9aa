// Stand-in for the ad SDK (com.polestar.core): the request that uploads the device-fingerprint token;
// there is no SDK server, so nothing is sent and no listener is called.
package com.polestar.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

public class BlackPkgNetController {
    public BlackPkgNetController(Context context) {
    }

    public void Oxa(String blackBox, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    }
}
