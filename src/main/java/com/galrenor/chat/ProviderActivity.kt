package com.galrenor.chat

/** The provider screen (ActionHandler opens it with provider_id, provider_name and provider_url). */
typealias ProviderActivity = com.galrenor.ai.AiProviderSettingsActivity
