package unnamed

/** How imported expressions go into a message: the prompt gets their LaTeX, the hint check their text. */
object ExpressionTransforms {
    @JvmField
    val promptText: (ExpressionAttachmentData) -> CharSequence = { it.latex }

    @JvmField
    val expression: (ExpressionAttachmentData) -> CharSequence = { it.text }
}
