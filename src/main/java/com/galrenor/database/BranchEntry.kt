package com.galrenor.database

/** One reply branch under a user message: a chat_messages row whose parentMessageId is that message. */
typealias BranchEntry = unnamed.Message
