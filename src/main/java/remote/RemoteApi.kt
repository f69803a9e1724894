package remote

import com.calsatec.onewallet.domain.model.AirlinesResponse
import com.calsatec.onewallet.domain.model.AirportsResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Airline and airport names by IATA code, on the host RemoteApiHolder names.
 */
interface RemoteApi {
    @GET("airlines")
    suspend fun getAirlines(@Query("api_key") key: String, @Query("iata_code") iata: String): AirlinesResponse

    // codes holds several IATA codes separated by commas.
    @GET("airports")
    suspend fun getAirports(@Query("api_key") key: String, @Query("iata_code") codes: String): AirportsResponse
}
