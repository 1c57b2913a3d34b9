/*
 * Lazily builds one shared Retrofit client for Constant.BASE_URL_R with a Gson converter and hands
 * out RetrofitApi proxies from it.
 */
package com.vs.happykey.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.vs.happykey.constant.Constant;

public class RetrofitRequest {

    private static RetrofitRequest retrofitRequest;
    private final Retrofit retrofit;

    private RetrofitRequest() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL_R)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RetrofitRequest getInstance() {
        if (retrofitRequest == null) {
            retrofitRequest = new RetrofitRequest();
        }
        return retrofitRequest;
    }


    /**
     * Each call creates a RetrofitApi proxy over the one shared client.
     */
    public RetrofitApi getService() {

        return retrofit.create(RetrofitApi.class);
    }
}
