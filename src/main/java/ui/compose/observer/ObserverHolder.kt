/*
 * Holds a block; SnapshotObserver matches instances against nodes' read and provided values.
 */
package ui.compose.observer

abstract class ObserverHolder<T>(val block: () -> T)
