package com.galrenor.database

/** What a [Processor] handles. */
class Event
