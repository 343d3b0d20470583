/*
 * Holds a single nullable access token, which stays null until assigned.
 */
package com.seltatix.model

class AuthTokenBean {
    var access_token: String? = null
}
