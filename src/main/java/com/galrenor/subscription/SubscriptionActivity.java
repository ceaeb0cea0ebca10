/*
 * Builds a subscription-plans screen: it binds the toolbar, plan pager, previous/next arrows and
 * page indicator, and reads the user's tier into currentPlan. It then starts a lifecycle-scoped
 * PriceLoadTask. It seeds the static PriceStore.prices flow either from a price cache in
 * SharedPreferences or with an empty PriceState. Finally it launches a refresh job on an IO scope
 * and stores it in PriceStore.refreshJob. That job handle is static and shared, so onCreate
 * cancels any earlier one before reseeding, and onDestroy cancels it again.
 * updateNavigationButtons enables and dims the arrows by page index, and needs plans to be
 * assigned first.
 */
package com.galrenor.subscription;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenor.R;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.BoundaryFactory;
import unnamed.DelayedStateUpdater;
import androidx.activity.EdgeToEdge;
import unnamed.NavigationClickListener;
import unnamed.PriceInfo;
import unnamed.PriceLoadTask;
import unnamed.PriceState;
import unnamed.PriceStore;
import unnamed.MultiTypeAdapter;
import androidx.appcompat.app.ActionBar;
import unnamed.SubscriptionManager;
import unnamed.UserStatus;
import unnamed.ClientHost;

public final class SubscriptionActivity extends ClientHost {
    public static final int $stable = 0;
    public static final int DEFAULT_VALUE = 0;
    public MaterialToolbar toolbar;
    public ViewPager2 plansPager;
    public ImageButton previousButton;
    public ImageButton nextButton;
    public LinearLayout pageIndicator;

    public BoundaryFactory billingHandler;
    public MultiTypeAdapter purchaseHelper;

    /**
     * Holds "free" only until onCreate replaces it with the stored tier in lower case.
     */
    public String currentPlan = "free";
    /**
     * Must be assigned before updateNavigationButtons runs; if it is still null, that method
     * throws UninitializedPropertyAccessException.
     */
    public List plans;

    /**
     * Kept so onDestroy can cancel the price load explicitly as well as through the lifecycle
     * scope.
     */
    public Job priceLoadJob;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.r_abt);

        // Edge-to-edge drawing is enabled only on API 34 and above; older versions keep the
        // default window insets.
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdge.enable(this);
        }
        this.billingHandler = new BoundaryFactory(25);

        View findViewById = findViewById(R.id.topAppBar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.toolbar = (MaterialToolbar) findViewById;
        View findViewById2 = findViewById(R.id.plans_view_pager);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.plansPager = (ViewPager2) findViewById2;
        View findViewById3 = findViewById(R.id.btn_previous_plan);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.previousButton = (ImageButton) findViewById3;
        View findViewById4 = findViewById(R.id.btn_next_plan);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.nextButton = (ImageButton) findViewById4;
        View findViewById5 = findViewById(R.id.page_indicator);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.pageIndicator = (LinearLayout) findViewById5;

        MaterialToolbar materialToolbar = this.toolbar;
        // Reproduces Kotlin's lateinit check: a null field throws
        // UninitializedPropertyAccessException naming the property rather than a plain
        // NullPointerException.
        if (materialToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setToolbar(materialToolbar);
        ActionBar actionBar = supportBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 0));

        UserStatus UserStatus = SubscriptionManager.loadUserState(SubscriptionManager.instance, this);
        Locale locale = Locale.ROOT;
        // Locale.ROOT makes the lower-casing independent of the device language, so the same tier
        // string always gives the same currentPlan.
        String lowerCase = UserStatus.subscriptionTier.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        this.currentPlan = lowerCase;

        // Because this coroutine runs in the activity's lifecycle scope, it is also cancelled when
        // the activity is destroyed.
        this.priceLoadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PriceLoadTask(this, null));
        MutableStateFlow MutableStateFlow = PriceStore.prices;
        // PriceStore.refreshJob outlives any single activity, so a refresh left over from an
        // earlier screen is stopped before the flow is reseeded below.
        Job refreshJob = PriceStore.refreshJob;
        if (refreshJob != null) {
            refreshJob.cancel(null);
        }
        // Records whether cached prices reached the flow; the flag decides which seed state is
        // used and is passed to DelayedStateUpdater.
        boolean loadFromLocalStorage = false;
        try {
            // Any exception on this path, from reading the JSON through parsing and formatting,
            // skips the flag and falls through to the empty-state branch.
            String string = this.getSharedPreferences("subscription_price_prefs", Context.MODE_PRIVATE).getString("cached_prices_json", null);
            if (string != null) {
                PriceInfo price = PriceStore.parse(new JSONObject(string));
                PriceState stateLoaded = new PriceState("0".concat(PriceStore.formatCurrency(price.currencyCode)), price.price, price.currencyCode, false, false, true);
                MutableStateFlow.setValue(stateLoaded);
                loadFromLocalStorage = true;
            }
        } catch (Exception unused) {
            // a broken cache falls back to an empty price state
        }
        // With no usable cache the flow is reset to a default PriceState; otherwise the cached
        // state just set is copied through copyWithLoading with true.
        if (!loadFromLocalStorage) {
            MutableStateFlow.setValue(new PriceState());
        } else {
            MutableStateFlow.setValue(PriceState.copyWithLoading((PriceState) MutableStateFlow.getValue(), true));
        }

        CoroutineDispatcher include = Dispatchers.getDefault();
        // This scope is created fresh on the IO dispatcher and is not tied to the lifecycle, which
        // is why the job is stored and cancelled by hand in onDestroy and in the next onCreate.
        PriceStore.refreshJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedStateUpdater(10L, loadFromLocalStorage, this, null));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels both the screen's own load and the shared refresh so neither keeps running after
        // the activity is gone.
        Job wm = this.priceLoadJob;
        if (wm != null) {
            wm.cancel(null);
        }
        Job refreshJob = PriceStore.refreshJob;
        if (refreshJob != null) {
            refreshJob.cancel(null);
        }
        if (this.billingHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHandler");
            throw null;
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // The slide-out transition is applied only below API 34; on 34 and above the system
        // default exit animation is left in place.
        if (Build.VERSION.SDK_INT < 34) {
            this.overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        if (this.billingHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHandler");
            throw null;
        }
    }

    /**
     * Uses i as the current page index. For example, with 3 plans, i = 0 disables and dims (alpha
     * 0.3) the previous arrow, and i = 2 does the same to the next arrow. With an empty plans
     * list, size - 1 is -1, so the next arrow is disabled for any non-negative i.
     */
    public final void updateNavigationButtons(int i) {
        ImageButton imageButton = this.previousButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPrevious");
            throw null;
        }
        imageButton.setEnabled(i > 0);
        ImageButton imageButton2 = this.nextButton;
        if (imageButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
            throw null;
        }
        List list = this.plans;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("plans");
            throw null;
        }
        // z follows the same rule as the next arrow's enabled state, so its alpha matches: full
        // when another page follows, 0.3 on the last page.
        boolean z = true;
        imageButton2.setEnabled(i < list.size() - 1);
        ImageButton imageButton3 = this.previousButton;
        if (imageButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPrevious");
            throw null;
        }
        imageButton3.setAlpha(i > 0 ? 1.0f : 0.3f);
        ImageButton imageButton4 = this.nextButton;
        if (imageButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
            throw null;
        }
        List list2 = this.plans;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("plans");
            throw null;
        }
        if (i >= list2.size() - 1) {
            z = false;
        }
        imageButton4.setAlpha(z ? 1.0f : 0.3f);
    }
}
