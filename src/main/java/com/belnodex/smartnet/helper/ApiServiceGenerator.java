package com.belnodex.smartnet.helper;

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
}
