/*
 * Checks that a Consumer wrapped with a postfix and an owner is looked up in the global
 * Middlewares configurations. A configuration whose condition matches the owner supplies a
 * Recording middleware. The result is a StandaloneMiddleware named after the owner, and elements
 * go through the middleware to the wrapped consumer. The configuration list is global, so it is
 * emptied after each test.
 */
package middleware

import com.badoo.mvicore.consumer.middleware.base.Middleware
import com.badoo.mvicore.consumer.middleware.base.StandaloneMiddleware
import com.badoo.mvicore.consumer.middlewareconfig.MiddlewareConfiguration
import com.badoo.mvicore.consumer.middlewareconfig.Middlewares
import io.reactivex.functions.Consumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MiddlewareWrapperTest {

    /**
     * Adds every element it sees to seen, in the order they arrive. The received list in the test
     * shows that the base class still passes each element on to wrapped.
     */
    private class Recording(wrapped: Consumer<Any?>, val seen: MutableList<Any?>) : Middleware<Any?, Any?>(wrapped) {
        override fun onElement(element: Any?) {
            seen += element
        }
    }

    private class Store

    /**
     * Middlewares.configurations is shared and global. Without this, the configuration added here
     * would also wrap consumers in tests that run later.
     */
    @After
    fun clearConfigurations() = Middlewares.configurations.clear()

    @Test
    fun standaloneWrapIsNamedAfterTheWrappedOwnerAndPassesElementsThroughTheMiddleware() {
        val seen = mutableListOf<Any?>()
        val received = mutableListOf<String>()
        // The condition matches only when the owner given as wrapperOf is a Store, so other owners
        // get no Recording.
        Middlewares.configurations += MiddlewareConfiguration(
            condition = { target, _, _ -> target is Store },
            factories = listOf { consumer -> Recording(consumer, seen) }
        )

        val wrapped = Consumer<String> { received += it }.wrap(postfix = "input", wrapperOf = Store())
        wrapped.accept("wish")

        assertTrue(wrapped is StandaloneMiddleware<*>)
        // The name is the owner's canonical class name, a dot, then the postfix, for example
        // middleware.MiddlewareWrapperTest.Store.input.
        assertEquals("${Store::class.java.canonicalName}.input", (wrapped as StandaloneMiddleware<*>).connectionName)
        assertEquals(listOf<Any?>("wish"), seen)
        assertEquals(listOf("wish"), received)
    }
}
