package unnamed

/** A row of the chat list in the drawer: a date or pinned header, or a chat (SessionValue). */
abstract class DiffItem
