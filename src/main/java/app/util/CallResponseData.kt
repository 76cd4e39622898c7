/*
 * Wraps a ResponseDataSource as an HttpResponseBase for a given call, copying its context, status,
 * version, timestamps and headers into fields once, at construction.
 */
package app.util

import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import kotlin.coroutines.CoroutineContext

@InternalAPI
class CallResponseData(
    override val call: HttpClientCall,
    responseData: ResponseDataSource
) : HttpResponseBase() {

    override val coroutineContext: CoroutineContext = responseData.callContext

    override val status: StatusCode = responseData.status

    override val version: ProtocolVersion = responseData.version

    override val requestTime: GmtDate = responseData.requestTime

    override val responseTime: GmtDate = responseData.responseTime

    /**
     * A body that is not a ByteReadChannel, including null, falls back to the empty channel
     * instead of failing the cast.
     */
    override val body: ByteReadChannel =
        responseData.body as? ByteReadChannel ?: ByteReadChannel.Empty

    override val headers = responseData.headers
}
