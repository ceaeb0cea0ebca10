package unnamed

/** How an imported expression is written into a message: its prompt text, or its expression for the hints. */
object ExpressionTransforms {
    @JvmField
    val promptText: (ExpressionAttachmentData) -> CharSequence = { it.text }

    @JvmField
    val expression: (ExpressionAttachmentData) -> CharSequence = { it.latex }
}
