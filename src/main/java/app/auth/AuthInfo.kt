/*
 * Pairs an auth string with an app id string, both read-only.
 */
package app.auth

class AuthInfo(val auth: String, val appIds: String)
