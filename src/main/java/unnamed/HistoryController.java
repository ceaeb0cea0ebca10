/*
 * Keeps an input history list in step with JSON strings passed in from outside. onJsonChanged
 * drops payloads that mention "error" or "empty" and repeats of the last accepted string. It
 * records each accepted string and launches a save job on the IO dispatcher in the activity's
 * lifecycle scope. launchSync launches a second job in that same scope, passing a flag. The
 * database opens lazily on first use through getDatabase, and the adapter is built from two
 * handlers that both receive this controller.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.json.Json;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenor.database.AppDatabase;

public final class HistoryController {
    public final HostActivity activity;
    public final RecyclerView recyclerView;
    public final Json json;
    public final Function1 itemCallback;
    public final Function0 scrollCallback;
    public final Function1 selectionCallback;
    /**
     * Not created until the first read through getDatabase; the initializer receives this
     * controller.
     */
    public final Lazy database;
    /**
     * This is null until the first accepted string, so the first string without "error" or "empty"
     * always passes the repeat check.
     */
    public String lastJsonString;
    public final ModelAdapter pagingController;

    public HistoryController(HostActivity activity, RecyclerView recyclerView, Json json, Function1 itemCallback, Function0 scrollCallback, Function1 selectionCallback) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(json, "json");
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.json = json;
        this.itemCallback = itemCallback;
        this.scrollCallback = scrollCallback;
        this.selectionCallback = selectionCallback;
        this.database = LazyKt.lazy(new LazyInitializer(5, this));
        this.pagingController = new ModelAdapter(new ActionHandler(3, this), new MenuPopupLambda(1, this));
    }

    /**
     * Static access point that triggers the lazy initializer on first call and returns the same
     * database on later calls.
     */
    public static final AppDatabase getDatabase(HistoryController controller) {
        return (AppDatabase) controller.database.getValue();
    }

    public final void launchSync(boolean shouldScroll) {
        // EmptyCoroutineContext adds nothing, so the job runs on the lifecycle scope's own
        // dispatcher.
        BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenderFormulasContinuation(this, shouldScroll, null));
    }

    public final void onJsonChanged(String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "jsonString");
        // Both substring checks ignore case (the true argument): {"Error": 1} is dropped, and so
        // is any string equal to the last accepted one.
        if (StringsKt.contains(jsonString, "\"error\"", true) || StringsKt.contains(jsonString, "\"empty\"", true) || Intrinsics.areEqual(jsonString, this.lastJsonString)) {
            return;
        }
        
        // Recorded before the job launches, so an identical string arriving while the save is
        // still running is already dropped.
        this.lastJsonString = jsonString;
        BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(this.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveInputHistoryJob(this, jsonString, null));
    }

    /** The history list's adapter. */
    public final ModelAdapter getAdapter() {
        return this.pagingController;
    }

    /** Reloads the saved entries into the list; clearLatex is passed on as the render job's flag. */
    public final void refresh(boolean clearLatex) {
        launchSync(clearLatex);
    }

    /** Saves an input (a solved or sent expression) to the history. */
    public final void saveEntry(String jsonString) {
        onJsonChanged(jsonString);
    }
}
