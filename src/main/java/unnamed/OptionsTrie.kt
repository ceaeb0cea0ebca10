package unnamed

/** Options in the caller's order plus the flat int trie that selects among them (AppHelpers.buildOptionsTrie). */
class OptionsTrie(@JvmField val byteStrings: Array<ByteStringOption>, @JvmField val trie: IntArray)
