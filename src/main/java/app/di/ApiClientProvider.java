/*
 * Supplies one of two objects, chosen by the id given at construction. Id 0 yields a
 * RecursiveFileWatcher rooted at the public DCIM directory. Any other id yields a Retrofit
 * instance for the airlabs.co API. Each invoke builds a new object, and nothing is cached here.
 */
package app.di;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientProvider implements Function0 {
    public final int id;

    public ApiClientProvider(int id) {
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The trailing slash is appended so the watcher receives the directory path ending
                // in a separator.
                String watchPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/";
                return new RecursiveFileWatcher(watchPath);
            default:
                OkHttpClient client = new OkHttpClient();
                // newBuilder starts from the default client's settings, so only the read timeout
                // (15 s) and connect timeout (20 s) differ when the client is built at the end of
                // the chain.
                OkHttpClient.Builder builder = client.newBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.readTimeout(15L, timeUnit);
                builder.connectTimeout(20L, timeUnit);
                HttpUrl baseUrl = HttpUrl.get("https://airlabs.co/api/");
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                // Lenient Gson lets the converter accept JSON that strict parsing would reject.
                Gson gson = new GsonBuilder().setLenient().create();
                return new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(builder.build())
                        .build();
        }
    }
}
