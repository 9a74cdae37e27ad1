package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens an e-mail app with a message to support under [subject]. With no app that handles mailto
 * links nothing happens.
 */
fun Activity.sendEmail(subject: String) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        putExtra(Intent.EXTRA_SUBJECT, subject)
    }
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}
