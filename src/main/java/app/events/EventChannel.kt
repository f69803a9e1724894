/*
 * Contract for publishing events and for collecting them as a flow.
 */
package app.events

import kotlinx.coroutines.flow.Flow

interface EventChannel {
    fun offer(event: Event): Boolean
    suspend fun send(event: Event)
    fun eventFlow(): Flow<Event>
}
