package unnamed

import backend.BackendServer
import org.junit.rules.ExternalResource

/** Starts a fresh backend replacement before each test and points the HTTP client at it. */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
    }

    override fun after() {
        // Lets Compose finish what waits on the main looper, or Robolectric's reset leaves its main
        // dispatcher stuck for the next test's effects.
        Ui.idle(300)
        server.stop()
        System.clearProperty("api.base.url")
    }
}
