package unnamed

/** A chat row of the drawer's list under the name the list builder uses. */
typealias NoteItem = SessionValue
