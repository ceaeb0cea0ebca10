package unnamed

/** A row of the model selector: a provider's header or one model. */
sealed class ListRow

/** A provider's section header: its title, a second line, its number of models, open or closed. */
class HeaderRow(
    @JvmField val providerId: String,
    @JvmField val title: String,
    @JvmField val subtitle: String?,
    @JvmField val count: Int,
    @JvmField val expanded: Boolean,
) : ListRow()

/**
 * A model: whether it is the chosen one, whether the plan allows it, and whether the row shows
 * its description (allowed) or the plan it needs.
 */
class ModelRow(
    @JvmField val model: ModelInfo,
    @JvmField val selected: Boolean,
    @JvmField val available: Boolean,
    @JvmField val useDescription: Boolean,
) : ListRow()
