/*
 * Builds per-call coroutine contexts and checks request headers against an unsafe list.
 * createCallContext gives each call a new Job under the given parent, merges it with the engine's
 * context and a fixed coroutine name, and links it to the calling coroutine's Job when there is
 * one. validateHeaders throws UnsafeHeaderException naming every header found in
 * HeadersList.unsafeHeadersList, and returns silently when none match.
 */
package app.util

import io.ktor.client.engine.HttpClientEngine
import io.ktor.http.UnsafeHeaderException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

object CallContexts {
    private val callName: CoroutineName = CoroutineName("call-context")
    private val clientConfigAttribute: AttributeKey<ClientConfig<*>> = AttributeKey(
        "client-config",
        TypeDescriptor(
            ClientConfig::class,
            // The type stays null when it cannot be resolved at runtime.
            try {
                typeOf<ClientConfig<*>>()
            } catch (e: Throwable) {
                null
            }
        )
    )

    fun getClientConfigAttribute(): AttributeKey<ClientConfig<*>> {
        return clientConfigAttribute
    }

    private fun checkUnsafeHeaders(builder: RequestBuilder) {
        val notAllowedOptions = builder.headers.names().filter { name ->
            HeadersList.unsafeHeadersList.contains(name)
        }

        if (notAllowedOptions.isEmpty()) {
            return
        }

        throw UnsafeHeaderException(notAllowedOptions.toString())
    }

    fun validateHeaders(builder: RequestBuilder) {
        checkUnsafeHeaders(builder)
    }

    @OptIn(InternalCoroutinesApi::class)
    suspend fun createCallContext(engine: HttpClientEngine, parent: Job): CoroutineContext {
        val callJob: Job = Job(parent)
        // In a + merge, later elements replace earlier ones with the same key, so callJob
        // overrides any Job in the engine context and callName overrides any name.
        val callContext: CoroutineContext = engine.coroutineContext + callJob + callName
        val requestJob: Job? = coroutineContext[Job]

        if (requestJob != null) {
            val child = ChildCompletionHandler(callJob)
            // With onCancelling = true, the handler is registered to fire as soon as the request
            // job starts cancelling, not only at its final completion.
            val parentHandle = requestJob.invokeOnCompletion(onCancelling = true, handler = child)

            // When callJob completes, the registration handle goes to DisposeOnCompletion, so the
            // handler on the request job is not kept past the call.
            callJob.invokeOnCompletion(DisposeOnCompletion(parentHandle))
        }

        return callContext
    }
}
