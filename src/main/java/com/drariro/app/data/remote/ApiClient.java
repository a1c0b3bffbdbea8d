/*
 * Builds one shared HTTP stack when the class loads. An OkHttpClient gets connect, read and write
 * timeouts and an HttpLoggingInterceptor, and Retrofit wraps it with a Gson converter. The ApiService
 * proxy is made from that once, and getService() returns it.
 */
package com.drariro.app.data.remote;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;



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

    /** Setting (system property) that points the app at another server; must end in "/". */
    public static final String BASE_URL_PROPERTY = "drariro.api.base_url";

    /** The base URL the setting named when the class loaded (Retrofit is built on it; see currentBaseUrl). */
    public static final String baseUrl = System.getProperty(BASE_URL_PROPERTY, BASE_URL);

    private ApiClient() {}

    private static final OkHttpClient okHttpClient;

    private static final Retrofit retrofit;

    public static final ApiService service;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts de conexão, leitura e escrita
        clientBuilder.connectTimeout(30, unit);
        clientBuilder.readTimeout(30, unit);
        clientBuilder.writeTimeout(30, unit);
        clientBuilder.addInterceptor(new HttpLoggingInterceptor());
        // The setting is read again on every call, so a server named after this class loaded (one a test
        // started) gets the call: the part of the URL that is baseUrl is swapped for the current base URL.
        clientBuilder.addInterceptor(chain -> {
            String current = currentBaseUrl();
            String url = chain.request().url().toString();
            if (current.equals(baseUrl) || !url.startsWith(baseUrl)) {
                return chain.proceed(chain.request());
            }
            return chain.proceed(chain.request().newBuilder().url(current + url.substring(baseUrl.length())).build());
        });
        okHttpClient = clientBuilder.build();

        // BASE_URL ends in "/", which Retrofit requires, and the relative paths declared in
        // ApiService resolve against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // The proxy is created once here, and every call to getService() returns this same object.
        service = retrofit.create(ApiService.class);
    }

    /** The base URL the setting names now (else BASE_URL); read on every call. */
    public static String currentBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, BASE_URL);
    }

    /**
     * This is an instance method over static state, so callers reach it as
     * ApiClient.INSTANCE.getService().
     */
    public final ApiService getService() {
        return service;
    }
}
