/*
 * Follows added and removed events from the channel and publishes whether its list is non-empty
 * through Compose state.
 */
package app.events

import androidx.compose.runtime.MutableState

class SelectionTracker(
    private val channel: EventChannel,
    private val hasItems: MutableState<Boolean>,
) {
    suspend fun track() {
        // The list is created on each call, so every track invocation starts from an empty list.
        val items = mutableListOf<Event>()
        channel.eventFlow().collect { event ->
            when (event) {
                is Event.Added -> {
                    items.add(event)
                }
                is Event.Removed -> {
                    items.remove(event.item)
                }
            }
            hasItems.value = items.isNotEmpty()
        }
    }
}
