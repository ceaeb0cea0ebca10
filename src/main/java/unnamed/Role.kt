package unnamed

/** Who wrote a message sent to a model; [apiName] is the role's name in the request body. */
enum class Role(@JvmField val apiName: String) {
    SYSTEM("system"),
    USER("user"),
    ASSISTANT("assistant");

    /** The same name, as the app's own chat service reads it. */
    val kind: String get() = apiName
}
