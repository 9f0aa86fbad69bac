package com.belnodex.smartnet.helper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds services for the plan service, whose JSON replies Gson reads. The base URL is a setting:
 * the system property "plan.url", or this machine's stand-in plan service by default.
 */
public class ApiServiceGenerator_for_plan {

    public static String API_BASE_URL = System.getProperty("plan.url", "http://127.0.0.1:8085/");

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(serviceClass);
    }
}
