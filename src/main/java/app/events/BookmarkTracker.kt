/*
 * Keeps a list of bookmark events from the channel and writes whether that list is non-empty into
 * a shared Compose state.
 */
package app.events

import androidx.compose.runtime.MutableState

class BookmarkTracker(
    private val channel: EventChannel,
    private val hasItems: MutableState<Boolean>,
) {
    suspend fun track() {
        val items = mutableListOf<Event>()
        channel.eventFlow().collect { event ->
            when (event) {
                is Event.BookmarkAdded -> {
                    items.add(event)
                }
                is Event.BookmarkRemoved -> {
                    items.remove(event.item)
                }
            }
            // Runs after each collected event, including events that match neither branch.
            hasItems.value = items.isNotEmpty()
        }
    }
}
