package com.seltatix.model

/** Asks LocationHelper for the name of the city with code cid. */
class CityRequest {
    /**
     * Mutable and nullable, so it is filled after construction.
     */
    var cid: String? = null
}
