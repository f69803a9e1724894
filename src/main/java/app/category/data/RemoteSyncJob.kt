/*
 * Fetches an AirportsResponse from the backup's api for a given body, either directly as a suspend
 * extension or as a block that withContext can run, which ignores its scope.
 */
package app.category.data

import com.calsatec.onewallet.domain.model.AirportsResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeBackup.remoteSyncJob(body: String): AirportsResponse = api.getAirports("YOUR_API_KEY", body)

/**
 * The same call as a block for withContext.
 */
class RemoteSyncJob(private val backup: CodeBackup, private val body: String) :
    suspend (CoroutineScope) -> AirportsResponse {
    override suspend fun invoke(scope: CoroutineScope): AirportsResponse = backup.remoteSyncJob(body)
}
