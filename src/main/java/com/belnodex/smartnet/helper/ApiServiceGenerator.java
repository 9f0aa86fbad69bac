package com.belnodex.smartnet.helper;

import android.content.Context;

import java.util.Calendar;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Builds services for the recharge gateway. The base URL is a setting: the system property
 * "gateway.url", or this machine's stand-in gateway by default.
 */
public class ApiServiceGenerator {

    public static String API_BASE_URL = System.getProperty("gateway.url", "http://127.0.0.1:8085/");

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(API_BASE_URL).build();
        return retrofit.create(serviceClass);
    }

    /**
     * A balance or status query to the gateway in the logged-in agent's name, under a new
     * transaction id.
     */
    public static Call<ResponseBody> query(Context context, String message) {
        Calendar c = Calendar.getInstance();
        return createService(ServiceCallApi.class).rechargeMobile("YOUR_API_KEY", "EXIN", PrefUtils.getFromPrefs(context, "userid", ""), PrefUtils.getFromPrefs(context, "password", ""), PrefUtils.getFromPrefs(context, "authno", ""), message, ApplicationConstant.randomString(10), ConvertDate.getDate(c.getTime()), ConvertDate.getTime(c.getTime()));
    }
}
