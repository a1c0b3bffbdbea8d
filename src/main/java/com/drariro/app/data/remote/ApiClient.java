/*
 * Builds one shared HTTP stack when the class loads. An HttpClient gets connect, read and write
 * timeouts and a ClientInterceptor, and Retrofit wraps it with a Gson converter. The ApiService
 * proxy is made from that once, and getService() returns it.
 */
package com.drariro.app.data.remote;

import network.ClientBuilder;
import network.HttpClient;

import networkutil.DurationConverter;

import interceptor.ClientInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton da camada de rede. Configura OkHttp com timeouts e um interceptor.
 * Retrofit usa Gson como converter.
 */
public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();

    /** URL base da API Drariro. */
    public static final String BASE_URL = "https://service.rides-app.example/api/";

    private ApiClient() {}

    private static final HttpClient okHttpClient;

    private static final Retrofit retrofit;

    private static final ApiService service;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts de conexão, leitura e escrita
        clientBuilder.connectTimeout = DurationConverter.timeoutMillis(unit);
        clientBuilder.readTimeout = DurationConverter.timeoutMillis(unit);
        clientBuilder.writeTimeout = DurationConverter.timeoutMillis(unit);
        clientBuilder.interceptors.add(new ClientInterceptor());
        okHttpClient = new HttpClient(clientBuilder);

        // BASE_URL ends in "/", which Retrofit requires, and the relative paths declared in
        // ApiService resolve against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // The proxy is created once here, and every call to getService() returns this same object.
        service = retrofit.create(ApiService.class);
    }

    /**
     * This is an instance method over static state, so callers reach it as
     * ApiClient.INSTANCE.getService().
     */
    public final ApiService getService() {
        return service;
    }
}
