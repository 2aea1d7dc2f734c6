/*
 * Lazily splits `input` into the ranges that lie between the matches reported by `nextMatch`.
 * `nextMatch` returns the index and length of a match found from a given search index, or null
 * when there is none. Each yielded range covers the text before one match. The last range runs
 * from the end of the final match to the end of the input. When `limit` is positive, the limit-th
 * range takes the whole remainder. The iterator computes one item ahead and records whether it is
 * unknown, done or ready in `nextState`. For example, "a,b" split on "," yields 0..0 and then
 * 2..2.
 */
package app.text.match

internal class MatchSequence constructor(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange>  {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        private var nextItem: IntRange? = null
        // The first range begins at the clamped start rather than at 0.
        private var nextSearchIndex: Int = startIndex.coerceIn(0, input.length)
        private var nextStartIndex = nextSearchIndex
        private var counter = 0

        private fun calcNext() {
            // A negative search index means the final range has already been produced, so the
            // sequence ends.
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // `counter` only advances when `limit` is positive. A search index past the end
                // arises after a zero-length match at the end: in "ab" such a match at 2 gives the
                // empty final range 2..1.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = IntRange(nextStartIndex, input.lastIndex)
                    nextSearchIndex = -1
                } else {
                    val match = nextMatch(input, nextSearchIndex)
                    if (match == null) {
                        nextItem = IntRange(nextStartIndex, input.lastIndex)
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        nextItem = nextStartIndex until index
                        nextStartIndex = index + length
                        // Next search start is moved by one if we're looking for a 0-length match at the same position.
                        nextSearchIndex = nextStartIndex + (if (length == 0) 1 else 0)
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            // Clean next to avoid keeping reference on yielded instance
            nextItem = null
            // Resetting to unknown makes the following `hasNext` or `next` compute the next range
            // afresh.
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
