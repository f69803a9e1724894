package app.di;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calsatec.onewallet.AppApplication;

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

import p6.F_2;
import p6.K_2;

import util.StringConcat;

/**
 * id chooses the product: 0 gives a watcher over the public DCIM directory, and any other id
 * builds the HTTP client setup.
 */
public final class ApiClientProvider implements Function0 {
    public final int id;

    public ApiClientProvider(int id) {
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                AppApplication appApplication = AppApplication.INSTANCE;
                // The path always ends in '/', matching how the other directory providers build
                // their watch paths.
                String watchPath = StringConcat.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), "/");
                return new RecursiveFileWatcher(watchPath);
            default:
                OkHttpClient client = new OkHttpClient();
                OkHttpClient.Builder builder = client.newBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Reads may wait up to 15 seconds and connects up to 20 before timing out.
                builder.readTimeout(15L, timeUnit);
                builder.connectTimeout(20L, timeUnit);
                F_2 platform = F_2.b;
                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                HttpUrl baseUrl = HttpUrl.get("https://airlabs.co/api/");
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                List<String> pathSegments = baseUrl.pathSegments();
                // The base URL must end in a slash so relative endpoint paths resolve beneath it;
                // a trailing slash leaves an empty last path segment.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                }
                // Lenient parsing accepts slightly malformed JSON instead of rejecting it.
                Gson gson = new GsonBuilder().setLenient().create();
                if (gson == null) {
                    throw new NullPointerException("gson == null");
                }
                converterFactories.add(new q6.a_2(gson));
                OkHttpClient httpClient = builder.build();
                Objects.requireNonNull(httpClient, "client == null");
                Executor executor = platform.a();
                ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                p6.q_2 defaultAdapterFactory = new p6.q_2(executor);
                // extras is 1 only when platform.a is set; it adds one adapter factory and one
                // converter.
                int extras = platform.a ? 1 : 0;
                // With extras, p6.i_2.a comes before defaultAdapterFactory; otherwise only the
                // default is appended after any caller factories.
                adapterFactories.addAll(extras != 0 ? Arrays.asList(new p6.c_2.a_2[]{p6.i_2.a, defaultAdapterFactory}) : Collections.singletonList(defaultAdapterFactory));
                // The capacity matches what is added: builtInConverters, the gson factory, plus
                // extras; e.g. extras 1 gives 3.
                ArrayList allConverters = new ArrayList<>(converterFactories.size() + 1 + extras);
                p6.a_2 builtInConverters = new p6.a_2();
                builtInConverters.a = true;
                allConverters.add(builtInConverters);
                allConverters.addAll(converterFactories);
                allConverters.addAll(extras != 0 ? Collections.singletonList(p6.A_2.a) : Collections.EMPTY_LIST);
                // Both lists are wrapped read-only, so the built instance's factory lists cannot
                // be changed through it.
                return new K_2(httpClient, baseUrl, Collections.unmodifiableList(allConverters),
                        Collections.unmodifiableList(adapterFactories), executor);
        }
    }
}
