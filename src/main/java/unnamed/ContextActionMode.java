/*
 * Implements an action mode that shows its title, subtitle and custom view in an
 * ActionBarContextView and forwards menu preparation, item clicks and destruction to an
 * ActionMode.Callback. No constructor fills the public fields, so context, contextView, callback
 * and menu must be assigned before any other method runs. The class also acts as the menu's
 * callback: onCreateMenu and onActionItemClicked route menu events back through this same action
 * mode.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ContextActionMode extends ActionMode implements ActionModeCallback {
    public Context context;
    public ActionBarContextView contextView;
    public ActionMode.Callback callback;
    /**
     * Set by the first finish call; later calls return early, so onDestroyActionMode fires at most
     * once.
     */
    public boolean finished;
    public MenuBuilder menu;
    /**
     * Held weakly, so getCustomView returns null once the view has been collected as well as when
     * none was set.
     */
    public WeakReference<View> customViewRef;

    @Override // unnamed.BaseActionMode
    public final void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override // unnamed.BaseActionMode
    public final View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override // unnamed.BaseActionMode
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override // unnamed.BaseActionMode
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on every call, tied to the context view's context rather than
        // the context field.
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override // unnamed.BaseActionMode
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override // unnamed.BaseActionMode
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override // unnamed.BaseActionMode
    public final void invalidate() {
        MenuBuilder actionMenu = this.menu;
        // Re-runs the callback's prepare step against the same menu instance each time.
        this.callback.onPrepareActionMode(this, actionMenu);
    }

    @Override // unnamed.BaseActionMode
    public final boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override // unnamed.BaseActionMode
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override // unnamed.BaseActionMode
    public final void setSubtitle(int i) {
        // Resolves the resource id through the context field, then takes the CharSequence path;
        // setTitle(int) works the same way.
        setSubtitle(this.context.getString(i));
    }

    @Override // unnamed.BaseActionMode
    public final void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override // unnamed.BaseActionMode
    public final void setTitle(int i) {
        setTitle(this.context.getString(i));
    }

    @Override // unnamed.BaseActionMode
    public final void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }

    @Override // unnamed.BaseActionMode
    public final void setTitleOptionalHint(boolean z) {
        // Updates both the base class hint and the context view, so the two stay in agreement.
        super.setTitleOptionalHint(z);
        this.contextView.setTitleOptional(z);
    }

    @Override // unnamed.ActionModeCallback
    public final void onCreateMenu(MenuBuilder actionMenu) {
        invalidate();
        this.contextView.showOverflowMenu();
    }

    @Override // unnamed.ActionModeCallback
    public final boolean onActionItemClicked(MenuBuilder actionMenu, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }
}
