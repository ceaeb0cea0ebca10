/*
 * Handles the buttons of the AI chat settings screen through one listener class whose constructor
 * argument type picks the action, so each button gets its own instance. The activity is the
 * receiver for all work and supplies preferences, prompt lists, buttons, layouts and
 * lifecycleScope. Dialog branches inflate a layout, fill it from stored state and hand the dialog
 * itself to the listeners they attach. Network-bound branches first validate input or
 * connectivity, disable the tapped button and then launch a coroutine that does the rest.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.galrenor.R
import com.galrenor.ai.AiChatSettingsActivity
import com.galrenor.ai.ProfileActivity
import com.galrenor.settings.SettingsActivity

import kotlinx.coroutines.launch
import unnamed.ActionClickListener3 as AvatarClickListener

import java.util.Locale
import java.util.regex.Pattern
import com.google.android.material.bottomsheet.BottomSheetDialog

// One listener for the buttons of the AI chat settings screen; type selects the button.
class ClickHandler(private val activity: AiChatSettingsActivity, private val type: Int) :
    View.OnClickListener {
    /**
     * v is ignored, since the action depends only on type; any type not matched by 0 to 8,
     * negative values included, falls to the final else branch.
     */
    override fun onClick(v: View?) {
        activity.apply {
            when (type) {
                0 -> {
                    val intent2 = Intent(
                        this, SettingsActivity::class.java
                    ).apply {
                        // REORDER_TO_FRONT brings an existing SettingsActivity instance forward
                        // instead of stacking a second one, and the extra marks that the screen
                        // was opened from here.
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        putExtra("from_chat_settings", true)
                    }
                    // The new screen slides in from the right while the current one stays still;
                    // the profile screen in type 5 uses the same animation pair.
                    startActivity(
                        intent2, ActivityOptions.makeCustomAnimation(
                            this, R.anim.custom_slide_in_right, R.anim.custom_no_animation
                        ).toBundle()
                    )
                }

                1 -> {
                    val dialog = BottomSheetDialog(this)
                    val dialogView = layoutInflater.inflate(R.layout.r_aby, null)
                    dialog.setContentView(dialogView)
                    val prefs1 = defaultPrefs
                    // A missing key falls back to input and the elvis covers a null stored value,
                    // so currentScreen is never null; a stored value other than the three checked
                    // below leaves every radio unchecked.
                    val currentScreen = prefs1.getString("default_screen", "input") ?: "input"
                    val screenInput = dialogView.findViewById<LinearLayout>(R.id.screen_input)
                    val screenCalculator =
                        dialogView.findViewById<LinearLayout>(R.id.screen_calculator)
                    val screenAiChat = dialogView.findViewById<LinearLayout>(R.id.screen_ai_chat)
                    val radioInput =
                        dialogView.findViewById<MaterialRadioButton>(R.id.radio_input_screen)
                    val radioCalculator =
                        dialogView.findViewById<MaterialRadioButton>(R.id.radio_calculator_screen)
                    val radioAiChat =
                        dialogView.findViewById<MaterialRadioButton>(R.id.radio_ai_chat_screen)
                    val titleInput = dialogView.findViewById<TextView>(R.id.text_input_screen)
                    val titleCalculator =
                        dialogView.findViewById<TextView>(R.id.text_calculator_screen)
                    val titleAiChat = dialogView.findViewById<TextView>(R.id.text_ai_chat_screen)
                    // Titles are taken from entries by position, so the array must hold at least
                    // three items in the order input, calculator, AI chat, or indexing throws.
                    val entries = resources.getStringArray(R.array.default_screen_entries)
                    titleInput.text = entries[0]
                    titleCalculator.text = entries[1]
                    titleAiChat.text = entries[2]
                    radioInput.isChecked = currentScreen == "input"
                    radioCalculator.isChecked = currentScreen == "calculator"
                    radioAiChat.isChecked = currentScreen == "ai_chat"
                    // Each row's listener receives the entries, the dialog and the row's index,
                    // which matches the entries position used for its title.
                    screenInput.setOnClickListener(ScreenOptionListener(this, entries, dialog, 0))
                    screenCalculator.setOnClickListener(
                        ScreenOptionListener(
                            this, entries, dialog, 1
                        )
                    )
                    screenAiChat.setOnClickListener(ScreenOptionListener(this, entries, dialog, 2))
                    dialog.show()
                }

                2 -> {
                    // Types 2 and 3 differ only in the step passed to cyclePrompt: -1 here, 1 for
                    // the other button.
                    cyclePrompt(-1)
                }

                3 -> {
                    cyclePrompt(1)
                }

                4 -> {
                    // Custom and system prompts live in separate lists, both read at promptIndex,
                    // so the index must be valid for whichever list this flag selects or the
                    // lookup throws.
                    if (customPromptSelected) {
                        // The index is captured once and handed to the save and delete listeners,
                        // so they act on the prompt that was shown even if promptIndex changes
                        // while the dialog is open.
                        val currentIndex = promptIndex
                        val customPrompt = customPrompts[currentIndex]
                        val composeThisActivity = this
                        val dialogView = layoutInflater.inflate(R.layout.r_adi, null)
                        val builder = AlertDialog.Builder(composeThisActivity).apply {
                            setView(dialogView)
                        }
                        val dialog = builder.create().apply {
                            window?.setBackgroundDrawableResource(R.drawable.color_transparent)
                        }
                        val nameInput = dialogView.findViewById<EditText>(R.id.prompt_name_input)
                        val textInput = dialogView.findViewById<EditText>(R.id.prompt_text_input)
                        val saveButton = dialogView.findViewById<Button>(R.id.save_button)
                        val cancelButton = dialogView.findViewById<Button>(R.id.cancel_button)
                        val deleteButton = dialogView.findViewById<Button>(R.id.delete_button)
                        // Both branches inflate the same layout; only the custom-prompt branch
                        // makes the delete button visible and wires a listener to it.
                        deleteButton.visibility = View.VISIBLE
                        nameInput.setText(customPrompt.name)
                        textInput.setText(customPrompt.text)
                        saveButton.setOnClickListener(
                            PromptSaveListener(
                                nameInput, textInput, this, currentIndex, dialog
                            )
                        )
                        deleteButton.setOnClickListener(
                            QuickModeClickListener(
                                this, currentIndex, dialog, 2
                            )
                        )
                        cancelButton.setOnClickListener(DialogButtonListener(dialog, 15))
                        dialog.show()
                    } else {
                        // System prompts keep names and texts in the separate lists promptNames
                        // and systemPrompts, read at the same index.
                        val promptTexts = systemPrompts
                        val currentIndex = promptIndex
                        val promptText = promptTexts[currentIndex]
                        val composeThisActivity = this
                        val dialogView = layoutInflater.inflate(R.layout.r_adi, null)
                        val builder = AlertDialog.Builder(composeThisActivity).apply {
                            setView(dialogView)
                        }
                        val dialog = builder.create().apply {
                            window?.setBackgroundDrawableResource(R.drawable.color_transparent)
                        }
                        val nameInput = dialogView.findViewById<EditText>(R.id.prompt_name_input)
                        val textInput = dialogView.findViewById<EditText>(R.id.prompt_text_input)
                        val saveButton = dialogView.findViewById<Button>(R.id.save_button)
                        val cancelButton = dialogView.findViewById<Button>(R.id.cancel_button)
                        nameInput.setText(promptNames[promptIndex])
                        textInput.setText(promptText)
                        // Saving here goes through a different listener that receives no index,
                        // and the cancel listener is given a different number than in the custom
                        // branch.
                        saveButton.setOnClickListener(
                            DialogClickListener4(
                                nameInput, textInput, this, dialog, 2
                            )
                        )
                        cancelButton.setOnClickListener(DialogButtonListener(dialog, 13))
                        dialog.show()
                    }
                }

                5 -> {
                    startActivity(
                        Intent(this, ProfileActivity::class.java), ActivityOptions.makeCustomAnimation(
                            this, R.anim.custom_slide_in_right, R.anim.custom_no_animation
                        ).toBundle()
                    )
                }

                6 -> {
                    // Whitespace is trimmed before both checks, so a field holding only spaces is
                    // reported as empty rather than as badly formatted.
                    val promoCode = galrenorLicenseInput.text.toString().trim()
                    if (promoCode.isEmpty()) {
                        showToast(R.string.error_promo_code_required)
                    } else {
                        // matches() requires the whole input to fit, so the text must end with
                        // four groups of four ASCII letters or digits joined by hyphens, with any
                        // prefix accepted: ABCD-1234-EFGH-5678 and X ABCD-1234-EFGH-5678 pass,
                        // ABC-1234-EFGH-5678 fails.
                        val promoPattern =
                            Pattern.compile(".*[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}$")
                        if (!promoPattern.matcher(promoCode).matches()) {
                            showToast(R.string.error_invalid_promo_code_format)
                        } else {
                            // The verify button is disabled before the coroutine starts, so
                            // repeated taps cannot launch parallel verifications; this handler
                            // never turns it back on.
                            galrenorVerifyButton.isEnabled = false
                            lifecycleScope.launch(
                                block = VerifyButtonCoroutine(
                                    this, promoCode
                                )
                            )
                        }
                    }
                }

                7 -> {
                    val dialog2 = BottomSheetDialog(this)
                    val dialogView = layoutInflater.inflate(R.layout.r_abx, null)
                    dialog2.setContentView(dialogView)
                    val avatarGridLayout = dialogView.findViewById<GridLayout>(R.id.avatar_grid)
                    val sharedPrefs = prefs
                    // ai_avatar is read from prefs rather than defaultPrefs as in type 1 and
                    // defaults to robot when absent or null; it decides only which label is
                    // highlighted.
                    val selectedKey = sharedPrefs.getString("ai_avatar", "robot") ?: "robot"
                    // One clickable cell is built per avatar option in list order, holding an icon
                    // above its label.
                    avatarOptions.forEach { option ->
                        val outerLayout = LinearLayout(this.apply {
                            this
                        }).apply {
                            orientation = LinearLayout.VERTICAL
                            gravity = Gravity.CENTER
                            // Padding, margins and the 80 by 80 icon size are raw pixel values, so
                            // their size on screen varies with display density.
                            setPadding(16, 16, 16, 16)
                            layoutParams = GridLayout.LayoutParams().apply {
                                // Zero width with a column weight of 1 makes the cells in a row
                                // share the grid width equally.
                                width = 0
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                                columnSpec = GridLayout.spec(
                                    GridLayout.UNDEFINED, 1.0f
                                )
                                setMargins(8, 8, 8, 8)
                            }
                            isClickable = true
                            isFocusable = true
                            foreground = resources.getDrawable(R.drawable.avatar_item_ripple, null)
                            background = resources.getDrawable(R.drawable.rounded_edittext_bg, null)
                        }
                        val imageView = ImageView(this@apply).apply {
                            setImageResource(option.iconRes)
                            layoutParams = LinearLayout.LayoutParams(80, 80)
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        val textView = TextView(this@apply).apply {
                            text = getString(option.labelRes)
                            textSize = 12f
                            setTextColor(
                                resources.getColor(R.color.text_color_alpha, null)
                            )
                            gravity = Gravity.CENTER
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                topMargin = 8
                            }
                            // For the stored avatar, primary color and bold type are applied after
                            // the default color, so they override it.
                            if (option.key == selectedKey) {
                                setTextColor(
                                    activity.resources.getColor(R.color.color_primary, null)
                                )
                                setTypeface(null, Typeface.BOLD)
                            }
                        }
                        outerLayout.addView(imageView)
                        outerLayout.addView(textView)
                        // Each cell's listener is given its own option together with the sheet.
                        outerLayout.setOnClickListener(AvatarClickListener(option, this, dialog2, 4))
                        avatarGridLayout.addView(outerLayout)
                    }
                    dialog2.show()
                }

                8 -> {
                    // The user's state is first reduced to one action: not logged in shows a login
                    // dialog, a missing or blank email shows a toast, an unsupported country shows
                    // a region dialog, and otherwise the URL built with the email and country is
                    // opened.
                    val userState = SubscriptionManager.instance.loadUserState(this)
                    val action: SubscriptionAction = if (!userState.isLoggedIn) {
                        ShowLogin
                    } else {
                        val email = userState.email
                        // isNotBlank also rejects an email of only spaces, unlike the final
                        // branch, which rejects only null or empty.
                        if (email?.isNotBlank() == true) {
                            // Uppercasing with Locale.ROOT keeps the result independent of the
                            // device language; the code is computed before the support check
                            // because the region dialog shows it.
                            val countryCode = SubscriptionManager.instance.getUserCountryCode(this)
                                .uppercase(Locale.ROOT)
                            if (!SubscriptionManager.instance.isSupportedCountry(this)) {
                                RegionBlocked(countryCode)
                            } else {
                                UrlSuccess2(
                                    ResultUtils.buildUrl(
                                        "https://billing.example/gift/ru", listOf(
                                            ButtonAction("email", email),
                                            ButtonAction("country", countryCode)
                                        )
                                    )
                                )
                            }
                        } else {
                            ShowNoEmail
                        }
                    }
                    if (action is UrlSuccess2) {
                        val customTabsBuilder = CustomTabsBuilder()
                        // The title-visibility extra is set on the builder's intent before
                        // build(), and the URL is set as data on the built intent just before it
                        // starts.
                        customTabsBuilder.intent.putExtra(
                            "android.support.customtabs.extra.TITLE_VISIBILITY",
                            1
                        )
                        val customTabsIntent = customTabsBuilder.build()
                        customTabsIntent.intent.data = Uri.parse(action.url)
                        startActivity(customTabsIntent.intent, customTabsIntent.bundle)
                    } else if (action is ShowLogin) {
                        val composeThisActivity = this
                        val dialogView = layoutInflater.inflate(R.layout.r_adn, null)
                        val builder = AlertDialog.Builder(composeThisActivity).apply {
                            setView(dialogView)
                            setCancelable(true)
                        }
                        val dialog = builder.create().apply {
                            window?.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        dialogView.findViewById<MaterialButton>(R.id.dialog_login_button)
                            .setOnClickListener(ManageSubscriptionListener(dialog, this, 0))
                        dialogView.findViewById<MaterialButton>(R.id.dialog_cancel_button)
                            .setOnClickListener(DialogButtonListener(dialog, 14))
                        dialog.show()
                    } else if (action is ShowNoEmail) {
                        val message = getString(R.string.error_no_email)
                        // The toast kept in currentToast is cancelled first, so repeated taps
                        // replace the message instead of queuing toasts, and the new one is stored
                        // for next time.
                        currentToast?.cancel()
                        val newToast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
                        newToast.show()
                        currentToast = newToast
                    } else if (action is RegionBlocked) {
                        val country = action.country
                        val composeBuilder = AlertDialog.Builder(this).apply {
                            setTitle(getString(R.string.region_not_supported_title))
                            setMessage(
                                getString(R.string.region_not_supported_message, country))
                            // A null listener on the positive button means tapping OK only
                            // dismisses the dialog.
                            setPositiveButton(getString(R.string.ok), null)
                        }
                        composeBuilder.create().show()
                    }
                }

                else -> {
                    // The last branch needs a stored email, then a network reporting internet
                    // capability; either check failing shows a toast and launches nothing.
                    val userState = SubscriptionManager.instance.loadUserState(this)
                    val email = userState.email
                    if (email == null || email.length == 0) {
                        showToast(R.string.error_promo_code_email_required)
                    } else {
                        val connectivityManager =
                            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val network = connectivityManager.activeNetwork
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        // No active network, no capabilities for it, or no INTERNET capability all
                        // count as offline; that capability says the network should reach the
                        // internet, not that it has been verified to.
                        if (network == null || capabilities == null || !capabilities.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET
                            )
                        ) {
                            showToast(R.string.no_internet_connection)
                        } else {
                            // As with verification, the button is disabled before loading starts
                            // and is not re-enabled here, so repeated taps start only one load.
                            myPromoCodesButton.isEnabled = false
                            lifecycleScope.launch(
                                block = PromoCodeLoader(
                                    this
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
