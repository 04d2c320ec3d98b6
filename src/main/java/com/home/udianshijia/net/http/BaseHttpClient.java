/*
 * The constructor builds the service once and calls addInterceptorList, baseUrl and
 * getRetrofitService during construction. Subclass fields are not yet initialised at that point,
 * so these methods must not depend on them.
 */
package com.home.udianshijia.net.http;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service S: OkHttp with the subclass's interceptors, Gson and RxJava2. The
 * system property api.base_url, when set, takes the place of baseUrl().
 */
public abstract class BaseHttpClient<S> {

    protected final S mService;

    public BaseHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : addInterceptorList()) {
            // OkHttp runs application interceptors in the order they are added, which is the
            // list's order. A null list throws here.
            builder.addInterceptor(interceptor);
        }
        // Retrofit rejects a base URL that does not end in "/", whether it comes from the property
        // or from baseUrl().
        mService = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base_url", baseUrl()))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(getRetrofitService());
    }

    protected abstract String baseUrl();

    protected abstract Class<S> getRetrofitService();

    protected abstract List<Interceptor> addInterceptorList();
}
