// Stand-in for MVICore's binder lifecycle (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.binder.lifecycle

import io.reactivex.ObservableSource

/** A source of BEGIN and END: a binder connects at BEGIN and disconnects at END. */
interface Lifecycle : ObservableSource<Lifecycle.Event> {
    enum class Event { BEGIN, END }
}
