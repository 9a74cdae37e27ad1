/*
 * Applies the configuration lambda to a new RequestConfigBuilder and wraps the result in a
 * RequestEngine.
 */
package app.request

import engine.RequestDefinition
import engine.RequestFactory

object RequestBuilderFactory : RequestFactory<RequestConfigBuilder> {

    override fun create(configuration: RequestConfigBuilder.() -> Unit): RequestDefinition {
        return RequestEngine(RequestConfigBuilder().apply(configuration))
    }
}
