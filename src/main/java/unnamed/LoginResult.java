package unnamed;

/**
 * The answer of the login service: success, e-mail verified, its message and error code, the API key,
 * the user, the plan expiry and whether a captcha is now required. Mask bits (1 success ... 128
 * captchaRequired) default the matching argument: false, "" or null.
 */
public final class LoginResult {
    public final boolean success;
    public final boolean verified;
    public final String message;
    public final String errorCode;
    public final String apiKey;
    public final UserInfo user;
    public final String expiresAt;
    public final Boolean captchaRequired;

    public LoginResult(boolean success, boolean verified, String message, String errorCode, String apiKey,
                       UserInfo user, String expiresAt, Boolean captchaRequired, int mask) {
        this.success = (mask & 1) == 0 && success;
        this.verified = (mask & 2) == 0 && verified;
        this.message = (mask & 4) != 0 ? "" : message;
        this.errorCode = (mask & 8) != 0 ? null : errorCode;
        this.apiKey = (mask & 16) != 0 ? null : apiKey;
        this.user = (mask & 32) != 0 ? null : user;
        this.expiresAt = (mask & 64) != 0 ? null : expiresAt;
        this.captchaRequired = (mask & 128) != 0 ? null : captchaRequired;
    }
}
