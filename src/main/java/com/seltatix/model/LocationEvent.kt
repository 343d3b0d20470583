package com.seltatix.model

/** Posted on the EventBus when the located city changes. */
class LocationEvent(val code: Int, val tag: String)
