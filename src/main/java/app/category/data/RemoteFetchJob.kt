/*
 * Fetches an AirlinesResponse from the backup's api for a given body, either directly as a suspend
 * extension or as a block that withContext can run, which ignores its scope.
 */
package app.category.data

import com.calsatec.onewallet.domain.model.AirlinesResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeBackup.remoteFetchJob(body: String): AirlinesResponse = api.getAirlines("YOUR_API_KEY", body)

/**
 * The same call as a block for withContext.
 */
class RemoteFetchJob(private val backup: CodeBackup, private val body: String) :
    suspend (CoroutineScope) -> AirlinesResponse {
    override suspend fun invoke(scope: CoroutineScope): AirlinesResponse = backup.remoteFetchJob(body)
}
