package com.galrenor.chat

/** The providers list, which the chat and its settings open as ProfileActivity. */
typealias ProvidersActivity = com.galrenor.ai.ProfileActivity
