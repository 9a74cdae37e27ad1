package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * getSignatureHash hashes every signature of this package and returns an empty string if the
 * package or the SHA1 algorithm cannot be found.
 */
object AppSignatureHelper {
    /**
     * Returns the Base64 SHA-1 hashes of the current package's signatures joined by ':',
     * or an empty string when they cannot be read.
     */
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        return try {
            // Get all package signatures for the current package
            val packageName = ctx.packageName
            val packageManager = ctx.packageManager
            val signatures = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            ).signatures

            // Hash each signature and append it followed by a separator
            val appCodes = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")

            signatures.forEach { signature ->
                digest.update(signature.toByteArray())
                // digest() returns the hash and resets the digest, so each signature is hashed
                // alone. Base64.DEFAULT ends each hash with a newline, which sits before its ':'.
                appCodes.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                appCodes.append(":")
            }
            // Drop the trailing separator
            if (appCodes.isNotEmpty()) {
                // This cuts only the last ':'. With no signatures nothing is appended, and the
                // result is an empty string.
                appCodes.setLength(appCodes.length - 1)
            }
            appCodes.toString()

        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
