/*
 * Tracks item add, remove and drop events from the channel and writes whether any remain into a
 * shared Compose state.
 */
package app.events

import androidx.compose.runtime.MutableState

class ItemTracker(
    private val channel: EventChannel,
    private val hasItems: MutableState<Boolean>,
) {
    suspend fun track() {
        val items = mutableListOf<Event>()
        channel.eventFlow().collect { event ->
            when (event) {
                is Event.ItemAdded -> {
                    items.add(event)
                }
                is Event.ItemRemoved -> {
                    items.remove(event.item)
                }
                is Event.ItemDropped -> {
                    // A dropped item leaves the list just as a removed one does.
                    items.remove(event.item)
                }
            }
            hasItems.value = items.isNotEmpty()
        }
    }
}
