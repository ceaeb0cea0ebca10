package com.galrenor.database

/** The type of a message attachment; the chat compares Attachment.type with it. */
typealias MessageType = unnamed.AttachmentType
