/*
 * One two-argument function whose caseIndex picks both the behaviour and how receiver is cast.
 * Cases 0 and 1 open drop-down popup menus for a chat session and a history entry, case 2 hands
 * LaTeX to MainActivity, and case 3 adds or removes a model in the provider settings. The default
 * case is a fold step over a coroutine context that checks emissions against a SafeCollector's
 * collect context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrenor.R;
import com.galrenor.ai.AiProviderSettingsActivity;
import com.galrenor.ai.ChatActivity;
import com.galrenor.solver.MainActivity;

import java.util.ArrayList;

public final class MenuPopupLambda extends LambdaBase implements Function2 {
   public final int caseIndex;
   public final Object receiver;

   public MenuPopupLambda(int caseIndex, Object receiver) {
      super(2);
      this.caseIndex = caseIndex;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int pinIcon = R.drawable.ic_pin;
      int pinText = R.string.pin;
      Unit unit = Unit.INSTANCE;
      Object found = null;
      Object receiver = this.receiver;
      switch (this.caseIndex) {
         case 0: {
            View view = (View) p1;
            ChatSession session = (ChatSession) p2;
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(session, "session");
            // The receiver must be a ChatActivity here, or the cast throws ClassCastException.
            ChatActivity activity = (ChatActivity) receiver;
            Intrinsics.checkNotNullParameter(activity, "<this>");
            View menuView = activity.getLayoutInflater().inflate(R.layout.r_aht, null);
            // -2 is WRAP_CONTENT for both width and height, so the popup sizes itself to the
            // inflated menu. The last argument makes it focusable.
            PopupWindow window = new PopupWindow(menuView, -2, -2, true);
            View pinItem = menuView.findViewById(R.id.menu_pin_chat);
            Intrinsics.checkNotNullExpressionValue(pinItem, "findViewById(...)");
            // The pin state picks the item's look: a pinned session shows the unpin icon and text,
            // and an unpinned one shows pin.
            boolean pinned = session.pinned;
            // Each of the three items gets its own PopupClickListener sharing the same session and
            // window, told apart by index 0 (pin), 1 (rename) and 2 (delete).
            PopupMenuItems.bind(activity, pinItem, pinned ? R.drawable.ic_unpin : pinIcon,
                  pinned ? R.string.unpin : pinText, new PopupClickListener(activity, session, window, 0));
            View renameItem = menuView.findViewById(R.id.menu_rename_chat);
            Intrinsics.checkNotNullExpressionValue(renameItem, "findViewById(...)");
            PopupMenuItems.bind(activity, renameItem, R.drawable.ic_edit, R.string.rename,
                  new PopupClickListener(activity, session, window, 1));
            View deleteItem = menuView.findViewById(R.id.menu_delete_chat);
            Intrinsics.checkNotNullExpressionValue(deleteItem, "findViewById(...)");
            PopupMenuItems.bind(activity, deleteItem, R.drawable.ic_clear_all, R.string.delete,
                  new PopupClickListener(activity, session, window, 2));
            window.setElevation(8.0F);
            window.setOutsideTouchable(true);
            window.setFocusable(true);
            window.showAsDropDown(view, 0, 0);
            return unit;
         }
         case 1: {
            View view = (View) p1;
            ListItem2 history = (ListItem2) p2;
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(history, "history");
            HistoryController controller = (HistoryController) receiver;
            View menuView = controller.activity.getLayoutInflater().inflate(R.layout.r_ahv, null);
            PopupWindow window = new PopupWindow(menuView, -2, -2, true);
            View pinItem = (LinearLayout) menuView.findViewById(R.id.menu_pin_history);
            // Both menu items reuse the ids menu_icon and menu_text, so the lookup has to be
            // scoped to the item view rather than menuView.
            ImageView pinIconView = (ImageView) pinItem.findViewById(R.id.menu_icon);
            TextView pinTextView = (TextView) pinItem.findViewById(R.id.menu_text);
            if (history.pinned) {
               pinTextView.setText(R.string.unpin);
               pinIconView.setImageResource(R.drawable.ic_unpin);
            } else {
               pinTextView.setText(R.string.pin);
               pinIconView.setImageResource(R.drawable.ic_pin);
            }

            View deleteItem = (LinearLayout) menuView.findViewById(R.id.menu_delete_history);
            ((ImageView) deleteItem.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_clear_all);
            ((TextView) deleteItem.findViewById(R.id.menu_text)).setText(R.string.delete);
            pinItem.setOnClickListener(new HistoryMenuClickListener(controller, history, window, 0));
            deleteItem.setOnClickListener(new HistoryMenuClickListener(controller, history, window, 1));
            window.setElevation(8.0F);
            window.setOutsideTouchable(true);
            window.setFocusable(true);
            window.showAsDropDown(view, 0, 0);
            return unit;
         }
         case 2: {
            String latex = (String) p1;
            // Unboxing throws NullPointerException if p2 is null.
            boolean booleanValue = (Boolean) p2;
            MainActivity mainActivity = (MainActivity) receiver;
            // The action is not run here. It is wrapped and passed to runWithPendingLatex, which
            // decides when it runs.
            ActionLauncher launcher = new ActionLauncher(mainActivity, latex, booleanValue, 1);
            mainActivity.runWithPendingLatex(launcher);
            return unit;
         }
         case 3: {
            AiModel model = (AiModel) p1;
            boolean selected = (Boolean) p2;
            Intrinsics.checkNotNullParameter(model, "model");
            AiProviderSettingsActivity settings = (AiProviderSettingsActivity) receiver;
            String modelId = model.id;
            // Deselecting matches by id, not identity, so a different AiModel object with the same
            // id is still removed. Only the first match is removed, and nothing happens if none is
            // found.
            if (!selected) {
               for (Object candidate : settings.selectedModels) {
                  if (Intrinsics.areEqual(((AiModel) candidate).id, modelId)) {
                     found = candidate;
                     break;
                  }
               }

               AiModel existing = (AiModel) found;
               if (existing != null) {
                  settings.removeSelectedModel(existing);
               }
               return unit;
            }

            ArrayList list = settings.selectedModels;
            // Nothing to do when the model is already selected
            for (Object candidate : list) {
               if (Intrinsics.areEqual(((AiModel) candidate).id, modelId)) {
                  return unit;
               }
            }

            list.add(model);
            SelectedModelsAdapter adapter = settings.selectedModelsAdapter;
            if (adapter == null) {
               // The lateinit adapter throws UninitializedPropertyAccessException if it has not
               // been set.
               Intrinsics.throwUninitializedPropertyAccessException("selectedModelsAdapter");
               throw null;
            }
            // The new model sits at the end of the list. For example, a list that grows to 4
            // entries reports a one-item insert at position 3. The UI refresh and save then follow
            // the adapter update.
            int position = list.size() - 1;
            adapter.notifyItemRangeInserted(position, 1);
            settings.updateSelectedModelsUi();
            settings.saveSelectedModels();
            return unit;
         }
         default: {
            // The fold step pairs each element of the emitting context with the element under the
            // same key in the collect context. A matching element adds 1 to the running count, and
            // a mismatch resets it to Integer.MIN_VALUE. For example, two matches from 0 give 2,
            // while a mismatch followed by a match gives Integer.MIN_VALUE + 1, which stays
            // negative.
            int count = ((Number) p1).intValue();
            CoroutineContext.Element element = (CoroutineContext.Element) p2;
            CoroutineContext.Key key = element.getKey();
            CoroutineContext.Element collectElement = ((SafeCollector) receiver).collectContext.get(key);
            // For the Job key, identity with the collector's job is not required. The emitting job
            // is accepted if its nearest ancestor that is not a ScopeCoroutine is the collect job
            // itself.
            if (key == Job.Key) {
               Job collectJob = (Job) collectElement;
               // Walk up to the first parent that is not a scoped job
               for (Job job = (Job) element; job != null; job = job.getParent()) {
                  if (job == collectJob || !(job instanceof ScopeCoroutine)) {
                     found = job;
                     break;
                  }
               }
               if (found != collectJob) {
                  throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                        + found + ", expected child of " + collectJob
                        + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        .toString());
               }
               // When the collect context has no Job, the walk must end at null for the check to
               // pass, and the count is left unchanged.
               return collectJob != null ? count + 1 : count;
            }
            return element != collectElement ? Integer.MIN_VALUE : count + 1;
         }
      }
   }
}
