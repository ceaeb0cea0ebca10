/*
 * Builds two shared OkHttp clients once, when the class loads, and maps promo-code error codes to
 * string resources. The default client allows 15 seconds each to connect and to read. The promo
 * client allows 6 seconds each, plus a 6-second limit on the whole call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.galrenor.R;
import com.galrenor.ai.AiChatSettingsActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class PromoErrors {
    public static final OkHttpClient defaultClient;
    public static final OkHttpClient promoClient;

    static {
        // Each client gets its own config object, so the promo limits never touch the default
        // client.
        HttpClientConfig baseConfig = new HttpClientConfig();
        TimeUnit seconds = TimeUnit.SECONDS;
        baseConfig.setConnectTimeout(15L, seconds);
        baseConfig.setReadTimeout(15L, seconds);
        defaultClient = baseConfig.build();

        HttpClientConfig promoConfig = new HttpClientConfig();
        promoConfig.setConnectTimeout(6L, seconds);
        promoConfig.setReadTimeout(6L, seconds);
        // Six seconds converts to 6000 ms, which fits in the int field without loss.
        promoConfig.callTimeoutMillis = (int) seconds.toMillis(6L);
        promoClient = promoConfig.build();
    }

    /**
     * The context must be non-null; the result depends only on code.
     */
    public static int getErrorMessageRes(AiChatSettingsActivity context, String code) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (code != null) {
            // The string switch matches exactly and is case-sensitive, so "promo_code_expired"
            // falls through to the default.
            switch (code) {
                case "PROMO_CODE_EXPIRED":
                    return R.string.error_promo_code_expired;
                case "PROMO_CODE_INVALID_FORMAT":
                    return R.string.error_promo_code_invalid_format;
                case "PROMO_CODE_EXHAUSTED":
                    return R.string.error_promo_code_exhausted;
                case "AUTH_REQUIRED":
                    return R.string.error_auth_required;
                case "PROMO_CODE_NOT_FOUND":
                    return R.string.error_promo_code_not_found;
                case "PROMO_CODE_ALREADY_USED":
                    return R.string.error_promo_code_already_used;
                case "PROMO_CODE_EMAIL_REQUIRED":
                    return R.string.error_promo_code_email_required;
                case "PROMO_CODE_EMAIL_MISMATCH":
                    return R.string.error_promo_code_email_mismatch;
                case "PROMO_CODE_TIER_HIGHER":
                    return R.string.error_promo_code_tier_higher;
                case "PROMO_CODE_USER_NOT_FOUND":
                    return R.string.error_promo_code_user_not_found;
                case "PROMO_CODE_RATE_LIMIT_EXCEEDED":
                    return R.string.error_promo_code_rate_limit_exceeded;
                case "PROMO_CODE_REQUIRED":
                    return R.string.error_promo_code_required;
                default:
                    break;
            }
        }

        // Null codes and any unlisted code both end here.
        return R.string.error_unknown;
    }
}
