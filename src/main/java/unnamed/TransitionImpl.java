/*
 * Implements BaseTransitionImpl over the platform android.transition classes. It adds and replaces
 * target views, walking recursively through TransitionSets; merges or groups transitions; starts
 * delayed transitions on a scene root; and attaches exit and enter listeners. Targets are changed
 * only on leaf transitions that have no id, name or type filters, so transitions that select views
 * by filter are left alone.
 */
package unnamed;

import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TransitionImpl extends BaseTransitionImpl {
    /**
     * True when the transition already selects views by id, name or type, in which case target
     * edits below are skipped.
     */
    public static boolean hasAnyTargetFilter(Transition to) {
        return !BaseTransitionImpl.isNullOrEmpty(to.getTargetIds()) || !BaseTransitionImpl.isNullOrEmpty(to.getTargetNames()) || !BaseTransitionImpl.isNullOrEmpty(to.getTargetTypes());
    }

    @Override // unnamed.BaseTransitionImpl
    public final void addTarget2(View view, Object obj) {
        ((Transition) obj).addTarget(view);
    }

    @Override // unnamed.BaseTransitionImpl
    public final void addTargets(Object to, ArrayList arrayList) {
        Transition transition = (Transition) to;
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                addTargets(transitionSet.getTransitionAt(i), arrayList);
            }
            return;
        }
        if (hasAnyTargetFilter(transition) || !BaseTransitionImpl.isNullOrEmpty(transition.getTargets())) {
            return;
        }
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            transition.addTarget((View) arrayList.get(i2));
        }
    }

    @Override // unnamed.BaseTransitionImpl
    public final void beginDelayedTransition(ViewGroup sceneRoot, Object to) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) to);
    }

    @Override // unnamed.BaseTransitionImpl
    public final Object createTransition() {
        // Always returns null, so callers get no transition object from here.
        return null;
    }

    @Override // unnamed.BaseTransitionImpl
    public final Object mergeTransitions(Object obj, Object obj2) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        if (transition != null && transition2 != null) {
            // Ordering 1 is TransitionSet.ORDERING_SEQUENTIAL, so the second transition runs after
            // the first.
            transition = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        } else if (transition == null) {
            // With one argument null the other is returned unchanged, and with both null the
            // result is null.
            transition = transition2 != null ? transition2 : null;
        }
        return transition;
    }

    @Override // unnamed.BaseTransitionImpl
    public final Object createTogether(Object obj, Object obj2) {
        // Unlike mergeTransitions, the set uses TransitionSet's default ordering, and only obj may
        // be null.
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        transitionSet.addTransition((Transition) obj2);
        return transitionSet;
    }

    @Override // unnamed.BaseTransitionImpl
    public final void addExitListener(Object obj, View view, ArrayList arrayList) {
        ((Transition) obj).addListener(new ExitTargetsListener(view, arrayList));
    }

    @Override // unnamed.BaseTransitionImpl
    public final void addEnterListener(Object obj, Object obj2, ArrayList arrayList) {
        ((Transition) obj).addListener(new EnterTargetsListener(this, obj2, arrayList));
    }

    @Override // unnamed.BaseTransitionImpl
    public final void setSharedTargets(ArrayList sharedElements, ArrayList newSharedElements) {
    }

    @Override // unnamed.BaseTransitionImpl
    public final void clearEpicenter(Object obj) {
    }

    /**
     * Replaces a leaf's targets only when they are exactly the views in arrayList, matched by
     * equal size and containsAll. Example: targets [A,B], old [B,A], new [C] gives [C], while old
     * [A] leaves [A,B] untouched.
     */
    public final void replaceTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                replaceTargets(transitionSet.getTransitionAt(i), arrayList, arrayList2);
            }
            return;
        }
        if (hasAnyTargetFilter(transition)) {
            return;
        }
        List<View> targets = transition.getTargets();
        if (targets == null || targets.size() != arrayList.size() || !targets.containsAll(arrayList)) {
            return;
        }
        // A null replacement list adds nothing, so only the removal loop runs.
        int size = arrayList2 == null ? 0 : arrayList2.size();
        for (int i2 = 0; i2 < size; i2++) {
            // New targets are added before old ones are removed; a view in both lists is therefore
            // added and then removed.
            transition.addTarget((View) arrayList2.get(i2));
        }
        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
            transition.removeTarget((View) arrayList.get(size2));
        }
    }
}
