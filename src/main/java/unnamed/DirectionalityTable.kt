package unnamed

/** The directionality of the first 0x700 characters, by code point (Character.getDirectionality). */
typealias DirectionalityTable = ByteArray
