/*
 * Backs the event channel with a shared flow that has no replay, so collectors get only the events
 * emitted after they subscribe.
 */
package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

class BufferedEventChannel : EventChannel {

    /**
     * A full buffer drops its oldest event, so emitters never wait.
     */
    private val channel =
        MutableSharedFlow<Event>(
            extraBufferCapacity = 16,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    override fun offer(event: Event): Boolean = channel.tryEmit(event)

    override suspend fun send(event: Event) = channel.emit(event)

    override fun eventFlow(): Flow<Event> = channel
}
