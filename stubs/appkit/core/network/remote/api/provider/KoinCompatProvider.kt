// Stands in for an SDK holder (appkit.core.network.remote.api.provider.KoinCompatProvider) that
// AppStartup hands an object to; nothing reads it back.
package appkit.core.network.remote.api.provider

object KoinCompatProvider {
    var context: Any? = null
}
