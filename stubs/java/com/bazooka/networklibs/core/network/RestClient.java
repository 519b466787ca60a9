// Stand-in for the maker's network library, written from its callers: builds the ApiService on
// Retrofit 2 + Gson against NetworkConfig's endpoint. OkHttp keeps the JVM's default ProxySelector,
// so http.proxyHost / http.proxyPort are followed. Callbacks run on the main thread, as on Android.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    private static final String TAG = "RestClient";
    private static RestClient instance;

    private ApiService service;
    private String serviceEndpoint;

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /**
     * Built on first use, and again if NetworkConfig.init has since named another endpoint.
     */
    public synchronized ApiService getService() {
        String endpoint = NetworkConfig.getEndpoint();
        if (endpoint == null) {
            throw new IllegalStateException("NetworkConfig.init was not called");
        }
        if (!endpoint.endsWith("/")) {
            endpoint = endpoint + "/";
        }
        if (service == null || !endpoint.equals(serviceEndpoint)) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (NetworkConfig.isDebug()) {
                client.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                        return response;
                    }
                });
            }
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(endpoint)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
            service = retrofit.create(ApiService.class);
            serviceEndpoint = endpoint;
        }
        return service;
    }
}
