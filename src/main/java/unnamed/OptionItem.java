package unnamed;

/** A row of an option list (MultiTypeAdapter mode 0): its texts, two badges and whether it is shown. */
public final class OptionItem {
    public final String title;
    public final String description;
    public final boolean firstBadgeShown;
    public final boolean secondBadgeShown;
    public boolean visible;

    public OptionItem(String title, String description, boolean firstBadgeShown, boolean secondBadgeShown, boolean visible) {
        this.title = title;
        this.description = description;
        this.firstBadgeShown = firstBadgeShown;
        this.secondBadgeShown = secondBadgeShown;
        this.visible = visible;
    }
}
