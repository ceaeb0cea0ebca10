package com.galrenor.login

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.galrenor.R
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import kotlinx.coroutines.launch
import unnamed.AiProviderRegistry
import unnamed.Badge
import unnamed.ClientHost
import unnamed.OnboardingFeature
import unnamed.PromoPage
import unnamed.PromoPageAdapter
import unnamed.ViewStateRunnable
import unnamed.inflateModels

/**
 * Onboarding, opened by LoginActivity.openOnboarding: a pager of feature pages with dots, back and
 * next buttons and a skip text. Finishing or skipping sets app_prefs/onboarding_completed and closes
 * it, back to the screen that opened the login. Next stays disabled until the page views are inflated.
 */
class ModelRegistry : ClientHost() {
    lateinit var binding: AiProviderRegistry
    lateinit var modelList: List<PromoPage>
    val inflatedViews = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.startup_onboarding)
        binding = AiProviderRegistry(
            findViewById<ConstraintLayout>(R.id.onboarding_root), findViewById<android.widget.LinearLayout>(R.id.onboarding_bottom_bar),
            findViewById<ImageButton>(R.id.onboarding_back), findViewById<MaterialButton>(R.id.onboarding_next),
            findViewById<TextView>(R.id.onboarding_skip), findViewById<DotsIndicator>(R.id.onboarding_dots),
            findViewById<TextView>(R.id.onboarding_step), findViewById<ConstraintLayout>(R.id.onboarding_page_frame),
            findViewById<ViewPager2>(R.id.onboarding_pager)
        )
        modelList = pages()
        val pager = binding.galreNorProvider as ViewPager2
        val back = binding.openRouterProvider as ImageButton
        val next = binding.deepseekProvider as MaterialButton
        val skip = binding.openAiProvider as TextView
        val step = binding.googleProvider as TextView
        pager.adapter = PromoPageAdapter(0, modelList)
        (binding.anthropicProvider as DotsIndicator).setViewPager2(pager)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val last = position == modelList.size - 1
                back.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                next.setText(if (last) R.string.startup_onboarding_start else R.string.startup_onboarding_next)
                step.text = getString(R.string.startup_onboarding_step, position + 1, modelList.size)
                if (last) skip.post(ViewStateRunnable(skip, 0)) else skip.visibility = View.VISIBLE
            }
        })
        back.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        next.setOnClickListener {
            if (pager.currentItem < modelList.size - 1) pager.currentItem = pager.currentItem + 1 else complete()
        }
        skip.setOnClickListener { complete() }
        lifecycleScope.launch {
            inflateModels(this@ModelRegistry, layoutInflater)
            next.post(ViewStateRunnable(next, 1))
        }
    }

    /** Marks onboarding done and closes it, sliding out as the login does. */
    fun complete() {
        getSharedPreferences("app_prefs", 0).edit().putBoolean("onboarding_completed", true).apply()
        finish()
        overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right)
    }

    private fun pages(): List<PromoPage> {
        fun feature(text: Int, icon: Int, badge: Badge? = null, second: Badge? = null) =
            OnboardingFeature(getString(text), icon, badge, second, badge != null, second != null)
        return listOf(
            PromoPage(R.drawable.ic_calculator, R.string.startup_page_solve_title, R.string.startup_page_solve_subtitle, listOf(
                feature(R.string.startup_feature_keyboard, R.drawable.ic_calculator),
                feature(R.string.startup_feature_camera, R.drawable.ic_camera_padded, Badge.FREE),
                feature(R.string.startup_feature_draw, R.drawable.ic_menu_draw),
                feature(R.string.startup_feature_steps, R.drawable.ic_output)
            )),
            PromoPage(R.drawable.ic_menu_ai_chat, R.string.startup_page_ai_title, R.string.startup_page_ai_subtitle, listOf(
                feature(R.string.startup_feature_chat, R.drawable.ic_chat, Badge.FREE),
                feature(R.string.startup_feature_images, R.drawable.ic_image, Badge.BASIC),
                feature(R.string.startup_feature_internet, R.drawable.ic_internet, Badge.PREMIUM),
                feature(R.string.startup_feature_limits, R.drawable.ic_limits, Badge.BASIC, Badge.PREMIUM)
            )),
            PromoPage(R.drawable.ic_calculator, R.string.startup_page_calc_title, R.string.startup_page_calc_subtitle, listOf(
                feature(R.string.startup_feature_calculator, R.drawable.ic_calculator),
                feature(R.string.startup_feature_history, R.drawable.ic_check_circle)
            ))
        )
    }

    companion object {
        const val STATE = 0
    }
}
