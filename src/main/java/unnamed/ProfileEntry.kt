package unnamed

import java.util.TreeMap

/**
 * One dex file's entry of a baseline profile (AppHelpers reads and writes them): its apk and dex
 * names, checksum, class list and methods (method index -> flags: 1 hot, 2 startup, 4 post-startup).
 */
class ProfileEntry(
    @JvmField val apkName: String,
    @JvmField val dexName: String,
    @JvmField val dexChecksum: Long,
    @JvmField var classSetSize: Int,
    @JvmField val hotMethodRegionSize: Int,
    @JvmField val numMethodIds: Int,
    @JvmField var classes: IntArray,
    @JvmField val methods: TreeMap<Int, Int>
) {
    @JvmField
    var typeIdCount: Long = 0L
}
