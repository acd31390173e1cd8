/*
 * Hands out one shared Retrofit client for the checksum server. It rebuilds the client whenever
 * the checksum.server system property names a different base URL.
 */
package com.free.tournament.Model;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {

    // The merchant's checksum server; the system property "checksum.server" points it elsewhere
    private static final String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        String url = System.getProperty("checksum.server", BASE_URL);
        // Builds on first use, and again when the URL text no longer equals the current client's
        // baseUrl().toString().
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
