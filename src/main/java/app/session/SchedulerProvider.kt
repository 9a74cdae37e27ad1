package app.session

import app.api2.ResultFactory
import kh.p_2

class SchedulerProvider : ResultFactory {
    /**
     * Each getter calls its factory again on every read; nothing is cached.
     */
    override val loading: p_2 get() = ki.a_2.b()
    override val success: p_2 get() = nh.a_2.a()
    override val error: p_2 get() = ki.a_2.a()
    override val empty: p_2 get() = ki.a_2.c()
}
