package unnamed

/**
 * A detector anchor that passed the score threshold: its corners in source-bitmap pixels, its
 * score and class index.
 */
data class Candidate(
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
    val score: Float,
    val classIndex: Int
)
