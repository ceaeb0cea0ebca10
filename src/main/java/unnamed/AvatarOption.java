package unnamed;

/**
 * One AI avatar of the chat settings' avatar grid: the key stored under "ai_avatar" (also called
 * name and id by its readers), its picture and its label.
 */
public final class AvatarOption {
    public final String key;
    public final String name;
    public final String id;
    public final int iconRes;
    public final int imageRes;
    public final int labelRes;

    public AvatarOption(String key, int iconRes, int labelRes) {
        this.key = key;
        this.name = key;
        this.id = key;
        this.iconRes = iconRes;
        this.imageRes = iconRes;
        this.labelRes = labelRes;
    }
}
