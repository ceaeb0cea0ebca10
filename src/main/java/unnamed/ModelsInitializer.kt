/*
 * Loads the chat screen's selected model, then runs the database model setup on the IO dispatcher
 * using the stored initialization version. Afterwards it loads the selection again and refreshes
 * the model button label. The version lives in the private ai_models_prefs file under
 * models_initialized and reads as 0 when that key has never been written.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import com.galrenor.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initializeModels(
    context:ChatActivity
) {

    loadSelectedModel(context)

    val preferences = context.getSharedPreferences("ai_models_prefs", android.content.Context.MODE_PRIVATE)

    val currentVersion =
        preferences.getInt("models_initialized", 0)

    val database =
        AppDatabase.getInstance(context)

    // Only the database setup moves to IO. The calls before and after it run on the caller's
    // dispatcher.
    withContext(Dispatchers.IO){
        initializeModelsInDatabase(
            database = database,
            currentVersion = currentVersion,
            preferences = preferences,
            context = context
        )
    }

    // This second load runs after the database step, so it sees whatever that step stored.
    loadSelectedModel(context)
    updateModelButtonLabel(context)
}

/** The launch block that runs the function above; callers construct it by this name. */
class ModelsInitializer(private val context: ChatActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = initializeModels(context)
}
