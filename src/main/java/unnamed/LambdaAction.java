/*
 * A one-argument action whose kind selects one of three jobs, with target, context and extra cast
 * differently in each branch. Kind 0 handles a model click: it looks up the clicked id among the
 * adapter's ModelRow items and, if found and not throttled, launches ModelClickTask in the
 * activity's lifecycle scope. Kind 1 runs an undelivered-element callback and routes any exception
 * it returns to the coroutine context's handler. Any other kind removes a lifecycle observer,
 * going through the dispatcher when it says dispatch is needed. Each branch returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.galrenor.ai.ChatActivity;

import java.util.ArrayList;
import java.util.Set;

public final class LambdaAction extends LambdaBase implements Function1 {
    public final int kind;
    public final Object target;
    public final Object context;
    public final Object extra;

    public LambdaAction(Object target, Object context, Object extra, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ModelInfo clickedModel = (ModelInfo) obj;
                Intrinsics.checkNotNullParameter(clickedModel, "clickedModel");
                // target is a FlowRelay whose value holds the current adapter and may be null; no
                // adapter or no matching row means nothing happens.
                FlowRelay flowRelay = (FlowRelay) this.target;
                ModelListAdapter modelListAdapter = (ModelListAdapter) flowRelay.value;
                ModelInfo modelInfo = null;
                if (modelListAdapter != null) {
                    Iterable items = modelListAdapter.items;
                    if (items != null) {
                        ArrayList list = new ArrayList();
                        for (Object item : items) {
                            if (item instanceof ModelRow) {
                                list.add(item);
                            }
                        }
                        // The first row whose model id equals the clicked id wins, and that row's
                        // own ModelInfo is used, not the passed one.
                        for (Object item : list) {
                            ModelRow listItem = (ModelRow) item;
                            if (Intrinsics.areEqual(listItem.model.id, clickedModel.id)) {
                                modelInfo = listItem.model;
                                break;
                            }
                        }
                    }
                }
                if (modelInfo != null) {
                    // The adapter is read from the relay again here and handed to the task.
                    ModelListAdapter currentAdapter = (ModelListAdapter) flowRelay.value;
                    ChatActivity activity = (ChatActivity) this.context;
                    Intrinsics.checkNotNullParameter(activity, "<this>");
                    Set expandedProviders = (Set) this.extra;
                    Intrinsics.checkNotNullParameter(expandedProviders, "expandedProviders");
                    long currentTimeMillis = System.currentTimeMillis();
                    // Ignore clicks that arrive before the minimum interval has passed
                    if (currentTimeMillis - activity.lastModelClickTime >= activity.modelClickInterval) {
                        // Only an accepted click moves the timestamp. With an interval of 500 and
                        // a last click at 1000, a new click at 1300 gives 300 and is ignored. A
                        // click at 1600 passes, and 1600 is stored.
                        activity.lastModelClickTime = currentTimeMillis;
                        BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ModelClickTask(modelInfo, activity, expandedProviders, currentAdapter, null));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // target is the callback and context the element handed to it; an exception that
                // is returned, not thrown, is reported through extra.
                UndeliveredElementException failure = OnUndeliveredElementKt.callUndeliveredElementCatchingException((Function1) this.target, this.context, null);
                if (failure != null) {
                    CoroutineExceptionHandlerKt.handleCoroutineException((CoroutineContext) this.extra, failure);
                }
                return Unit.INSTANCE;
            }
            default: {
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                CoroutineDispatcher dispatcher = (CoroutineDispatcher) this.target;
                boolean dispatchNeeded = dispatcher.isDispatchNeeded(emptyContext);
                LifecycleObserver observer = (LifecycleObserver) this.extra;
                Lifecycle lifecycle = (Lifecycle) this.context;
                // When the dispatcher reports that dispatch is needed, removal is wrapped in a
                // LifecycleTask and dispatched; otherwise the observer is removed on the spot.
                if (dispatchNeeded) {
                    dispatcher.dispatch(emptyContext, new LifecycleTask(lifecycle, observer, 1));
                } else {
                    lifecycle.removeObserver(observer);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
