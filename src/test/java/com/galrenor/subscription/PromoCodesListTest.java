package com.galrenor.subscription;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galrenor.R;

import unnamed.PromoCodeViewHolder;
import unnamed.PromoPageAdapter;
import unnamed.UserPromoCode;

/** The user's promo codes as the list shows them: a pending code and a used one. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodesListTest {
    @Test
    public void codesShowTheirState() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App);
        PromoPageAdapter adapter = new PromoPageAdapter(1, Arrays.asList(
                new UserPromoCode("PREM-THRE-MNTH-0003", "premium", 3, true, true, "2026-11-02T10:00:00.000Z", null, "pay-1"),
                new UserPromoCode("BASI-CONE-MNTH-0001", "basic", 1, false, false, "2026-10-01T10:00:00.000Z", null, null)));
        FrameLayout parent = new FrameLayout(context);

        PromoCodeViewHolder pending = (PromoCodeViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder((RecyclerView.ViewHolder) pending, 0);
        assertEquals("PREM-THRE-MNTH-0003", pending.getCodeText().getText().toString());
        assertEquals(context.getString(R.string.promo_status_pending), pending.getStatusText().getText().toString());
        assertEquals(context.getString(R.string.plan_premium), pending.getPlanText().getText().toString());
        assertEquals("3 months", pending.getMonthsText().getText().toString());

        PromoCodeViewHolder used = (PromoCodeViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder((RecyclerView.ViewHolder) used, 1);
        assertEquals(context.getString(R.string.promo_status_used), used.getStatusText().getText().toString());
    }
}
