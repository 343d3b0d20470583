// Stands in for the SDK object (appkit.service.remote.impl.ApiService) that AppStartup hands to
// KoinCompatProvider; it has no members the app calls.
package appkit.service.remote.impl

class ApiService
