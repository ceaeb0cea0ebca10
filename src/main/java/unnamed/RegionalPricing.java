/*
 * Carries one country's plan prices as read from the service's answer, all fields final and set
 * once in the constructor. Each plan has a USD price, a whole-number local price and a ready
 * display string; the price store takes only the two display strings for the screen.
 */
package unnamed;

/** The prices of the paid plans for one country, as the service's subscription-prices answer gives them. */
public final class RegionalPricing {
    public final String countryCode;
    public final String countryName;
    public final String currencyCode;
    public final String currencySymbol;
    /**
     * USD amounts are doubles, so cents stay as fractions, while local amounts are ints.
     */
    public final double basicUsd;
    public final int basicLocal;
    public final String basicDisplay;
    public final double premiumUsd;
    public final int premiumLocal;
    public final String premiumDisplay;
    public final boolean isDefault;
    public final String store;

    public RegionalPricing(String countryCode, String countryName, String currencyCode, String currencySymbol,
                           double basicUsd, int basicLocal, String basicDisplay, double premiumUsd, int premiumLocal,
                           String premiumDisplay, boolean isDefault, String store) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.currencyCode = currencyCode;
        this.currencySymbol = currencySymbol;
        this.basicUsd = basicUsd;
        this.basicLocal = basicLocal;
        this.basicDisplay = basicDisplay;
        this.premiumUsd = premiumUsd;
        this.premiumLocal = premiumLocal;
        this.premiumDisplay = premiumDisplay;
        this.isDefault = isDefault;
        this.store = store;
    }
}
