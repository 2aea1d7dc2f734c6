/*
 * Copies a collection into an array by walking its iterator rather than trusting size. If the
 * collection yields more elements than size, the array grows; if it yields fewer, a trimmed copy
 * is returned. The second form fills the caller's array when it is large enough and marks the end
 * with a null.
 */
package app.util

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

/**
 * A zero size or an empty iterator returns the shared EMPTY_ARRAY instead of a new array.
 */
fun Collection<*>.toArray(): Array<Any?> {
    val collectionSize = size
    if (collectionSize != 0) {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(collectionSize)
            var index = 0

            while (true) {
                val nextIndex = index + 1
                result[index] = iterator.next()
                if (nextIndex >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = nextIndex * 3 + 1 ushr 1
                    if (newSize <= nextIndex) {
                        if (nextIndex >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements were yielded than size promised; for example, size 5 with 3
                    // elements gives a length-3 copy.
                    return result.copyOf(nextIndex)
                }

                index = nextIndex
            }
        }
    }

    return EMPTY_ARRAY
}

fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    var result = array
    val collectionSize = size
    var index = 0
    if (collectionSize == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
    } else {
        val iterator = iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
        } else {
            var target = array
            if (collectionSize > array.size) {
                // A new array of the caller's component type is made when the caller's array is
                // too small.
                target = java.lang.reflect.Array.newInstance(array::class.java.componentType, collectionSize) as Array<Any?>
            }

            while (true) {
                val nextIndex = index + 1
                target[index] = iterator.next()
                if (nextIndex >= target.size) {
                    if (!iterator.hasNext()) {
                        result = target
                        break
                    }

                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = nextIndex * 3 + 1 ushr 1
                    if (newSize <= nextIndex) {
                        if (nextIndex >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    target = target.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // The caller's array keeps its length, so the slot after the last element is
                    // set to null; for example, length 5 with 3 elements nulls index 3.
                    if (target === array) {
                        array[nextIndex] = null
                        result = target
                    } else {
                        result = target.copyOf(nextIndex)
                    }
                    break
                }

                index = nextIndex
            }
        }
    }

    return result
}
