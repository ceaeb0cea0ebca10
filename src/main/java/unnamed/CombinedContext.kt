/*
 * Implements a coroutine context as a left-leaning chain in which each node holds one element plus
 * the context to its left. The left side is either another node or, at the end, a single context.
 * Lookup walks leftward from the newest element. Fold visits elements oldest first, and removing a
 * key rebuilds only the nodes in front of the removed element.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

internal class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * The left side is folded first, so operation sees elements oldest to newest; toString depends
     * on this order for its comma-separated output.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            // Once the left side is no longer a node, the lookup is handed to it and the walk
            // ends.
            if (next !is CombinedContext) return next[key]
            cur = next
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's own element has the key, dropping it leaves exactly the left side.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed keeps the same instance, and an emptied left
            // collapses to the bare element instead of a one-element node.
            newLeft === left -> this
            newLeft === kotlin.coroutines.EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Counts the nodes in each chain; chains of different lengths are unequal, so the
        // per-element check below only has to look one way.
        var size = 2
        var cur: CombinedContext = other
        while (true) {
            cur = cur.left as? CombinedContext ?: break
            ++size
        }
        var size2 = 2
        cur = this
        while (true) {
            cur = cur.left as? CombinedContext ?: break
            ++size2
        }
        if (size2 != size) return false

        var cur2 = this
        while (true) {
            val e = cur2.element
            val e2 = other[e.key]
            if (e2 != e) return false
            // At the chain's end the left side is taken as an element and must also be found in
            // other.
            val next = cur2.left as? CombinedContext ?: return (cur2.left as CoroutineContext.Element).let { other[it.key] == it }
            cur2 = next
        }
    }

    /**
     * Sums the hashes down the chain, so the result does not depend on the order of the elements.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("") { acc, e -> if (acc.isEmpty()) e.toString() else "$acc, $e" } + "]"
}
