/*
 * Passes the code extra of a TYPE_PUSH broadcast to the current listener. Broadcasts with other
 * actions or without the extra are ignored, and so are codes that arrive before setListener is
 * called.
 */
package app.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PushCodeReceiver : BroadcastReceiver() {

    /**
     * There is a single slot, so each setListener call replaces the previous listener.
     */
    private var listener: CodeListener? = null

    fun setListener(listener: CodeListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            TYPE_PUSH -> {
                intent.getStringExtra(CODE_EXTRA)?.let {
                    listener?.onCodeReceived(it)
                }
            }
        }
    }

    interface CodeListener {
        fun onCodeReceived(code: String)
    }

    companion object {
        const val TYPE_PUSH = "com.weldano.WELDANO_PUSH_WITH_CODE"
        const val CODE_EXTRA = "CODE_EXTRA"
    }
}
