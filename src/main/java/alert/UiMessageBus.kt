package alert

import kh.l_2
import nh.a_2
import qh.e_2
import w2.c_2
import w2.d_2

class UiMessageBus : e_2<UiMessage> {
    private val subject: d_2<UiMessage> = c_2.S0()

    // Messages delivered on the main thread
    val events: l_2<UiMessage> =
        subject.b0().i0(a_2.a())

    override fun accept(message: UiMessage) {
        subject.accept(message)
    }

    /**
     * Same as accept; both feed the one subject behind events.
     */
    fun post(message: UiMessage) {
        subject.accept(message)
    }
}
