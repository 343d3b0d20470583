/*
 * Unchecked exception that carries a numeric code beside its message.
 */
package core.network.error

class ApiException(val code: Int, override val message: String) : RuntimeException(message)
