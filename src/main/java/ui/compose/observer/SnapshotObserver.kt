/*
 * Batches requests to find the consumer nodes that read a given key, then handles them in one
 * deferred pass. Each request is a node paired with an ObserverHolder, kept in parallel arrays
 * split into layout and effect groups. The pass walks each attached node's subtree with
 * observeSubtree, gathers matching consumers into one set, and then updates each of them.
 */
package ui.compose.observer

import androidx.compose.ui.platform.AndroidComposeView
import checks.Errors
import collection.GrowableArray
import elements.Element
import java.util.HashSet
import tree.CompatNode
import tree.DelegatorNode
import tree.LayoutItem
import tree.NodeTraversal

class SnapshotObserver(val owner: AndroidComposeView) {
    /**
     * True from scheduling until the queued block starts, so repeated calls in between queue only
     * one block.
     */
    var isPending = false
    /**
     * effectNodes[i] pairs with effectObservers[i], and the same holds for the layout arrays; each
     * pair must grow and be cleared together, or the pass reads a mismatched or missing observer.
     */
    val effectNodes = GrowableArray<CompatNode>(arrayOfNulls(16))

    val effectObservers = GrowableArray<ObserverHolder<*>>(arrayOfNulls(16))
    val layoutNodes = GrowableArray<LayoutItem>(arrayOfNulls(16))
    val layoutObservers = GrowableArray<ObserverHolder<*>>(arrayOfNulls(16))

    companion object {
        // Walks the subtree below the node and collects the consumers that read the observer's key;
        // a branch stops where a node provides that key itself.
        @JvmStatic
        fun observeSubtree(node: Element.Node, observer: ObserverHolder<*>, set: HashSet<CompatNode>) {
            if (!node.node.isAttached) {
                Errors.fail("visitSubtreeIf called on an unattached node")
            }
            val stack = GrowableArray<Element.Node>(arrayOfNulls(16))
            val root = node.node
            // If the root has no child, the walk starts from the root's children through
            // NodeTraversal.addChildren; otherwise only the root's child is pushed.
            val firstChild = root.child
            if (firstChild == null) {
                NodeTraversal.addChildren(stack, root)
            } else {
                stack.add(firstChild)
            }
            outer@ while (true) {
                var size = stack.size
                if (size == 0) {
                    return
                }
                size--
                val current = stack.removeAt(size)
                // When the aggregate mask lacks 0x20, the chain scan is skipped, but the node's
                // children are still pushed at the bottom of the loop.
                if (current.aggregateChildKindSet and 0x20 != 0) {
                    var entry: Element.Node? = current
                    while (entry != null) {
                        if (entry.kindSet and 0x20 != 0) {
                            var candidate: Element.Node? = entry
                            var pending: GrowableArray<Element.Node>? = null
                            while (candidate != null) {
                                // The read check runs before the provide check, so a provider that
                                // also reads the key is still collected before its subtree is cut
                                // off.
                                if (candidate is LocalProviderNode) {
                                    if (candidate is CompatNode) {
                                        if (candidate.element is LocalConsumer && candidate.readValues.contains(observer)) {
                                            set.add(candidate)
                                        }
                                    }
                                    // Jumping to outer skips the rest of this chain and never
                                    // reaches addChildren, so nothing below current is visited.
                                    if (candidate.providedValues().contains(observer)) {
                                        continue@outer
                                    }
                                } else if (candidate.kindSet and 0x20 != 0 && candidate is DelegatorNode) {
                                    var delegate = candidate.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if (delegate.kindSet and 0x20 != 0) {
                                            if (++count == 1) {
                                                candidate = delegate
                                            } else {
                                                if (pending == null) {
                                                    pending = GrowableArray<Element.Node>(arrayOfNulls(16))
                                                }
                                                if (candidate != null) {
                                                    pending.add(candidate)
                                                    candidate = null
                                                }
                                                pending.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one match, the loop runs again on that delegate
                                    // without touching pending.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // In every other case, including a plain node, the next candidate
                                // comes from pending; the loop stops once candidate is null.
                                candidate = NodeTraversal.pop(pending)
                            }
                        }
                        entry = entry.child
                    }
                }
                NodeTraversal.addChildren(stack, current)
            }
        }
    }

    // Queues a single pass over the pending nodes on the owner until that pass has run.
    fun scheduleObservations() {
        if (!isPending) {
            isPending = true
            // The block is passed to owner.L; isPending is reset at its start, so a call made
            // while the block runs queues a fresh one.
            owner.L {
                isPending = false
                // One set gathers consumers from both groups, so a node reached by two requests is
                // added once and its updateConsumer runs once.
                val layoutSet = HashSet<CompatNode>()
                val layoutContent = layoutNodes.content
                val layoutCount = layoutNodes.size
                for (index in 0 until layoutCount) {
                    val layoutNode = layoutContent[index] as LayoutItem
                    val observer = layoutObservers.content[index] as ObserverHolder<*>
                    val head = layoutNode.nodes.head
                    // Detached nodes are skipped, since observeSubtree fails on them.
                    if (head.isAttached) {
                        observeSubtree(head, observer, layoutSet)
                    }
                }

                layoutNodes.clear()
                layoutObservers.clear()
                val effectContent = effectNodes.content
                val effectCount = effectNodes.size
                for (index in 0 until effectCount) {
                    val effectNode = effectContent[index] as CompatNode
                    val observer = effectObservers.content[index] as ObserverHolder<*>
                    if (effectNode.isAttached) {
                        observeSubtree(effectNode, observer, layoutSet)
                    }
                }

                effectNodes.clear()
                effectObservers.clear()
                for (node in layoutSet) {
                    node.updateConsumer()
                }
            }
        }
    }
}
