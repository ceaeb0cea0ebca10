package unnamed

/** One AI provider of the providers list: the id its settings are kept under, its name and site. */
data class ProviderItem(val id: String, val name: String, val url: String) {
    companion object {
        /** The external providers the chat can use with the user's own API key. */
        @JvmField
        val EXTERNAL = listOf(
            ProviderItem("openai", "OpenAI", "https://platform.openai.com/api-keys"),
            ProviderItem("anthropic", "Anthropic", "https://console.anthropic.com/settings/keys"),
            ProviderItem("google", "Google Gemini", "https://aistudio.google.com/app/apikey"),
            ProviderItem("xai", "xAI Grok", "https://console.x.ai"),
            ProviderItem("deepseek", "DeepSeek", "https://platform.deepseek.com/api_keys"),
            ProviderItem("openrouter", "OpenRouter", "https://openrouter.ai/keys"),
        )
    }
}
