package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1;

import com.galrenor.ai.ChatActivity;

import java.util.ArrayList;
import java.util.Set;

public final class LambdaAction extends LambdaBase implements JobNode {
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

    @Override // unnamed.JobNode
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ModelInfo clickedModel = (ModelInfo) obj;
                Intrinsics.checkNotNullParameter(clickedModel, "clickedModel");
                FlowRelay flowRelay = (FlowRelay) this.target;
                ModelListAdapter modelListAdapter = (ModelListAdapter) flowRelay.value;
                ModelInfo modelInfo = null;
                if (modelListAdapter != null) {
                    Iterable items = modelListAdapter.items;
                    if (items != null) {
                        ArrayList list = new ArrayList();
                        for (Object item : items) {
                            if (item instanceof ModelListItem) {
                                list.add(item);
                            }
                        }
                        for (Object item : list) {
                            ModelListItem listItem = (ModelListItem) item;
                            if (Intrinsics.areEqual(listItem.model.id, clickedModel.id)) {
                                modelInfo = listItem.model;
                                break;
                            }
                        }
                    }
                }
                if (modelInfo != null) {
                    ModelListAdapter currentAdapter = (ModelListAdapter) flowRelay.value;
                    ChatActivity activity = (ChatActivity) this.context;
                    Intrinsics.checkNotNullParameter(activity, "<this>");
                    Set expandedProviders = (Set) this.extra;
                    Intrinsics.checkNotNullParameter(expandedProviders, "expandedProviders");
                    long currentTimeMillis = System.currentTimeMillis();
                    // Ignore clicks that arrive before the minimum interval has passed
                    if (currentTimeMillis - activity.lastModelClickTime >= activity.modelClickInterval) {
                        activity.lastModelClickTime = currentTimeMillis;
                        BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ModelClickTask(modelInfo, activity, expandedProviders, currentAdapter, null));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DeliveryFailure failure = UndeliveredElements.callCatching((JobNode) this.target, this.context, null);
                if (failure != null) {
                    CoroutineExceptionHandlerKt.handleCoroutineException((CoroutineContext) this.extra, failure);
                }
                return Unit.INSTANCE;
            }
            default: {
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                TaskDispatcher dispatcher = (TaskDispatcher) this.target;
                boolean dispatchNeeded = dispatcher.isDispatchNeeded();
                WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1 observer = (WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1) this.extra;
                androidx.lifecycle.a lifecycle = (androidx.lifecycle.a) this.context;
                if (dispatchNeeded) {
                    dispatcher.dispatch(emptyContext, new LifecycleTask(lifecycle, observer, 1));
                } else {
                    lifecycle.f(observer);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
