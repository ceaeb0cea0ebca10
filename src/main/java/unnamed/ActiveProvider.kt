package unnamed

/** The provider the chat's chosen model belongs to; [name] is its id ("galrenor", "openai", ...). */
class ActiveProvider(@JvmField val name: String)
