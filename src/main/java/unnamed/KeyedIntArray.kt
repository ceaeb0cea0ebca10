package unnamed

/** An ascending int key directory (intKeys) whose used length is keys.size (AppHelpers2.indexOfOrNext). */
interface KeyedIntArray {
    val intKeys: IntArray
    val keys: List<Any?>
}
