/*
 * Requests the xAI model list with a bearer key and maps each returned entry to a ModelEntry for
 * the provider settings screen. Vision support and image generation are derived from the model id.
 * A display name is built by rewriting the id, and the description comes from the creation time.
 * The list is returned sorted with CreatedOrder, which receives both the raw JSON array and the
 * built list. GrokModelFetcher wraps this function as a suspending block run in a coroutine scope.
 */
package unnamed

import com.galrenor.ai.AiProviderSettingsActivity
import org.json.JSONObject

suspend fun grokModelFetcher(apiKey: String, provider: AiProviderSettingsActivity): List<ModelEntry> {
    val response = AuthHelpers.get(
        "https://api.x.ai/v1/models",
        mapOf(
            "Authorization" to "Bearer $apiKey"
        )
    )
    // The body is read before the status check. A null body throws "Empty response" even for a
    // failed status, while an error response that has a body throws with its code and message.
    val responseBody = response.body?.string() ?: throw Exception("Empty response")
    if (!response.isSuccessful) {
        throw Exception("API Error: ${response.code} - ${response.message}")
    }
    val data = JSONObject(responseBody)
    val dataArray = data.getJSONArray("data")
    dataArray.length()
    val result = mutableListOf<ModelEntry>()
    for (i in 0 until dataArray.length()) {
        val modelObj = dataArray.getJSONObject(i)
        val id = modelObj.getString("id")
        // A missing "created" defaults to 0, which is still passed to formatDate.
        val created = modelObj.optLong("created", 0L)
        val ownedBy = modelObj.optString("owned_by", "xai")
        
        // Every id not starting with "grok-3" counts as vision-capable, so "grok-3-mini" gives
        // false and "grok-4" gives true.
        val canUseVision = !id.startsWith("grok-3", ignoreCase = true)
        val isImageGen = id.contains("image", ignoreCase = true) || id.contains("imagine", ignoreCase = true)
        
        var name = id.replace("grok-", "Grok ")
        // Only hyphens not followed by a digit become spaces. For example, "Grok 2-vision-1212"
        // becomes "Grok 2 vision-1212".
        val regexHyphen = Regex("-(?!\\d)|(?<!\\d-)-(?!\\d)")
        name = AiProviderSettingsActivity.collapseWhitespace(regexHyphen.replace(name) { " " })
        
        val description = "Created: ${provider.formatDate(created)}"
        result.add(
            ModelEntry(
                id,
                name,
                description,
                0,
                provider.providerId,
                true,
                canUseVision,
                true,
                isImageGen
            )
        )
        provider.formatDate(created)
    }
    result.size
    return result.sortedWith(CreatedOrder(dataArray, result))
}

/** The launch block that runs the function above; callers construct it by this name. */
class GrokModelFetcher(completion: kotlin.coroutines.Continuation<*>?, private val provider: AiProviderSettingsActivity, private val apiKey: String) : suspend (kotlinx.coroutines.CoroutineScope) -> List<ModelEntry> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<ModelEntry> = grokModelFetcher(apiKey, provider)
}
