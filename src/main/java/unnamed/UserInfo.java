/*
 * Holds four strings from a login answer, set once in the constructor; none of them is checked for
 * null.
 */
package unnamed;

/** The user of a login answer. */
public final class UserInfo {
    public final String email;
    public final String name;
    public final String subscriptionTier;
    public final String countryCode;

    public UserInfo(String email, String name, String subscriptionTier, String countryCode) {
        this.email = email;
        this.name = name;
        this.subscriptionTier = subscriptionTier;
        this.countryCode = countryCode;
    }
}
