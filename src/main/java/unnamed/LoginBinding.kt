/*
 * Holds the login screen's views. inflate builds layout login_screen without a parent, and the
 * private constructor wraps its FrameLayout root. The property initialisers then look up each view
 * by id, in declaration order, after root is set. input and emailInput are extra references to the
 * same e-mail field object, not separate views.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import com.galrenor.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The view binding of the login screen (layout login_screen). */
class LoginBinding private constructor(@JvmField val root: FrameLayout) {
    /**
     * Each lookup runs once, at construction, and searches only under root, so these ids must
     * belong to login_screen.
     */
    @JvmField val rootScroll: ScrollView = root.findViewById(R.id.root_scroll)
    @JvmField val themeToggleButton: ImageButton = root.findViewById(R.id.theme_toggle_button)
    @JvmField val welcomeText: TextView = root.findViewById(R.id.welcome_text)
    @JvmField val subtitleText: TextView = root.findViewById(R.id.subtitle_text)
    @JvmField val emailInputLayout: TextInputLayout = root.findViewById(R.id.email_input_layout)
    @JvmField val emailEditText: TextInputEditText = root.findViewById(R.id.email_edit_text)
    @JvmField val passwordInputLayout: TextInputLayout = root.findViewById(R.id.password_input_layout)
    @JvmField val passwordEditText: TextInputEditText = root.findViewById(R.id.password_edit_text)
    @JvmField val loginButton: MaterialButton = root.findViewById(R.id.login_button)
    @JvmField val yandexSignInButton: MaterialButton = root.findViewById(R.id.yandex_sign_in_button)
    @JvmField val registerButton: MaterialButton = root.findViewById(R.id.register_button)
    @JvmField val toggleModeText: TextView = root.findViewById(R.id.toggle_mode_text)
    @JvmField val skipButton: MaterialButton = root.findViewById(R.id.skip_button)

    /** The e-mail field, under the names its listeners use. */
    @JvmField val input: TextInputEditText = emailEditText
    @JvmField val emailInput: TextInputEditText = emailEditText

    /**
     * Returns the same object as root, typed as View.
     */
    fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LoginBinding =
            LoginBinding(inflater.inflate(R.layout.login_screen, null, false) as FrameLayout)
    }
}
