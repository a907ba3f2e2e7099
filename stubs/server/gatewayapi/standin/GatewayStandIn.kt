// Stand-in for the Skarb gateway (gRPC service gatewayapi.Gateway), which can't be had: it keeps and
// prints what it receives and answers every purchase verification unpaid (no subscription, no purchase).
package gatewayapi.standin

import com.google.protobuf.Empty
import com.zalmelio.cat.translator.BuildConfig
import gatewayapi.Api
import gatewayapi.GatewayGrpcKt
import io.grpc.InsecureServerCredentials
import io.grpc.Server
import io.grpc.okhttp.OkHttpServerBuilder
import java.util.concurrent.CopyOnWriteArrayList

class GatewayStandIn(private val port: Int = BuildConfig.GATEWAY_PORT) : GatewayGrpcKt.GatewayCoroutineImplBase() {
    val devices = CopyOnWriteArrayList<Api.DeviceRequest>()
    val attributions = CopyOnWriteArrayList<Api.AttribRequest>()
    val tests = CopyOnWriteArrayList<Api.TestRequest>()
    val gaids = CopyOnWriteArrayList<Api.GAIDRequest>()
    val regions = CopyOnWriteArrayList<Api.RegionRequest>()
    val purchases = CopyOnWriteArrayList<Api.PurchaseRequest>()
    val verifications = CopyOnWriteArrayList<Api.VerifyPurchaseRequest>()
    private var server: Server? = null

    fun start(): GatewayStandIn = apply {
        server = OkHttpServerBuilder.forPort(port, InsecureServerCredentials.create()).addService(this).build().start()
        println("[gateway stand-in] listening on port $port")
    }

    fun stop() {
        server?.shutdownNow()?.awaitTermination()
    }

    private fun <T> keep(list: MutableList<T>, call: String, request: T): Empty {
        println("[gateway stand-in] $call $request")
        list += request
        return Empty.getDefaultInstance()
    }

    override suspend fun setDevice(request: Api.DeviceRequest) = keep(devices, "SetDevice", request)
    override suspend fun setAttribution(request: Api.AttribRequest) = keep(attributions, "SetAttribution", request)
    override suspend fun setTest(request: Api.TestRequest) = keep(tests, "SetTest", request)
    override suspend fun setGAID(request: Api.GAIDRequest) = keep(gaids, "SetGAID", request)
    override suspend fun setRegion(request: Api.RegionRequest) = keep(regions, "SetRegion", request)
    override suspend fun setPurchase(request: Api.PurchaseRequest) = keep(purchases, "SetPurchase", request)

    // No offerings are configured on the stand-in.
    override suspend fun getOfferings(request: Api.OfferingsRequest): Api.OfferingsResponse {
        println("[gateway stand-in] GetOfferings $request")
        return Api.OfferingsResponse.getDefaultInstance()
    }

    // Unpaid: no purchase is ever found active, whatever the request carries.
    override suspend fun verifyPurchase(request: Api.VerifyPurchaseRequest): Api.VerifyPurchaseResponse {
        keep(verifications, "VerifyPurchase", request)
        return Api.VerifyPurchaseResponse.newBuilder().setEnvironment("stand-in").build()
    }
}

fun main() {
    val standIn = GatewayStandIn().start()
    Runtime.getRuntime().addShutdownHook(Thread { standIn.stop() })
    Thread.currentThread().join()
}
