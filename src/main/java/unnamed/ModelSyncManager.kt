/*
 * Keeps the stored model list and economy-mode settings in step with the server. fetchModels runs
 * a blocking HTTP call on the shared client and parses the JSON into a ModelsResult of ModelEntry
 * items plus subscription and economy data. syncModels merges such entries into the database, and
 * saveEconomyMode writes the economy part to preferences. fetchEconomyStatus runs ModelsLoader on
 * the IO dispatcher. fetchModels blocks its thread, so it must be called off the main thread.
 */
package unnamed

import android.content.Context
import com.galrenor.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object ModelSyncManager {

    /**
     * One client is shared by every call, with 10-second connect and read limits; a slower server
     * makes execute throw instead of returning.
     */
    val httpClient = OkHttpClient.Builder().apply {

        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)

    }.build()

    /**
     * A null status writes only the disabled flag and leaves any earlier balance and counts in
     * place. A non-null status overwrites all four keys; resetInHours and resetInMinutes are not
     * saved.
     */
    fun saveEconomyMode(context: Context, economyMode: EconomyStatus?) {

        val prefs =
            context.getSharedPreferences(
                "model_sync_prefs",
                Context.MODE_PRIVATE
            )

        if (economyMode == null) {

            prefs.edit()
                .putBoolean("economy_mode_enabled", false)
                .apply()

        } else {

            prefs.edit()
                .putBoolean("economy_mode_enabled", true)
                .putString("economy_balance", economyMode.balance)
                .putInt(
                    "economy_free_remaining",
                    economyMode.freeRemaining
                )
                .putInt(
                    "economy_free_limit",
                    economyMode.freeLimit
                )
                .apply()
        }
    }

    /**
     * Remote ids are stored locally with a provider prefix, so remote "abc" matches local row
     * "galrenor:abc". New rows are inserted before any row is updated.
     */
    suspend fun syncModels(
        db: AppDatabase,
        remoteModels: List<ModelEntry>
    ) {

        // Only rows of this one provider id are read, so models from other providers are never
        // deactivated here.
        val currentDb =
            db.api().getModels("galrenor")

        val newModels = mutableListOf<ModelInfo>()
        val modelsToUpdate = mutableListOf<ModelInfo>()

        val currentModelsMap =
            currentDb.associateBy { it.id }

        // Set of prefixed remote ids, used after the loop to find local rows the server no longer
        // lists.
        val remoteModelIds =
            remoteModels
                .map { "galrenor:${it.id}" }
                .toSet()

        remoteModels.forEach { remote ->

            val remoteModelId =
                "galrenor:${remote.id}"

            val existing =
                currentModelsMap[remoteModelId]

            if (existing != null) {

                // Remote fields overwrite local ones, and favorite and active are set back to true
                // on every sync for each listed model.
                val updated = existing.copy(

                    displayName = remote.displayName,
                    description = remote.description,
                    contextWindow = remote.contextWindow,
                    favorite = true,
                    supportsVision = remote.supportsVision,
                    active = true,

                    supportsImageGeneration =
                        remote.supportsImageGeneration,

                    accessMask =
                        remote.accessMask
                )

                // Data-class equality skips unchanged rows. Example: if name, description, window,
                // flags and mask all match and favorite and active are already true, the copy is
                // equal and no update is queued.
                if (updated != existing) {

                    modelsToUpdate.add(updated)
                }

            } else {

                // New rows store the bare remote id as modelId and stamp addedTimestamp at sync
                // time; the entry's visible and supportsWebSearch values are not stored.
                newModels.add(

                    ModelInfo(

                        id = remoteModelId,
                        providerId = "galrenor",
                        modelId = remote.id,

                        displayName =
                            remote.displayName,

                        description =
                            remote.description,

                        contextWindow =
                            remote.contextWindow,

                        favorite = true,

                        supportsVision =
                            remote.supportsVision,

                        active = true,

                        supportsImageGeneration =
                            remote.supportsImageGeneration,

                        accessMask =
                            remote.accessMask,

                        addedTimestamp =
                            System.currentTimeMillis()
                    )
                )
            }
        }

        currentDb.forEach { current ->

            if (current.id !in remoteModelIds) {

                // Rows the server no longer lists are deactivated, never deleted, and only if
                // still active, so repeated syncs don't rewrite them.
                if (current.active) {

                    modelsToUpdate.add(

                        current.copy(

                            active = false
                        )
                    )
                }
            }
        }

        if (newModels.isNotEmpty()) {

            db.api().insertModels(newModels)
        }

        modelsToUpdate.forEach { model ->

            db.api().updateModel(model)
        }
    }

    fun fetchModels(
        request: Request,
        isFallback: Boolean
    ): ModelsResult {

        // use closes the response on every return path, including the early empty results.
        httpClient.newCall(request).execute().use { response ->

            if (!response.isSuccessful) {

                // A non-success status, a missing body, a success field that is not true, or a
                // missing models array all return this same empty result, with null subscription,
                // economy and expiry.
                return ModelsResult(
                    emptyList(),
                    null,
                    null,
                    null
                )
            }

            val body =
                response.body?.string()
                    ?: return ModelsResult(
                        emptyList(),
                        null,
                        null,
                        null
                    )

            // Malformed JSON makes JSONObject throw, and the exception leaves fetchModels
            // uncaught.
            val json =
                JSONObject(body)

            if (!json.optBoolean(
                    "success",
                    false
                )
            ) {

                return ModelsResult(
                    emptyList(),
                    null,
                    null,
                    null
                )
            }

            val modelsArray =
                json.optJSONArray("models")
                    ?: return ModelsResult(
                        emptyList(),
                        null,
                        null,
                        null
                    )

            val tier =
                json.optString(
                    "tier",
                    "guest"
                )

            val language =
                json.optString(
                    "language",
                    "en"
                )

            // In fallback mode, subscription and expiry are never read and stay null.
            val subscription =
                if (!isFallback) {

                    json.optString(
                        "subscription",
                        null
                    )

                } else null

            val expiresAt =
                if (!isFallback &&
                    json.has("expiresAt")
                ) {

                    json.optString(
                        "expiresAt",
                        null
                    )

                } else null

            val economyMode =
                if (json.has("economyMode")) {

                    // getJSONObject throws if economyMode is present but is not an object.
                    json.getJSONObject(
                        "economyMode"
                    )

                } else null

            // Economy data counts only when its enabled field is true; otherwise parsedEconomyMode
            // is null. A missing resetIn gives 0 hours and 0 minutes.
            val parsedEconomyMode =
                if (economyMode?.optBoolean(
                        "enabled",
                        false
                    ) == true
                ) {

                    val resetIn =
                        economyMode.optJSONObject(
                            "resetIn"
                        )

                    EconomyStatus(

                        balance =
                            economyMode.optString(
                                "balance",
                                "0.00"
                            ),

                        freeRemaining =
                            economyMode.optInt(
                                "freeRequestsRemaining",
                                0
                            ),

                        freeLimit =
                            economyMode.optInt(
                                "freeRequestsLimit",
                                0
                            ),

                        resetInHours =
                            resetIn?.optInt(
                                "hours",
                                0
                            ) ?: 0,

                        resetInMinutes =
                            resetIn?.optInt(
                                "minutes",
                                0
                            ) ?: 0
                    )

                } else null

            modelsArray.length()

            val models = mutableListOf<ModelEntry>()

            // id, displayName and description use getString, so one entry missing any of them
            // throws and fails the whole fetch. Other fields fall back to defaults: contextWindow
            // 4096, mask "0000000", vision true, availability false.
            for (i in 0 until modelsArray.length()) {

                val modelJson =
                    modelsArray.getJSONObject(i)

                models.add(

                    ModelEntry(

                        id =
                            modelJson.getString(
                                "id"
                            ),

                        displayName =
                            modelJson.getString(
                                "displayName"
                            ),

                        description =
                            modelJson.getString(
                                "description"
                            ),

                        contextWindow =
                            modelJson.optInt(
                                "contextWindow",
                                4096
                            ),

                        accessMask =
                            modelJson.optString(
                                "accessMask",
                                "0000000"
                            ),

                        visible =
                            modelJson.optBoolean(
                                "isAvailable",
                                false
                            ),

                        supportsVision =
                            modelJson.optBoolean(
                                "visionSupported",
                                true
                            ),

                        supportsWebSearch =
                            modelJson.optBoolean(
                                "onlineSupported",
                                false
                            ),

                        supportsImageGeneration =
                            modelJson.optBoolean(
                                "imageGenerationSupported",
                                false
                            )
                    )
                )
            }

            return ModelsResult(

                models = models,
                subscription = subscription,
                economyMode = parsedEconomyMode,
                subscriptionExpiresAt = expiresAt
            )
        }
    }

    /**
     * Returns whatever ModelsLoader.load gives, which may be null; it passes isFallback through
     * with false as the third argument and runs on IO.
     */
    suspend fun fetchEconomyStatus(
        context: Context,
        isFallback: Boolean
    ): ModelsResult? {

        return withContext(Dispatchers.IO) {

            ModelsLoader.load(
                context,
                isFallback,
                false
            )
        }
    }
}
