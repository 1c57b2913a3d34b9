/*
 * Declares one Retrofit endpoint that posts a JSON object body to the visitor appointment path and
 * returns the raw response body.
 */
package com.vs.happykey.retrofit;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RetrofitApi {

    @POST("android/v1/vistlog/visitorAppoint")
    Call<ResponseBody> createVisitorCode(@Body JsonObject userId);

}
