/*
 * Extension helpers that turn EditText callbacks into a Done-key listener and a Flow of text
 * changes.
 */
package app.views

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CheckResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

fun EditText.setOnEditorDoneListener(listener: () -> Unit) {
    setOnEditorActionListener { v, actionId, event -> handleEditorAction(listener, v, actionId, event) }
}

private fun handleEditorAction(listener: () -> Unit, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    if (actionId == EditorInfo.IME_ACTION_DONE) listener()
    // Every editor action is reported as handled, whether or not the listener ran, so no action
    // falls through to default handling.
    return true
}
@CheckResult
fun EditText.textChanges(): Flow<CharSequence?> {

    // The watcher is registered when collection starts and removed in awaitClose when the
    // collector is cancelled.
    return callbackFlow {

        val listener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // trySend does not suspend inside the UI callback; if the channel cannot accept
                // the value, it is dropped.
                trySend(s)
            }
        }

        addTextChangedListener(listener)

        awaitClose {
            removeTextChangedListener(listener)
        }
    }.onStart { emit(text) }
}
