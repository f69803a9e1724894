package remote

import retrofit2.Retrofit

object RemoteApiHolder {
    /** The airline and airport lookup's client (app.di.ApiClientProvider's HTTP branch). */
    val retrofit: Retrofit = app.di.ApiClientProvider(1).invoke() as Retrofit
}
