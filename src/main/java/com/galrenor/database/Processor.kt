package com.galrenor.database

/** Handles one [Event]. */
interface Processor {
    suspend fun process(event: Event)
}
