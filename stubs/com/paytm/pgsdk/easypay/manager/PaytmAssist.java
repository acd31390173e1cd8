// Stand-in for the Paytm SDK's PaytmAssist: getContext() gives the running Application.
package com.paytm.pgsdk.easypay.manager;

import android.content.Context;

public class PaytmAssist {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
