package unnamed

/** Bit offset of minHeight in packed constraints, by focus (AppHelpers2 packs width and height into a Long). */
object ConstraintShifts {
    @JvmField
    val shifts: IntArray = intArrayOf(18, 20, 17, 15)
}
