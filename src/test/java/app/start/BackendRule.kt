package app.start

import org.junit.rules.ExternalResource
import server.Backend

/** Starts a backend stand-in for each test and points the app at it (weldano.backend); stops it after the test's own @After. */
class BackendRule : ExternalResource() {
    lateinit var backend: Backend
        private set

    override fun before() {
        backend = Backend(port = 0).start()
        System.setProperty("weldano.backend", backend.address)
    }

    override fun after() = backend.stop()
}
