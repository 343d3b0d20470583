/*
 * Holds a name, status, infro text and integer resource; every constructor argument has a default.
 */
package com.seltatix.model

class ResourceInfo constructor(
        var name: String? = null,
        var status: String? = null ,
        var resource: Int  = 0,
        var infro: String? =null
)
