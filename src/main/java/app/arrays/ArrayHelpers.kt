/*
 * Reflectively builds arrays typed like a reference array and bounds-checks exclusive end indices.
 */
package app.arrays

internal inline fun <T> newArray(reference: Array<T>, size: Int): Array<T> =
    @Suppress("UNCHECKED_CAST")
    java.lang.reflect.Array.newInstance(
        reference::class.java.componentType,
        size
    ) as Array<T>

internal fun checkToIndex(toIndex: Int, size: Int) {
    // A toIndex equal to size passes, as an exclusive end.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
