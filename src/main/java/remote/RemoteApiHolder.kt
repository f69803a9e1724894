package remote

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RemoteApiHolder {
    // Reads may wait up to 15 seconds and connects up to 20; lenient parsing accepts slightly
    // malformed JSON.
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://airlabs.co/api/")
        .client(
            OkHttpClient.Builder()
                .readTimeout(15L, TimeUnit.SECONDS)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
        .build()
}
