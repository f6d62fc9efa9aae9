/*
 * Lazily builds the single CgwApi with Gson for bodies and RxJava 1 Observables for results. An
 * interceptor stamps every request with a token header. RxJavaCallAdapterFactory.create() runs
 * calls on the subscribing thread, so callers choose their own scheduler.
 */
package sleep.cgw.com.utils.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import sleep.cgw.com.base.Constant;
import sleep.cgw.com.base.MyApplication;

/**
 * Builds the Retrofit API once; every request carries the header "token".
 */
public class CgwRequest {

    private static CgwApi cgwApi;

    public static synchronized CgwApi getCgwApi() {
        if (cgwApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read each time a request goes out, so a sign-in after
                            // the API was built still reaches the server. A null token is sent as
                            // an empty header.
                            String token = MyApplication.token == null ? "" : MyApplication.token;
                            Request request = chain.request().newBuilder()
                                    .header("token", token)
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            cgwApi = retrofit.create(CgwApi.class);
        }
        return cgwApi;
    }
}
