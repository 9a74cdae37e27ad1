package converter.event

import qh.e_2
import w2.c_2
import w2.d_2

class ConverterEventRelay: e_2<ConverterEvent> {
    private val subject: d_2<ConverterEvent> = c_2.S0()
    val events = subject
            .b0()
            .G { kn.a_2.g("New event $it") }
            .i0(nh.a_2.a())

    override fun accept(event: ConverterEvent?) {
        // Null events are dropped, so emit only ever receives non-null ones.
        event ?: return
        emit(event)
    }

    fun emit(event: ConverterEvent) {
        this.subject.accept(event)
    }
}
