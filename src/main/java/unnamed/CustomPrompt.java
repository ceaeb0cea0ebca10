package unnamed;

/** A system prompt the user added in the chat settings (stored in "custom_prompts" as name, text). */
public final class CustomPrompt {
    public final String name;
    public final String text;

    public CustomPrompt(String name, String text) {
        this.name = name;
        this.text = text;
    }
}
