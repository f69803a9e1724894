package app.settings.backup

/** How a restored backup meets the cards already here. */
enum class LocalLoadType {
    REPLACE,
    MERGE
}
