package com.belnodex.smartnet.helper;

import com.belnodex.smartnet.pojo.plans.recghargeplan_pojo.RechargePlan;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The gateway takes every request text (recharge, transfer, balance and status queries) on one
 * call and answers in plain text; the plan service answers in JSON.
 */
public interface ServiceCallApi {

    @GET("api")
    Call<ResponseBody> rechargeMobile(@Query("apikey") String apiKey, @Query("source") String source,
                                      @Query("userid") String userId, @Query("password") String password,
                                      @Query("authno") String authNo, @Query("message") String message,
                                      @Query("transid") String transId, @Query("date") String date,
                                      @Query("time") String time);

    @GET("plans")
    Call<RechargePlan> getplan(@Query("circle") String circle, @Query("operator") String operator);
}
