package unnamed

import com.galrenor.ai.AiProviderSettingsActivity

/** A model of the provider screen's list (its modelId is the provider's id). */
typealias ModelProviderHolder = ModelInfo

/**
 * The key joins provider and model ids with a colon, e.g. "p1" and "m2" give "p1:m2".
 */
suspend fun modelRecordLoad(modelProvider: ModelProviderHolder, activity: AiProviderSettingsActivity) = activity.database.modelDao().findByKey("${activity.providerId}:${modelProvider.modelId}")
