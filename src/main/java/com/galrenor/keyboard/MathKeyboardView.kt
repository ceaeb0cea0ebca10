/*
 * Builds a math keyboard as a FrameLayout. The constructor inflates the layout and registers every
 * key as a group button: its hover entries (text buttons, framed image buttons or prebuilt
 * SquareButtons) go into id-keyed maps, and the key goes into one of three per-mode lists chosen
 * by keyboardMode. showButtonGroup lays a key's entries out in a row above it.
 * updateSlideSelection maps an x coordinate to one entry of that row and stores its key in
 * pressedKey, and sendPressedKey passes that key to the activity's WebView as a JavaScript call.
 * findButtonAt hit-tests only the current mode's list, so keyboardMode must match the visible
 * keyboard. refreshKeyboardLayout rebuilds the function keys when the short-function-name
 * preference changes.
 */
package com.galrenor.keyboard

import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.galrenor.R
import com.galrenor.solver.MainActivity

import unnamed.BooleanHolder
import androidx.core.content.ContextCompat as ColorResolver
import unnamed.DragTouchListener
import unnamed.FlowRelay
import unnamed.IntHolder
import unnamed.KeyPressHandler
import unnamed.KeyRepeatRunnable
import unnamed.LayoutCallback
import unnamed.LazyInitializer
import unnamed.ModeSwitchListener
import unnamed.TouchRepeatListener

/**
 * Needs a Context that resolves the keyboard's colors, layouts, dimensions and preferences; the
 * whole key set and all per-key listeners are built once, in the constructor.
 */
class MathKeyboardView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    // Background-tracking
    @JvmField var coverView: View? = null // while cover present
    /**
     * clearControlSelection deselects this view, restores its default control background and sets
     * the field to null; refreshKeyboardLayout calls it only when the field is non-null.
     */
    @JvmField var selectedControlView: View? = null // control button currently selected
    /**
     * Key tag of the entry under the finger; updateSlideSelection writes it and sendPressedKey
     * reads it, and null means there is nothing to send.
     */
    @JvmField var pressedKey: String? = null
    /**
     * Set through setKeyPressHandler; sendPressedKey sends nothing while it is null and casts it
     * to MainActivity to reach the WebView.
     */
    private var keyPressHandler: KeyPressHandler? = null
    /**
     * Assigned in setupFunctionButtons, which runs in the constructor and again in
     * refreshKeyboardLayout, so each rebuild replaces it with a new image button; enableAllButtons
     * enables it separately because hover entries belong to no group list.
     */
    lateinit var primeAnyHoverButton: NonTouchImageButton

    // Defined line for tracking line background permutations
    var lineBackgroundState = -1 // 0 -> solo (rounded both sides), 1-> left, 2-> right

    // MARK: - Config, dependencies
    val buttonGroups: List<ArrayList<View>> = List(3) { ArrayList<View>() } // 0->main, 1->func, 2->abc

    /**
     * Maps a group key's view id to the entries showButtonGroup shows; registering the same id
     * again replaces the entry, so the id, not the view object, is the identity.
     */
    val viewsByButtonId = LinkedHashMap<Int, Array<View>>()
    /**
     * Holds "left" or "right"; any value other than "left" is handled as a right-side group, whose
     * row background and finger mapping start from the right end.
     */
    val sideByButtonId = LinkedHashMap<Int, String>()
    /**
     * True when the group has more than one entry; enableButton and disableButton fade background
     * layers only for such keys.
     */
    val multiByButtonId = LinkedHashMap<Int, Boolean>()
    /**
     * Tint given to the group key, and reused by updateSlideSelection as the entry tint when the
     * row has a single entry.
     */
    val colorByButtonId = LinkedHashMap<Int, Int>()

    /**
     * Also the neutral tint updateSlideSelection gives every entry of a multi-entry row before it
     * highlights the hovered one.
     */
    val digitBackgroundColor = ColorResolver.getColor(context, R.color.keyboard_number_bg)
    /**
     * Same resource as addButtonGroup's default color; passed explicitly where a call must also
     * give a side, since side follows color positionally.
     */
    val functionBackgroundColor = ColorResolver.getColor(context, R.color.gray_lighter)
    var fracMode: String = "any"
    val enabledTextColor = ColorResolver.getColor(context, R.color.keyboard_color_alpha)

    init {
        ColorResolver.getColor(context, R.color.keyboard_gray)
    }

    /**
     * Keeps the RGB of enabledTextColor and forces alpha to 0x40 (64 of 255, about 25%), e.g.
     * 0xFF336699 becomes 0x40336699, matching the 0.25 alpha used for disabled non-text views.
     */
    val disabledTextColor = 0x40000000 or (enabledTextColor and 0xFFFFFF)

    @JvmField var autoReturnToMain: Boolean = true

    /**
     * Resolved on first use by getPrefs, which casts the value to SharedPreferences; every
     * preference read in this class goes through it.
     */
    val prefsLazy = lazy(LazyInitializer(1, context))

    // Track the layouts that hold the hover buttons
    val aboveButtonsLayout: LinearLayout
    /**
     * showButtonGroup sizes this layer to the group key plus its vertical margins and shows it
     * together with aboveButtonsLayout; hideCover hides both.
     */
    @JvmField val coverButtonLayout: LinearLayout

    /**
     * Extra height added to the hover row; at density 2.0, dpToPx(4) gives 8f, stored as 8.
     */
    val lineGapPx: Int
    /**
     * Top elevation in pixels for animateBounce, which animates up to it from 1dp.
     */
    val bounceElevation: Float
    @JvmField val smallGapPx: Double

    // Color of the hovered entry
    val selectedColor: Int

    /**
     * These keys are looked up once in the constructor and exposed again near the end of the class
     * under other names (indexKey, dxKey, primeKey).
     */
    val indexedButton: View
    val powerButton: View
    val zeroButton: View
    val infinityButton: View
    val dxButton: View
    val primeButton: View
    /**
     * Cached preference value; refreshKeyboardLayout compares the stored preference against it and
     * rebuilds only when the two differ.
     */
    var useShortFunctions: Boolean
    /**
     * Index into buttonGroups for both registration (addButtonGroup appends to this list) and hit
     * testing (findButtonAt searches only this list): 0 main, 1 functions, 2 letters.
     */
    @JvmField var keyboardMode: Int
    /**
     * Created before registration, so the same instance sits in the variable key's row and in this
     * field, and enableAllButtons can enable it.
     */
    lateinit var eHoverButton: SquareButton
    /**
     * Digit keys 0 to 9 in numeric order; numericButtons below refers to the same array.
     */
    val digitButtons: Array<View>
    @JvmField val variableButtons: Array<View>
    val calculusButtons: Array<View>
    val operatorButtons: Array<View>
    val comparisonButtons: Array<View>

    init {
        // With attachToRoot true the inflated views become children of this FrameLayout. While the
        // constructor runs the view has no parent yet, so rootView below is this view itself and
        // every lookup searches the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.r_afl, this, true)

        aboveButtonsLayout = findViewById(R.id.aboveButtonsLayout)
        coverButtonLayout = findViewById(R.id.coverButtonLayout)
        lineGapPx = dpToPx(4).toInt()
        bounceElevation = dpToPx(3)
        smallGapPx = dpToPx(1).toDouble()
        selectedColor = ColorResolver.getColor(context, R.color.selected)
        // Runs after inflation so that both recursive walks reach every inflated key.
        resetButtonStates(this)
        disableSoundEffects(this)

        indexedButton = rootView.findViewById<View>(R.id.button_indexed)
        powerButton = rootView.findViewById<View>(R.id.button_power)
        zeroButton = rootView.findViewById<View>(R.id.button0)
        infinityButton = rootView.findViewById<View>(R.id.button_inf)
        dxButton = rootView.findViewById<View>(R.id.button_dx)
        primeButton = rootView.findViewById<View>(R.id.button_prime)

        // Seeds the cache that refreshKeyboardLayout compares against.
        useShortFunctions = getPrefs().getBoolean("use_short_functions", false)
        // Every addButtonGroup call below appends to buttonGroups[keyboardMode], so the value set
        // here decides which list the main keys land in.
        keyboardMode = MODE_MAIN

        // A String entry becomes a text hover button whose key tag is the string itself; the digit
        // keys pass digitBackgroundColor, while the others get the default gray.
        addButtonGroup(rootView.findViewById(R.id.button_left_bracket), arrayOf<Any>("("))
        addButtonGroup(rootView.findViewById(R.id.button_right_bracket), arrayOf<Any>(")"))
        addButtonGroup(rootView.findViewById(R.id.button7), arrayOf<Any>("7"), digitBackgroundColor)
        addButtonGroup(rootView.findViewById(R.id.button8), arrayOf<Any>("8"), digitBackgroundColor)
        addButtonGroup(rootView.findViewById(R.id.button9), arrayOf<Any>("9"), digitBackgroundColor)
        // A single image entry still gets a hover row, so the sent key comes from the image
        // button's tag (the division sign) and not from the key's face.
        addButtonGroup(
            rootView.findViewById(R.id.button_divide),
            arrayOf<Any>(createHoverImageButton("\u00f7", R.drawable.divide))
        )
        // Two entries make this a multi-entry group, so addButtonGroup also gives the key the
        // left-side marker background.
        addButtonGroup(
            rootView.findViewById(R.id.button_frac),
            arrayOf<Any>(
                createHoverImageButton("frac", R.drawable.frac),
                createHoverImageButton("mixedfrac", R.drawable.mixedfrac)
            )
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_sqrt),
            arrayOf<Any>(
                createHoverImageButton("sqrt", R.drawable.sqrt),
                createHoverImageButton("sqrt3", R.drawable.sqrt3),
                createHoverImageButton("sqrt_any", R.drawable.sqrt_any)
            )
        )
        addButtonGroup(rootView.findViewById(R.id.button4), arrayOf<Any>("4"), digitBackgroundColor)
        addButtonGroup(rootView.findViewById(R.id.button5), arrayOf<Any>("5"), digitBackgroundColor)
        addButtonGroup(rootView.findViewById(R.id.button6), arrayOf<Any>("6"), digitBackgroundColor)
        addButtonGroup(rootView.findViewById(R.id.button_multiply), arrayOf<Any>("\u00d7"))
        addButtonGroup(
            rootView.findViewById(R.id.button_power),
            arrayOf<Any>(
                createHoverImageButton("power_2", R.drawable.power_2),
                createHoverImageButton("power_3", R.drawable.power_3),
                createHoverImageButton("power_any", R.drawable.power_any)
            )
        )
        eHoverButton = createHoverTextButton("e")
        // Mixes three strings with a prebuilt SquareButton, which addButtonGroup adds as it is.
        addButtonGroup(rootView.findViewById(R.id.button_var), arrayOf<Any>("x", "y", "t", eHoverButton))
        addButtonGroup(rootView.findViewById(R.id.button1), arrayOf<Any>("1"), digitBackgroundColor)
        addButtonGroup(rootView.findViewById(R.id.button2), arrayOf<Any>("2"), digitBackgroundColor)
        addButtonGroup(rootView.findViewById(R.id.button3), arrayOf<Any>("3"), digitBackgroundColor)
        addButtonGroup(
            rootView.findViewById(R.id.button_minus),
            arrayOf<Any>(createHoverImageButton("\u2212", R.drawable.minus))
        )
        // A text entry followed by image entries; the row shows them left to right in this order.
        addButtonGroup(
            rootView.findViewById(R.id.button_pi),
            arrayOf<Any>(
                "\u03c0",
                createHoverImageButton("pi2", R.drawable.pi2),
                createHoverImageButton("pi3", R.drawable.pi3),
                createHoverImageButton("pi4", R.drawable.pi4),
                createHoverImageButton("pi6", R.drawable.pi6)
            )
        )
        addButtonGroup(rootView.findViewById(R.id.button_percent), arrayOf<Any>("%"))
        addButtonGroup(rootView.findViewById(R.id.button0), arrayOf<Any>("0"), digitBackgroundColor)
        addButtonGroup(rootView.findViewById(R.id.button_dot), arrayOf<Any>("."), digitBackgroundColor)
        addButtonGroup(
            rootView.findViewById(R.id.button_equal),
            arrayOf<Any>(createHoverImageButton("=", R.drawable.equal))
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_plus),
            arrayOf<Any>(createHoverImageButton("+", R.drawable.plus))
        )

        // The same views registered above, gathered in numeric order for bulk enabling and
        // disabling.
        digitButtons = arrayOf(
            rootView.findViewById(R.id.button0),
            rootView.findViewById(R.id.button1),
            rootView.findViewById(R.id.button2),
            rootView.findViewById(R.id.button3),
            rootView.findViewById(R.id.button4),
            rootView.findViewById(R.id.button5),
            rootView.findViewById(R.id.button6),
            rootView.findViewById(R.id.button7),
            rootView.findViewById(R.id.button8),
            rootView.findViewById(R.id.button9)
        )

        // Collects the variable key (main list), the letter keys (letter list) and the indexed key
        // (function list), so one array can toggle them whatever the mode; letter e is not listed,
        // and letter i is in calculusButtons instead.
        variableButtons = arrayOf(
            rootView.findViewById(R.id.button_var),
            rootView.findViewById(R.id.button_letter_alpha),
            rootView.findViewById(R.id.button_letter_beta),
            rootView.findViewById(R.id.button_letter_gamma),
            rootView.findViewById(R.id.button_letter_eta),
            rootView.findViewById(R.id.button_letter_theta),
            rootView.findViewById(R.id.button_letter_mu),
            rootView.findViewById(R.id.button_letter_rho),
            rootView.findViewById(R.id.button_letter_sigma),
            rootView.findViewById(R.id.button_letter_phi),
            rootView.findViewById(R.id.button_letter_psi),
            rootView.findViewById(R.id.button_letter_a),
            rootView.findViewById(R.id.button_letter_b),
            rootView.findViewById(R.id.button_letter_c),
            rootView.findViewById(R.id.button_letter_d),
            rootView.findViewById(R.id.button_letter_f),
            rootView.findViewById(R.id.button_letter_g),
            rootView.findViewById(R.id.button_letter_h),
            rootView.findViewById(R.id.button_letter_j),
            rootView.findViewById(R.id.button_letter_k),
            rootView.findViewById(R.id.button_letter_l),
            rootView.findViewById(R.id.button_letter_m),
            rootView.findViewById(R.id.button_letter_n),
            rootView.findViewById(R.id.button_letter_o),
            rootView.findViewById(R.id.button_letter_p),
            rootView.findViewById(R.id.button_letter_q),
            rootView.findViewById(R.id.button_letter_r),
            rootView.findViewById(R.id.button_letter_s),
            rootView.findViewById(R.id.button_letter_t),
            rootView.findViewById(R.id.button_letter_u),
            rootView.findViewById(R.id.button_letter_v),
            rootView.findViewById(R.id.button_letter_w),
            rootView.findViewById(R.id.button_letter_x),
            rootView.findViewById(R.id.button_letter_y),
            rootView.findViewById(R.id.button_letter_z),
            rootView.findViewById(R.id.button_indexed)
        )

        // Mixes calculus keys with i, letter i, the degree key and the factorial key.
        calculusButtons = arrayOf(
            rootView.findViewById(R.id.button_ddx),
            rootView.findViewById(R.id.button_dy_dx),
            rootView.findViewById(R.id.button_d2y_dx),
            rootView.findViewById(R.id.button_prime),
            rootView.findViewById(R.id.button_dx),
            rootView.findViewById(R.id.button_i),
            rootView.findViewById(R.id.button_letter_i),
            rootView.findViewById(R.id.button_deg),
            rootView.findViewById(R.id.button_factorial)
        )
        val ddxButton: View = rootView.findViewById(R.id.button_ddx)
        val dydxButton: View = rootView.findViewById(R.id.button_dy_dx)
        val d2ydx2Button: View = rootView.findViewById(R.id.button_d2y_dx)
        val primeLookup: View = rootView.findViewById(R.id.button_prime)
        val dxLookup: View = rootView.findViewById(R.id.button_dx)

        // button_equal is a main key while the rest are function keys; comparisonButtons repeats
        // less, more and equal.
        operatorButtons = arrayOf(
            rootView.findViewById(R.id.button_int),
            rootView.findViewById(R.id.button_lim),
            rootView.findViewById(R.id.button_sum),
            rootView.findViewById(R.id.button_less),
            rootView.findViewById(R.id.button_more),
            rootView.findViewById(R.id.button_equal),
            rootView.findViewById(R.id.button_inf)
        )
        comparisonButtons = arrayOf(
            rootView.findViewById(R.id.button_less),
            rootView.findViewById(R.id.button_more),
            rootView.findViewById(R.id.button_equal)
        )

        // Registers the function keyboard under MODE_FUNCTIONS and returns with keyboardMode at
        // MODE_MAIN; refreshKeyboardLayout calls it again after clearing that list.
        setupFunctionButtons()

        // Letter keys go into buttonGroups[2]; each has one text entry, so none gets a marker
        // background.
        keyboardMode = MODE_ABC
        var button: View
        button = rootView.findViewById(R.id.button_letter_alpha)
        addButtonGroup(button, arrayOf<Any>("\u03B1"))
        button = rootView.findViewById(R.id.button_letter_beta)
        addButtonGroup(button, arrayOf<Any>("\u03B2"))
        button = rootView.findViewById(R.id.button_letter_gamma)
        addButtonGroup(button, arrayOf<Any>("\u03B3"))
        button = rootView.findViewById(R.id.button_letter_eta)
        addButtonGroup(button, arrayOf<Any>("\u03B7"))
        button = rootView.findViewById(R.id.button_letter_theta)
        addButtonGroup(button, arrayOf<Any>("\u03B8"))
        button = rootView.findViewById(R.id.button_letter_mu)
        addButtonGroup(button, arrayOf<Any>("\u03BC"))
        button = rootView.findViewById(R.id.button_letter_rho)
        addButtonGroup(button, arrayOf<Any>("\u03C1"))
        button = rootView.findViewById(R.id.button_letter_sigma)
        addButtonGroup(button, arrayOf<Any>("\u03C3"))
        button = rootView.findViewById(R.id.button_letter_phi)
        addButtonGroup(button, arrayOf<Any>("\u03C6"))
        button = rootView.findViewById(R.id.button_letter_psi)
        addButtonGroup(button, arrayOf<Any>("\u03C8"))
        // Latin letters:
        button = rootView.findViewById(R.id.button_letter_a)
        addButtonGroup(button, arrayOf<Any>("a"))
        button = rootView.findViewById(R.id.button_letter_b)
        addButtonGroup(button, arrayOf<Any>("b"))
        button = rootView.findViewById(R.id.button_letter_c)
        addButtonGroup(button, arrayOf<Any>("c"))
        button = rootView.findViewById(R.id.button_letter_d)
        addButtonGroup(button, arrayOf<Any>("d"))
        button = rootView.findViewById(R.id.button_letter_e)
        addButtonGroup(button, arrayOf<Any>("e"))
        button = rootView.findViewById(R.id.button_letter_f)
        addButtonGroup(button, arrayOf<Any>("f"))
        button = rootView.findViewById(R.id.button_letter_g)
        addButtonGroup(button, arrayOf<Any>("g"))
        button = rootView.findViewById(R.id.button_letter_h)
        addButtonGroup(button, arrayOf<Any>("h"))
        button = rootView.findViewById(R.id.button_letter_i)
        addButtonGroup(button, arrayOf<Any>("i"))
        button = rootView.findViewById(R.id.button_letter_j)
        addButtonGroup(button, arrayOf<Any>("j"))
        button = rootView.findViewById(R.id.button_letter_k)
        addButtonGroup(button, arrayOf<Any>("k"))
        button = rootView.findViewById(R.id.button_letter_l)
        addButtonGroup(button, arrayOf<Any>("l"))
        button = rootView.findViewById(R.id.button_letter_m)
        addButtonGroup(button, arrayOf<Any>("m"))
        button = rootView.findViewById(R.id.button_letter_n)
        addButtonGroup(button, arrayOf<Any>("n"))
        button = rootView.findViewById(R.id.button_letter_o)
        addButtonGroup(button, arrayOf<Any>("o"))
        button = rootView.findViewById(R.id.button_letter_p)
        addButtonGroup(button, arrayOf<Any>("p"))
        button = rootView.findViewById(R.id.button_letter_q)
        addButtonGroup(button, arrayOf<Any>("q"))
        button = rootView.findViewById(R.id.button_letter_r)
        addButtonGroup(button, arrayOf<Any>("r"))
        button = rootView.findViewById(R.id.button_letter_s)
        addButtonGroup(button, arrayOf<Any>("s"))
        button = rootView.findViewById(R.id.button_letter_t)
        addButtonGroup(button, arrayOf<Any>("t"))
        button = rootView.findViewById(R.id.button_letter_u)
        addButtonGroup(button, arrayOf<Any>("u"))
        button = rootView.findViewById(R.id.button_letter_v)
        addButtonGroup(button, arrayOf<Any>("v"))
        button = rootView.findViewById(R.id.button_letter_w)
        addButtonGroup(button, arrayOf<Any>("w"))
        button = rootView.findViewById(R.id.button_letter_x)
        addButtonGroup(button, arrayOf<Any>("x"))
        button = rootView.findViewById(R.id.button_letter_y)
        addButtonGroup(button, arrayOf<Any>("y"))
        button = rootView.findViewById(R.id.button_letter_z)
        addButtonGroup(button, arrayOf<Any>("z"))

        // Restored so the keyboard starts on the main keys and findButtonAt searches the main
        // list.
        keyboardMode = MODE_MAIN

        val main = findViewById<LinearLayout>(R.id.keyboard_main)
        val abc = findViewById<LinearLayout>(R.id.keyboard_abc)
        // The callback gets both keyboard containers and is attached to the main container's
        // global layout events.
        main.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutCallback(
                0,
                abc,
                main
            )
        )

        // Mapping control buttons
        val left = rootView.findViewById<View>(R.id.button_left)
        val right = rootView.findViewById<View>(R.id.button_right)
        val enter = rootView.findViewById<View>(R.id.button_enter)
        val delete = rootView.findViewById<View>(R.id.button_delete)
        // Control keys carry their key name under the same tag id as hover entries, so any code
        // reading R.id.button_key handles both kinds alike.
        left.setTag(R.id.button_key, "left")
        right.setTag(R.id.button_key, "right")
        enter.setTag(R.id.button_key, "enter")
        delete.setTag(R.id.button_key, "delete")

        // One main-thread Handler, one BooleanHolder and one KeyRepeatRunnable are shared by all
        // four control keys through a single TouchRepeatListener, so the four keys share one
        // repeat state.
        val handler = Handler(Looper.getMainLooper())
        val isRepeating = BooleanHolder(0)
        val repeaterRunnable: KeyRepeatRunnable =
            KeyRepeatRunnable(this, handler, isRepeating, 1)
        val repeatListener =
            TouchRepeatListener(this, isRepeating, handler, repeaterRunnable)
        left.setOnTouchListener(repeatListener)
        right.setOnTouchListener(repeatListener)
        enter.setOnTouchListener(repeatListener)
        delete.setOnTouchListener(repeatListener)

        // control buttons ABC/Functions:
        val funcControl = rootView.findViewById<View>(R.id.button_tofunc)
        val abcControl = rootView.findViewById<View>(R.id.button_toabc)
        val funcView = rootView.findViewById<View>(R.id.keyboard_func)
        val abcView = rootView.findViewById<View>(R.id.keyboard_abc)
        val mainView = rootView.findViewById<View>(R.id.keyboard_main)
        val isActivated = BooleanHolder(0)
        // Both mode controls share this listener and its isActivated holder, and it receives the
        // three keyboard containers to switch between.
        val switchListener: ModeSwitchListener =
            ModeSwitchListener(
                this,
                isActivated,
                funcControl,
                abcControl,
                funcView,
                abcView,
                mainView
            )
        funcControl.setOnTouchListener(switchListener)
        abcControl.setOnTouchListener(switchListener)

        // Puts the short or long labels on the tan, cot and csc keys to match the stored
        // preference.
        updateShortFunctionLabels()
    }

    /**
     * Multiplies by the display density without rounding, e.g. 3dp at density 2.75 gives 8.25f;
     * callers that need whole pixels call toInt(), which truncates.
     */
    fun dpToPx(dp: Int): Float {
        val scale = context.resources.displayMetrics.density
        return dp * scale
    }

    // Registers the function keyboard's button groups
    fun setupFunctionButtons() {
        // Sends the registrations below to buttonGroups[1]. Trigonometric and hyperbolic labels
        // come from toShortFunctionName at this moment, so a later preference change needs
        // refreshKeyboardLayout to rebuild them.
        keyboardMode = MODE_FUNCTIONS
        // Less and more become two-entry groups whose second entry is the or-equal sign.
        addButtonGroup(rootView.findViewById(R.id.button_less), arrayOf<Any>("<", "\u2264"))
        addButtonGroup(rootView.findViewById(R.id.button_more), arrayOf<Any>(">", "\u2265"))
        addButtonGroup(
            rootView.findViewById(R.id.button_abs),
            arrayOf<Any>(createHoverImageButton("abs", R.drawable.abs))
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_indexed),
            arrayOf<Any>(createHoverImageButton("indexed", R.drawable.indexed))
        )
        addButtonGroup(rootView.findViewById(R.id.button_ln), arrayOf<Any>("ln"))
        addButtonGroup(
            rootView.findViewById(R.id.button_log),
            arrayOf<Any>(
                createHoverImageButton("log_any", R.drawable.log_any),
                createHoverImageButton("log_2", R.drawable.log_2),
                createHoverImageButton("log_10", R.drawable.log_10)
            ),
            functionBackgroundColor,
            "right"
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_int),
            arrayOf<Any>(
                createHoverImageButton("int", R.drawable.resource_int),
                createHoverImageButton("defint", R.drawable.defint)
            )
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_ddx),
            arrayOf<Any>(
                createHoverImageButton("ddx", R.drawable.ddx),
                createHoverImageButton("ddy", R.drawable.ddy),
                createHoverImageButton("ddt", R.drawable.ddt),
                createHoverImageButton("dd_any", R.drawable.dd_any)
            )
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_dx),
            arrayOf<Any>(
                createHoverImageButton("dx", R.drawable.dx),
                createHoverImageButton("dy", R.drawable.dy),
                createHoverImageButton("dt", R.drawable.dt),
                createHoverImageButton("d_any", R.drawable.d_any)
            )
        )
        addButtonGroup(rootView.findViewById(R.id.button_i), arrayOf<Any>("i"))
        // For a right-side group the last entry, sin, fills the row's last slot, which
        // updateSlideSelection reaches at x = 0. With short names on, the labels become arsh, sh,
        // arsin and sin.
        addButtonGroup(
            rootView.findViewById(R.id.button_sin),
            arrayOf<Any>(
                toShortFunctionName("asinh"),
                toShortFunctionName("sinh"),
                toShortFunctionName("asin"),
                toShortFunctionName("sin")
            ),
            functionBackgroundColor,
            "right"
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_cos),
            arrayOf<Any>(
                toShortFunctionName("acosh"),
                toShortFunctionName("cosh"),
                toShortFunctionName("acos"),
                toShortFunctionName("cos")
            ),
            functionBackgroundColor,
            "right"
        )
        // Kept in a field before registration; this and every other image entry is a new view on
        // each call, so a rebuild never reuses views from the previous build.
        primeAnyHoverButton = createHoverImageButton("prime_any", R.drawable.prime_any)
        addButtonGroup(
            rootView.findViewById(R.id.button_prime),
            arrayOf<Any>(
                createHoverImageButton("prime", R.drawable.prime),
                createHoverImageButton("prime_2", R.drawable.prime_2),
                createHoverImageButton("prime_3", R.drawable.prime_3),
                primeAnyHoverButton
            )
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_dy_dx),
            arrayOf<Any>(
                createHoverImageButton("dy_dx", R.drawable.dy_dx),
                createHoverImageButton("dy_dt", R.drawable.dy_dt),
                createHoverImageButton("dx_dt", R.drawable.dx_dt),
                createHoverImageButton("d_d_any", R.drawable.d_d_any)
            )
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_d2y_dx),
            arrayOf<Any>(
                createHoverImageButton("d2y_dx", R.drawable.d2y_dx),
                createHoverImageButton("d3y_dx", R.drawable.d3y_dx),
                createHoverImageButton("d2_d_any", R.drawable.d2_d_any),
                createHoverImageButton("d3_d_any", R.drawable.d3_d_any)
            )
        )
        // Degrees and rad are plain text entries of one two-entry group.
        addButtonGroup(rootView.findViewById(R.id.button_deg), arrayOf<Any>("\u00b0", "rad"))
        addButtonGroup(
            rootView.findViewById(R.id.button_tan),
            arrayOf<Any>(
                toShortFunctionName("atanh"),
                toShortFunctionName("tanh"),
                toShortFunctionName("atan"),
                toShortFunctionName("tan")
            ),
            functionBackgroundColor,
            "right"
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_cot),
            arrayOf<Any>(
                toShortFunctionName("acoth"),
                toShortFunctionName("coth"),
                toShortFunctionName("acot"),
                toShortFunctionName("cot")
            ),
            functionBackgroundColor,
            "right"
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_sum),
            arrayOf<Any>(createHoverImageButton("sum", R.drawable.sum))
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_lim),
            arrayOf<Any>(
                createHoverImageButton("lim", R.drawable.lim),
                createHoverImageButton("lim_minus", R.drawable.lim_minus),
                createHoverImageButton("lim_plus", R.drawable.lim_plus)
            )
        )
        addButtonGroup(rootView.findViewById(R.id.button_inf), arrayOf<Any>("\u221e"))
        addButtonGroup(rootView.findViewById(R.id.button_factorial), arrayOf<Any>("!", "!!"))
        addButtonGroup(
            rootView.findViewById(R.id.button_sec),
            arrayOf<Any>(
                toShortFunctionName("asech"),
                toShortFunctionName("sech"),
                toShortFunctionName("asec"),
                toShortFunctionName("sec")
            ),
            functionBackgroundColor,
            "right"
        )
        addButtonGroup(
            rootView.findViewById(R.id.button_csc),
            arrayOf<Any>(
                toShortFunctionName("acsch"),
                toShortFunctionName("csch"),
                toShortFunctionName("acsc"),
                toShortFunctionName("csc")
            ),
            functionBackgroundColor,
            "right"
        )
        // Always leaves MODE_MAIN, whatever the mode was on entry.
        keyboardMode = MODE_MAIN
    }

    //adds a group of buttons to expand when groupButton is pressed in touch
    //widths of all buttons in group must be equal
    fun addButtonGroup(
        groupButton: View, //views count >= 1 enforced by caller
        views: Array<Any>,
        color: Int = ColorResolver.getColor(context, R.color.gray_lighter),
        side: String = "left"
    ) {
        // Appends the key to the current mode's list; registering the same key twice in one list
        // lists it twice, which refreshKeyboardLayout avoids by clearing the function list first.
        buttonGroups[keyboardMode].add(groupButton)

        // Create visible button by touch for each hover entry
        val viewArray = ArrayList<View>(views.size)
        for (obj in views) {
            if (obj is String) {
                viewArray.add(createHoverTextButton(obj))
            } else if (obj is NonTouchImageButton) {
                // Image entries are wrapped in a FrameContainer that takes an equal share of the
                // row's width (width 0, weight 1) and the full height (-1 is MATCH_PARENT).
                val frame = FrameContainer(context, null)
                frame.layoutParams = LinearLayout.LayoutParams(
                    0,
                    -1,
                    1f
                )
                // Android throws when a view that already has a parent is added again, so the
                // image button is detached from any earlier container first.
                if (obj.parent != null) {
                    (obj.parent as ViewGroup).removeView(obj)
                }
                frame.addView(obj)
                viewArray.add(frame)
            } else if (obj is SquareButton) {
                viewArray.add(obj)
            } else {
                // Any other entry type aborts registration with an exception; the group has
                // already been appended to the mode list, but no map has been written yet.
                throw IllegalArgumentException("Unsupported view type")
            }
        }

        val newViews = viewArray.toTypedArray<View>()

        // All four maps are keyed by view id, so each registration overwrites earlier values for
        // that id.
        viewsByButtonId[groupButton.id] = newViews
        sideByButtonId[groupButton.id] = side
        colorByButtonId[groupButton.id] = color
        multiByButtonId[groupButton.id] = views.size > 1
        // Tints the key's current background; for multi-entry groups that background is replaced
        // just below.
        tintBackground(groupButton, color)
        // multi-entry groups get a marker background on the side they expand to
        if (views.size > 1) {
            // setBackgroundResource can reset padding to the new drawable's own padding, so the
            // four values are saved and restored around it.
            val paddingLftTmb = groupButton.paddingLeft
            val paddingTopTmb = groupButton.paddingTop
            val paddingRTmb = groupButton.paddingRight
            val paddingBTmb = groupButton.paddingBottom
            groupButton.setBackgroundResource(
                if (side == "left") R.drawable.keyboard_button_background_marker else R.drawable.keyboard_button_background_right_marker
            )
            groupButton.setPadding(paddingLftTmb, paddingTopTmb, paddingRTmb, paddingBTmb)
        }

        // Each key gets its own relay holding the key view and its own start-coordinate holders,
        // shared only with that key's DragTouchListener.
        val relay = FlowRelay()
        relay.value = groupButton
        val startX = IntHolder(0)
        val startY = IntHolder(0)
        groupButton.toString()

        // set listeners
        groupButton.setOnTouchListener(
            DragTouchListener(
                this,
                groupButton,
                relay,
                startX,
                startY
            )
        )
    }

    // Creates a hover button with text for group display
    fun createHoverTextButton(text: String): SquareButton {
        // The themed context applies the hover button style; width 0 with weight 1 gives every
        // text entry an equal share of the row, and the text doubles as the key tag.
        val btn = SquareButton(ContextThemeWrapper(context, R.style.KeyboardButtonHover), null)
        btn.text = text
        btn.setTag(R.id.button_key, text)
        btn.setLayoutParams(LinearLayout.LayoutParams(0, -1, 1f))
        btn.setBackgroundResource(R.drawable.keyboard_button_background_hover)
        return btn
    }

    // Creates a hover image button for group display
    fun createHoverImageButton(key: String, layerId: Int): NonTouchImageButton {
        // The image fills its frame's width and wraps its height, scaled with FIT_CENTER and
        // capped at the hover image max height, with uniform padding around it; key becomes the
        // tag read by updateSlideSelection.
        val btn = NonTouchImageButton(
            ContextThemeWrapper(context, R.style.KeyboardImageButtonHover),
            null
        )
        btn.setImageResource(layerId)
        btn.setTag(R.id.button_key, key)
        btn.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
        btn.setBackgroundResource(R.drawable.keyboard_button_background_hover)
        btn.setScaleType(ImageView.ScaleType.FIT_CENTER)
        btn.setAdjustViewBounds(true)
        btn.setMaxHeight(btn.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_hover_image_max_height))
        val imgPadding = btn.getContext().getResources()
            .getDimensionPixelSize(R.dimen.keyboard_hover_frame_image_padding)
        btn.setPadding(imgPadding, imgPadding, imgPadding, imgPadding)
        return btn
    }

    //MARK: button group expansions
    fun showButtonGroup(button: View) {
        // Keys never registered through addButtonGroup have no entry and are ignored.
        val buttonViews: Array<View> = viewsByButtonId[button.id] ?: return

        val layer: LinearLayout = this.aboveButtonsLayout
        // Remove all existing views from layer
        layer.removeAllViews()
        val isLeftSide = "left" == sideByButtonId[button.id]

        // Add all buttonViews to the layer
        for (view in buttonViews) {
            layer.addView(view)
            // Check if view is FrameContainer, then find the image button inside
            val targetView =
                if (view is FrameContainer && view.childCount > 0) {
                    view.getChildAt(0)
                } else {
                    view
                }
            targetView.stateListAnimator = null
            targetView.elevation = 0f
            targetView.translationZ = 0f
            targetView.isHovered = false
            targetView.isPressed = false
        }
        // lineBackgroundState remembers the last background set, so the resource is reloaded only
        // when the row kind changes: 0 for a single entry, 1 for a left-side row, 2 for a
        // right-side row.
        if (layer.childCount == 1) {
            if (lineBackgroundState != 0) {
                layer.setBackgroundResource(R.drawable.keyboard_solo_line_hover)
                lineBackgroundState = 0
            }
        } else if (isLeftSide) {
            if (lineBackgroundState != 1) {
                layer.setBackgroundResource(R.drawable.keyboard_line_hover)
                lineBackgroundState = 1
            }
        } else {
            if (lineBackgroundState != 2) {
                layer.setBackgroundResource(R.drawable.keyboard_line_right_hover)
                lineBackgroundState = 2
            }
        }

        // The cover takes the key's width, and its height plus top and bottom margins, e.g. 120 px
        // with 2 px margins gives 124.
        val buttonHeight = button.getHeight()
        val layoutParams =
            button.getLayoutParams() as ViewGroup.MarginLayoutParams
        val aboveButtonsHeight: Int = buttonHeight + layoutParams.topMargin + layoutParams.bottomMargin
        val coverLayout = this.coverButtonLayout
        // Set size of coverButtonLayout to match the button
        val coverLayoutParams =
            coverLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
        coverLayoutParams.width = button.getWidth()
        coverLayoutParams.height = aboveButtonsHeight
        coverLayout.setLayoutParams(coverLayoutParams)

        var buttonWidth = button.getWidth()
        val buttonHeight0 = button.getHeight()
        val buttonLayoutParams = button.getLayoutParams() as ViewGroup.MarginLayoutParams
        val leftMargin = buttonLayoutParams.leftMargin
        val rightMargin = buttonLayoutParams.rightMargin
        val topMargin = buttonLayoutParams.topMargin
        val bottomMargin = buttonLayoutParams.bottomMargin

        // Each entry gets a share of the button's margins
        if (layer.childCount != 1) {
            buttonWidth += (layer.childCount - 1) * rightMargin / layer.childCount + leftMargin
        }
        // The row is the key's height with both margins plus lineGapPx, e.g. 2 + 120 + 2 + 8 =
        // 132.
        val newAbovebuttonsHeight = topMargin + buttonHeight0 + bottomMargin + lineGapPx
        for (i in 0..<layer.childCount) {
            val view = layer.getChildAt(i)
            val btnLP = view.layoutParams as LinearLayout.LayoutParams
            // Every entry, and the image button inside a frame, is forced to the key's height so
            // text and image entries line up.
            btnLP.height = buttonHeight0
            view.layoutParams = btnLP

            // preserve height also for NonTouchImageButton
            if (view is FrameContainer && view.childCount > 0 && view.getChildAt(0) is NonTouchImageButton) {
                val imgBtn = view.getChildAt(0) as NonTouchImageButton
                val imgBtnLP =
                    imgBtn.layoutParams as FrameLayout.LayoutParams
                imgBtnLP.height = buttonHeight0
                imgBtn.layoutParams = imgBtnLP
            }
        }

        val layoutParmas =
            layer.getLayoutParams() as FrameLayout.LayoutParams
        // Row width is slot width times entry count; updateSlideSelection later divides the
        // measured width back into equal slots.
        layoutParmas.width = layer.childCount * buttonWidth
        layoutParmas.height = newAbovebuttonsHeight
        layer.setLayoutParams(layoutParmas)
        // Each showing attaches a new LayoutCallback, given the key and this view, to the row's
        // layout events.
        layer.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutCallback(
                1,
                button,
                this
            )
        )

        // Both layers are made visible before the bounce starts so the elevation change can be
        // seen.
        coverLayout.setVisibility(VISIBLE)
        layer.setVisibility(VISIBLE)

        this.animateBounce(coverLayout)
        this.animateBounce(layer)
    }

    fun setButtonText(viewId: Int, stringRes: Int) {
        // Does nothing if no view with that id is found.
        val button = rootView.findViewById<SquareButton>(viewId)
        button?.setText(context.getString(stringRes))
    }

    fun updateShortFunctionLabels() {
        // Reads the preference directly, not the cached useShortFunctions field.
        val prefs: SharedPreferences = getPrefs()
        val useShortFunctions =
            prefs.getBoolean("use_short_functions", false)

        // Only the tan, cot and csc keys get new face text; the other function keys keep their
        // labels.
        if (useShortFunctions) {
            setButtonText(R.id.button_tan, R.string.button_tan_short)
            setButtonText(R.id.button_cot, R.string.button_cot_short)
            setButtonText(R.id.button_csc, R.string.button_csc_short)
        } else {
            setButtonText(R.id.button_tan, R.string.button_tan)
            setButtonText(R.id.button_cot, R.string.button_cot)
            setButtonText(R.id.button_csc, R.string.button_csc)
        }
    }

    fun enableAllButtons() {
        // Only group keys are in buttonGroups, so the two hover entries kept in fields are enabled
        // separately below.
        for (group in buttonGroups) {
            for (btn in group) {
                this.enableButton(btn)
            }
        }
        // Hover-only buttons are not part of any group
        this.enableButton(this.eHoverButton)
        this.enableButton(this.primeAnyHoverButton)
    }

    // Disables the given buttons and enables all others
    fun disableOnly(buttons: Array<View>) {
        // Only registered group keys of all three modes are changed; views in buttons that are not
        // group keys stay as they are. contains compares with equals, which for views is identity.
        for (group in this.buttonGroups) {
            for (button in group) {
                if (buttons.contains(button)) {
                    this.disableButton(button)
                } else {
                    this.enableButton(button)
                }
            }
        }
    }

    fun enableButton(button: View) {
        // Returns early when the view is already enabled, so styling is applied only on a change;
        // a view enabled by other code keeps whatever look it had.
        if (button.isEnabled) {
            return // already active
        }
        button.isEnabled = true
        when (button) {
            is SquareButton -> {
                // Multi-entry keys also get every background layer after the first back to full
                // opacity.
                button.setTextColor(this.enabledTextColor)
                if (this.multiByButtonId[button.id] == true) {
                    setLayerAlpha(button.getBackground(), 255)
                }
            }

            is FrameContainer -> {
                // For a frame the inner image carries the alpha; getChildAt returns null on an
                // empty frame, hence the safe call.
                val buttonView = button.getChildAt(0)
                buttonView?.setAlpha(1.0f)
                if (this.multiByButtonId[button.id] == true) {
                    setLayerAlpha(button.getBackground(), 255)
                }
            }

            else -> {
                button.alpha = 1.0f
            }
        }
    }

    fun enableButtons(buttons: Array<View>) {
        for (button in buttons) {
            this.enableButton(button)
        }
    }

    /* ------------show/hide controls------------------------------------------------------------------------------*/
    fun showMainKeyboard() {
        // Looks the views up on each call instead of caching them.
        val funcControl = rootView.findViewById<View>(R.id.button_tofunc)
        val abcControl = rootView.findViewById<View>(R.id.button_toabc)
        val mainView = rootView.findViewById<View>(R.id.keyboard_main)
        val funcView = rootView.findViewById<View>(R.id.keyboard_func)
        val abcView = rootView.findViewById<View>(R.id.keyboard_abc)

        // Deselects both mode controls and resets their backgrounds while keeping their padding.
        funcControl.isSelected = false
        abcControl.isSelected = false
        setBackgroundResourceKeepPadding(
            funcControl,
            R.drawable.keyboard_control_button_background
        )
        setBackgroundResourceKeepPadding(
            abcControl,
            R.drawable.keyboard_control_button_background
        )

        funcView.visibility = GONE
        abcView.visibility = GONE
        mainView.visibility = VISIBLE
        // Fades the main keys in from 0.55 to full opacity over 100 ms; a ViewPropertyAnimator
        // starts on its own, with no start call.
        mainView.alpha = 0.55f
        mainView.visibility = VISIBLE
        mainView.animate().alpha(1.0f).setDuration(100)

        // Makes findButtonAt search the main list again.
        keyboardMode = MODE_MAIN
    }

    /**
     * Leaves eHoverButton and primeAnyHoverButton as they are, unlike enableAllButtons.
     */
    fun disableAllButtons() {
        for (group in this.buttonGroups) {
            for (btn in group) {
                this.disableButton(btn)
            }
        }
    }

    fun disableButton(button: View) {
        // Mirrors enableButton: it skips views already disabled and fades text to
        // disabledTextColor, multi-entry layers to 64 of 255, and other views or framed images to
        // 0.25 alpha.
        if (!button.isEnabled) {
            return
        }
        button.isEnabled = false

        when (button) {
            is SquareButton -> {
                button.setTextColor(this.disabledTextColor)
                if (this.multiByButtonId[button.id] == true) {
                    setLayerAlpha(button.getBackground(), 64)
                }
            }

            is FrameContainer -> {
                val buttonView = button.getChildAt(0)
                if (buttonView != null) {
                    buttonView.setAlpha(0.25f)
                }
                if (this.multiByButtonId[button.id] == true) {
                    setLayerAlpha(button.getBackground(), 64)
                }
            }

            else -> {
                button.alpha = 0.25f
            }
        }
    }

    fun disableButtons(buttons: Array<View>) {
        for (button in buttons) {
            this.disableButton(button)
        }
    }

    /* ---------animations---------------------------------------------------------------------------------------------------------*/
    // Animation for bouncing effect using ObjectAnimator
    fun animateBounce(layout: LinearLayout) {
        // ObjectAnimator sets the value through setElevation, from 1dp up to bounceElevation in 40
        // ms, and BounceInterpolator makes it bounce before it settles.
        val bounceAnimator = ObjectAnimator.ofFloat(
            layout,
            "elevation",
            dpToPx(1),
            bounceElevation
        )
        bounceAnimator.setDuration(40)
        bounceAnimator.interpolator = BounceInterpolator()
        bounceAnimator.start()
    }

    // MARK: - Touches
    fun findButtonAt(x: Float, y: Float): View? {
        // Walks only the current mode's list in registration order and returns the first enabled
        // key whose rectangle from getGlobalVisibleRect, grown by its margins, holds the point, so
        // x and y must be in those global coordinates; disabled keys never match.
        for (btn in buttonGroups[keyboardMode]) {
            if (btn.isEnabled) {
                val bounds = Rect()
                btn.getGlobalVisibleRect(bounds)

                // Include the button's margins in its touch area
                val params: ViewGroup.LayoutParams = btn.getLayoutParams()
                if (params is ViewGroup.MarginLayoutParams) {
                    bounds.left -= params.leftMargin
                    bounds.top -= params.topMargin
                    bounds.right += params.rightMargin
                    bounds.bottom += params.bottomMargin
                }

                // The float coordinates are truncated (10.9 tests as 10), and Rect.contains
                // excludes the right and bottom edges.
                if (bounds.contains(x.toInt(), y.toInt())) {
                    return btn
                }
            }
        }
        return null
    }

    /**
     * Reads the preference on each call. With it off every name comes back unchanged; with it on,
     * listed names are swapped (e.g. atanh becomes arth) and unlisted ones such as sin, sec, asec,
     * acsc, csch and acsch stay as they are.
     */
    fun toShortFunctionName(name: String): String {
        val prefs: SharedPreferences = getPrefs()
        val useShortFunctions =
            prefs.getBoolean("use_short_functions", false)
        return if (!useShortFunctions) {
            name
        } else {
            when (name) {
                "tan" -> "tg"
                "cot" -> "ctg"
                "csc" -> "cosec"
                "asin" -> "arsin"
                "acos" -> "arcos"
                "atan" -> "artg"
                "acot" -> "arctg"
                "sinh" -> "sh"
                "cosh" -> "ch"
                "tanh" -> "th"
                "acosh" -> "arch"
                "atanh" -> "arth"
                "asech" -> "arsch"
                "asinh" -> "arsh"
                "sech" -> "sch"
                "coth" -> "cth"
                "acoth" -> "arcth"
                else -> name
            }
        }
    }

    /**
     * Rebuilds only when the stored preference differs from the cached useShortFunctions, so
     * calling it without a change costs one preference read.
     */
    fun refreshKeyboardLayout() {
        val shouldUseShortFunctions =
            getPrefs().getBoolean("use_short_functions", false)
        if (shouldUseShortFunctions == useShortFunctions) {
            return
        }

        useShortFunctions = shouldUseShortFunctions

        // Closes any hover row, control selection and non-main keyboard first, so nothing on
        // screen refers to groups about to be rebuilt; after this block keyboardMode is MODE_MAIN
        // in every path.
        if (coverView != null) {
            hideCover()
        }
        if (selectedControlView != null) {
            clearControlSelection()
        }
        if (keyboardMode != MODE_MAIN) {
            showMainKeyboard()
        }

        val savedMode = keyboardMode
        // The save and restore bracket the removal; setupFunctionButtons below sets its own mode
        // and ends on MODE_MAIN anyway.
        keyboardMode = MODE_FUNCTIONS

        // These groups lose their map entries and touch listeners here; the remaining function
        // keys keep theirs until setupFunctionButtons overwrites them by id.
        val viewsToRemove = listOf(
            R.id.button_sin,
            R.id.button_cos,
            R.id.button_tan,
            R.id.button_cot,
            R.id.button_sec,
            R.id.button_csc,
            R.id.button_ddx,
            R.id.button_dy_dx,
            R.id.button_d2y_dx,
            R.id.button_dx,
            R.id.button_prime,
            R.id.button_log,
            R.id.button_int,
            R.id.button_lim
        )

        for (id in viewsToRemove) {
            // Ids that the layout does not contain are skipped.
            val view = rootView.findViewById<View>(id) ?: continue
            viewsByButtonId.remove(view.getId())
            sideByButtonId.remove(view.getId())
            multiByButtonId.remove(view.getId())
            colorByButtonId.remove(view.getId())
            view.setOnTouchListener(null)
        }

        // The whole function list must be cleared because addButtonGroup appends; otherwise each
        // rebuild would list every function key once more for findButtonAt and the enable helpers.
        buttonGroups[MODE_FUNCTIONS].clear()

        keyboardMode = savedMode
        // Re-registers every function group with names from the new preference and installs new
        // touch listeners, then sets the tan, cot and csc face texts.
        setupFunctionButtons()
        updateShortFunctionLabels()
    }

    fun sendPressedKey() {
        // Sends only when both a key and a handler are set; the handler must be a MainActivity,
        // whose webView runs window.WebviewInput.onKeyPressed with the key in single quotes, e.g.
        // onKeyPressed('sin'), with no result callback.
        if (this.pressedKey != null && keyPressHandler != null) {
            val mainActivity = keyPressHandler as MainActivity
            val js = "javascript:window.WebviewInput.onKeyPressed('" + pressedKey + "');"
            mainActivity.webView.evaluateJavascript(js, null)
        }
    }

    // MARK: - Public setters

    fun setKeyPressHandler(keyPressHandler: KeyPressHandler) {
        this.keyPressHandler = keyPressHandler
    }

    fun hideCover() {
        // Hides both hover layers and resets the row's vertical position only while a cover is
        // recorded, and clears coverView either way; the row keeps its background while hidden, so
        // lineBackgroundState stays valid.
        if (coverView != null) {
            aboveButtonsLayout.setVisibility(GONE)
            coverButtonLayout.setVisibility(GONE)
            aboveButtonsLayout.y = 0f
        }
        coverView = null
    }

    fun clearControlSelection() {
        if (selectedControlView != null) {
            selectedControlView!!.isSelected = false
            setBackgroundResourceKeepPadding(
                selectedControlView!!,
                R.drawable.keyboard_control_button_background
            )
        }
        selectedControlView = null
    }

    // Returns true if selection happened, false otherwise
    fun updateSlideSelection(view: View, x: Int): Boolean {
        // Expects showButtonGroup to have filled aboveButtonsLayout for this key, because the slot
        // width divides the row width by its child count; returns true when an enabled entry lies
        // under x.
        val buttonId = view.id
        val color = colorByButtonId[buttonId]
        val isLeftSide = "left" == sideByButtonId[buttonId]
        var newButton: View? = null

        val layers = this.aboveButtonsLayout
        // Equal slots by integer division, e.g. a 318 px row with 3 entries gives 106 px slots.
        val slotWidth = layers.width / layers.childCount

        // The first and last entries accept touches slightly beyond their slots
        val padding = (if (layers.childCount == 1) dpToPx(6) else dpToPx(18)).toInt()
        val lastEntryPadding = (if (layers.childCount == 1) dpToPx(6) else dpToPx(18)).toInt()

        // Right-side finger-coordinate mapping:
        var adjustedX = x
        // Right-side rows are shifted by all but one slot, so x = 0 lands at the start of the last
        // slot: with 4 slots of 100 px, x = 10 gives 310 (slot 3) and x = -80 gives 220 (slot 2).
        if (!isLeftSide) {
            adjustedX = (layers.childCount - 1) * slotWidth + x
        }
        for (i in 0..<layers.childCount) {
            val index: Int
            // Right-side rows are visited in reverse, but each slot is matched by its own index
            // bounds, so the order does not change which entry is chosen.
            if (isLeftSide) {
                index = i
            } else {
                // reverse order for right-side groups
                index = layers.childCount - 1 - i
            }
            var button = layers.getChildAt(index)
            // Image entries are unwrapped so that tinting, the enabled check and the key tag all
            // use the button inside the frame.
            if (button is FrameContainer && button.childCount > 0) {
                button = button.getChildAt(0)
            }

            // Every entry is reset first. In a multi-entry row it gets the digit background, which
            // clears the previous highlight; a single entry gets its key's color, and nothing
            // changes when the key has none.
            if (layers.childCount > 1) {
                tintBackground(button, digitBackgroundColor)
            } else {
                tintBackground(button, color)
            }

            var leftBound = index * slotWidth
            var rightBound = (index + 1) * slotWidth
            if (index == 0) {
                leftBound -= padding
            }
            if (index == layers.childCount - 1) {
                rightBound += lastEntryPadding
            }
            // Disabled entries are never selected, even when they lie under the finger.
            if (leftBound <= adjustedX && adjustedX < rightBound && button.isEnabled) {
                newButton = button
            }
        }
        if (newButton != null) {
            // A tag that is not a String clears pressedKey.
            val keyRaw = newButton.getTag(R.id.button_key)
            this.pressedKey = if (keyRaw is String) keyRaw else null
        } else if (layers.childCount > 1) {
            this.pressedKey = null
        }

        // Highlight the hovered entry of a multi-entry group
        if (newButton != null && layers.childCount > 1) {
            tintBackground(newButton, selectedColor)
        }
        return newButton != null
    }

    private fun getPrefs(): SharedPreferences {
        return prefsLazy.value as SharedPreferences
    }

    // The keys and key groups that the input page's context (ViewUpdater) enables and disables,
    // under the names it uses. Declared last, so the views above are already found.
    @JvmField var mode: String = ""
    /**
     * primeKey and primeVariableKey are the same view, and numericButtons and equalsButtons refer
     * to the same array objects as digitButtons and comparisonButtons.
     */
    @JvmField val dxKey: View = dxButton
    @JvmField val indexKey: View = indexedButton
    @JvmField val primeKey: View = primeButton
    @JvmField val primeVariableKey: View = primeButton
    @JvmField val doublePrimeKey: View = findViewById(R.id.button_d2y_dx)
    @JvmField val differentialKey: View = findViewById(R.id.button_ddx)
    @JvmField val numericButtons: Array<View> = digitButtons
    @JvmField val equalsButtons: Array<View> = comparisonButtons
    /**
     * The integral, limit and sum keys, all registered in the function list.
     */
    @JvmField val integralButtons: Array<View> =
        arrayOf(findViewById(R.id.button_int), findViewById(R.id.button_lim), findViewById(R.id.button_sum))
    /**
     * The right arrow is a control key, not a group key, so enableAllButtons and enableAllExcept
     * do not re-enable it once it has been disabled.
     */
    @JvmField val rightArrowButtons: Array<View> = arrayOf(findViewById(R.id.button_right))

    /**
     * Order matters: every group key is enabled first, then the given views are disabled, so a
     * view in both sets ends up disabled.
     */
    fun enableAllExcept(buttons: Array<View>) {
        enableAllButtons()
        disableButtons(buttons)
    }

    /**
     * The mode values double as indices into buttonGroups; MODE_MAIN is public, so callers can
     * compare keyboardMode against it.
     */
    companion object {
        const val MODE_MAIN: Int = 0
        private const val MODE_FUNCTIONS = 1
        private const val MODE_ABC = 2

        //disable sounds for all buttons:
        fun disableSoundEffects(rootView: View) {
            // Recursively disable sound effects for all child views
            if (rootView is ViewGroup) {
                // Recurses depth first, so every descendant and finally the view itself has click
                // sounds turned off.
                for (i in 0..<rootView.childCount) {
                    disableSoundEffects(rootView.getChildAt(i))
                }
            }
            rootView.isSoundEffectsEnabled = false
        }

        /**
         * Clears state only on SquareButton and NonTouchImageButton views anywhere under root;
         * every other view is walked but left as it is.
         */
        fun resetButtonStates(root: View) {
            // Clear states so that the next touch press works as expected
            if (root is ViewGroup) {
                for (i in 0..<root.getChildCount()) {
                    resetButtonStates(root.getChildAt(i))
                }
            }
            if (root is SquareButton || root is NonTouchImageButton) {
                root.stateListAnimator = null
                root.elevation = 0f
                root.translationZ = 0f
                root.isHovered = false
                root.isPressed = false
            }
        }

        // Changes the background without losing the view's padding
        @JvmStatic fun setBackgroundResourceKeepPadding(view: View, backgroundResId: Int) {
            // setBackgroundResource may replace padding with the drawable's own, so all four sides
            // are saved first.
            val backupPaddingLeft = view.paddingLeft
            val backupPaddingTop = view.paddingTop
            val backupPaddingRight = view.paddingRight
            val backupPaddingBottom = view.paddingBottom

            view.setBackgroundResource(backgroundResId)

            // Restore padding after changing background
            view.setPadding(
                backupPaddingLeft, backupPaddingTop,
                backupPaddingRight, backupPaddingBottom
            )
        }

        // Sets the alpha of every layer except the first one
        fun setLayerAlpha(drawable: Drawable?, alpha: Int) {
            // Layer 0 keeps its alpha and every later layer gets the value, e.g. 64 for disabled
            // and 255 for enabled keys; a null or non-layer drawable is ignored.
            if (drawable is LayerDrawable) {
                for (i in 1..<drawable.getNumberOfLayers()) {
                    drawable.getDrawable(i).alpha = alpha
                }
            }
        }

        /**
         * Recolors every GradientDrawable layer of a layered background, or a plain
         * GradientDrawable background, and leaves other drawable types unchanged; a null color,
         * such as a missing colorByButtonId entry, does nothing.
         */
        fun tintBackground(view: View, color: Int?) {
            // null if no color is to be set
            if (null == color) {
                return
            }

            val background = view.background
            if (background is LayerDrawable) {
                for (i in 0..<background.numberOfLayers) {
                    val layer = background.getDrawable(i)
                    if (layer is GradientDrawable) {
                        layer.setColor(color)
                    }
                }
            } else if (background is GradientDrawable) {
                // If the background consists of GradientDrawable
                background.setColor(color)
            }
        }
    }
}
