package app.category.data

/**
 * Sends the body as given with a fixed key literal.
 */
internal suspend fun CodeBackup.remoteFetchJob(body: String): String = api.fetch("YOUR_API_KEY", body)
