/*
 * Keeps one shared Retrofit whose OkHttp client adds a bearer token read from SpUtils to every
 * request, when a non-empty token is stored. getRetrofit rebuilds it whenever BASE_URL no longer
 * matches, and create() returns a BaseApi bound to the current instance.
 */
package cn.elravel.base_module.http;

import cn.elravel.base_module.utils.SpUtils;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 共用的 Retrofit：Gson 解析，每个请求带上保存的 token。
 * BASE_URL 取自设置 doctor.baseUrl（系统属性），默认是本机的后台。
 */
public class RetrofitClient {

    /**
     * Public and mutable; a new value takes effect on the next getRetrofit call.
     */
    public static String BASE_URL = System.getProperty("doctor.baseUrl", "http://127.0.0.1:8787/");

    public static final RetrofitClient instance = new RetrofitClient();

    private Retrofit retrofit;

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * BASE_URL 变了就重新建
     */
    public synchronized Retrofit getRetrofit() {
        // Comparing with the built base URL means a changed BASE_URL forces a fresh client and
        // Retrofit. Being synchronized stops two threads from building one at the same time.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        String token = SpUtils.INSTANCE.getString("token");
                        // A null or empty token leaves the request without an Authorization
                        // header.
                        if (token != null && !token.isEmpty()) {
                            request.header("Authorization", "Bearer " + token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public BaseApi create() {
        return getRetrofit().create(BaseApi.class);
    }
}
