package app.category.data

/**
 * Sends the body as given with a fixed key literal.
 */
internal suspend fun CodeBackup.remoteSyncJob(body: String): String = api.sync("YOUR_API_KEY", body)
