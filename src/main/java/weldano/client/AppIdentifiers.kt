/*
 * Holds fixed strings for the platform name and two package names.
 */
package weldano.client

object AppIdentifiers {
    val platformName: String = "android"

    val testingPackage: String = "com.paygate.testing.android"
    val productionPackage: String = "com.paygate.android"
}
