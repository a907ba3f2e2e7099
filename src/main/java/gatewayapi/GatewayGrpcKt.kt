package gatewayapi

import com.google.protobuf.Empty
import gatewayapi.Api.AttribRequest
import gatewayapi.Api.DeviceRequest
import gatewayapi.Api.GAIDRequest
import gatewayapi.Api.OfferingsRequest
import gatewayapi.Api.OfferingsResponse
import gatewayapi.Api.PurchaseRequest
import gatewayapi.Api.RegionRequest
import gatewayapi.Api.TestRequest
import gatewayapi.Api.VerifyPurchaseRequest
import gatewayapi.Api.VerifyPurchaseResponse
import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.Status.UNIMPLEMENTED
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import io.grpc.kotlin.StubFor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Groups the descriptors, the server base class and the client stub for gatewayapi.Gateway. All of
 * them read their descriptors from GatewayGrpc, so the two sides agree on method names and message
 * types.
 */
public object GatewayGrpcKt {
    /**
     * The wire name of each method is this service name plus the method, for example
     * "gatewayapi.Gateway/SetDevice". Routing uses the descriptors from GatewayGrpc, not this
     * constant, so editing the constant alone does not rename the service.
     */
    const val SERVICE_NAME = "gatewayapi.Gateway"

    /**
     * The property is annotated, so Java sees a static getServiceDescriptor(). Every call returns
     * what GatewayGrpc holds, so server and client share one descriptor.
     */
    @JvmStatic
    public val serviceDescriptor: ServiceDescriptor
        get() = GatewayGrpc.getServiceDescriptor()
    /**
     * Each getter below hands back the same descriptor that bindService and the stub use. A call
     * built from one of these matches the server's routing and marshalling for that method.
     */
    public val setDeviceMethod: MethodDescriptor<DeviceRequest, Empty>
        /**
         * On the getter, this exposes a static getSetDeviceMethod() to Java callers instead of an
         * instance getter on the object.
         */
        @JvmStatic
        get() = GatewayGrpc.getSetDeviceMethod()
    /**
     * This and the descriptors below are unary: one request message and one response per call,
     * matching unaryServerMethodDefinition and unaryRpc.
     */
    public val setAttributionMethod: MethodDescriptor<AttribRequest, Empty>
        @JvmStatic
        get() = GatewayGrpc.getSetAttributionMethod()
    public val setTestMethod: MethodDescriptor<TestRequest, Empty>
        @JvmStatic
        get() = GatewayGrpc.getSetTestMethod()
    public val setGAIDMethod: MethodDescriptor<GAIDRequest, Empty>
        @JvmStatic
        get() = GatewayGrpc.getSetGAIDMethod()
    public val setRegionMethod: MethodDescriptor<RegionRequest, Empty>
        @JvmStatic
        get() = GatewayGrpc.getSetRegionMethod()
    public val setPurchaseMethod: MethodDescriptor<PurchaseRequest, Empty>
        @JvmStatic
        get() = GatewayGrpc.getSetPurchaseMethod()
    /**
     * This method and verifyPurchase are the only two here that return a payload. The rest reply
     * with Empty, so their callers learn only success or a status.
     */
    public val getOfferingsMethod: MethodDescriptor<OfferingsRequest, OfferingsResponse>
        @JvmStatic
        get() = GatewayGrpc.getGetOfferingsMethod()
    /**
     * The request and response types here must stay in step with the server override and the stub
     * method of the same name. A mismatch cannot compile against this descriptor's generic types.
     */
    public val verifyPurchaseMethod: MethodDescriptor<VerifyPurchaseRequest,
            VerifyPurchaseResponse>
        @JvmStatic
        get() = GatewayGrpc.getVerifyPurchaseMethod()

    /**
     * Holds the Kotlin coroutine equivalent of [Gateway] service
     * implementations.
     * Subclass this for type-safety and Java compat, and override the suspend
     * functions
     * for the RPCs you wish to support. Example:
     * ```
     * class MyGatewayService: GatewayCoroutineImplBase() {
     * override suspend fun setDevice(request: DeviceRequest): Empty {
     * ...
     * }
     * override suspend fun setAttribution(request: AttribRequest): Empty {
     * ...
     * }
     * override suspend fun setTest(request: TestRequest): Empty {
     * ...
     * }
     * override suspend fun setGAID(request: GAIDRequest): Empty {
     * ...
     * }
     * override suspend fun setRegion(request: RegionRequest): Empty {
     * ...
     * }
     * override suspend fun setPurchase(request: PurchaseRequest): Empty {
     * ...
     * }
     * override suspend fun getOfferings(request: OfferingsRequest): OfferingsResponse
     * {
     * ...
     * }
     * override suspend fun verifyPurchase(request: VerifyPurchaseRequest):
     * VerifyPurchaseResponse {
     * ...
     * }
     * }
     * ```
     */
    public abstract class GatewayCoroutineImplBase(
        coroutineContext: CoroutineContext = EmptyCoroutineContext,
    ) : AbstractCoroutineServerImpl(coroutineContext) {
        /**
         * Returns the response to an RPC for gatewayapi.Gateway.SetDevice.
         *
         * If this method fails with a [StatusException], the RPC will fail with the
         * corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun setDevice(request: DeviceRequest): Empty = throw
                // This default throws a StatusException, so a client calling a method that was not
                // overridden sees UNIMPLEMENTED with this description rather than UNKNOWN. The
                // other defaults below follow the same rule.
                StatusException(UNIMPLEMENTED.withDescription("Method gatewayapi.Gateway.SetDevice is unimplemented"))

        /**
         * Returns the response to an RPC for gatewayapi.Gateway.SetAttribution.
         *
         * If this method fails with a [StatusException], the RPC will fail with the
         * corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun setAttribution(request: AttribRequest): Empty = throw
                StatusException(UNIMPLEMENTED.withDescription("Method gatewayapi.Gateway.SetAttribution is unimplemented"))

        /**
         * Returns the response to an RPC for gatewayapi.Gateway.SetTest.
         *
         * If this method fails with a [StatusException], the RPC will fail with the
         * corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun setTest(request: TestRequest): Empty = throw
                StatusException(UNIMPLEMENTED.withDescription("Method gatewayapi.Gateway.SetTest is unimplemented"))

        /**
         * Returns the response to an RPC for gatewayapi.Gateway.SetGAID.
         *
         * If this method fails with a [StatusException], the RPC will fail with the
         * corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun setGAID(request: GAIDRequest): Empty = throw
                StatusException(UNIMPLEMENTED.withDescription("Method gatewayapi.Gateway.SetGAID is unimplemented"))

        /**
         * Returns the response to an RPC for gatewayapi.Gateway.SetRegion.
         *
         * If this method fails with a [StatusException], the RPC will fail with the
         * corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun setRegion(request: RegionRequest): Empty = throw
                StatusException(UNIMPLEMENTED.withDescription("Method gatewayapi.Gateway.SetRegion is unimplemented"))

        /**
         * Returns the response to an RPC for gatewayapi.Gateway.SetPurchase.
         *
         * If this method fails with a [StatusException], the RPC will fail with the
         * corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun setPurchase(request: PurchaseRequest): Empty = throw
                StatusException(UNIMPLEMENTED.withDescription("Method gatewayapi.Gateway.SetPurchase is unimplemented"))

        /**
         * Returns the response to an RPC for gatewayapi.Gateway.GetOfferings.
         *
         * If this method fails with a [StatusException], the RPC will fail with the
         * corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun getOfferings(request: OfferingsRequest): OfferingsResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method gatewayapi.Gateway.GetOfferings is unimplemented"))

        /**
         * Returns the response to an RPC for gatewayapi.Gateway.VerifyPurchase.
         *
         * If this method fails with a [StatusException], the RPC will fail with the
         * corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun verifyPurchase(request: VerifyPurchaseRequest): VerifyPurchaseResponse =
                throw
        // An override that returns normally sends the response with OK. Any other exception it
        // throws reaches the client as UNKNOWN, because only a StatusException carries its own
        // status.
        StatusException(UNIMPLEMENTED.withDescription("Method gatewayapi.Gateway.VerifyPurchase is unimplemented"))

        // Every RPC is registered here, including ones a subclass leaves alone, so a call to one
        // of those answers UNIMPLEMENTED instead of failing to route. The grpc-java builder's
        // build() checks that the registered methods match the service descriptor exactly. A new
        // RPC added to the descriptor but not added here, a method registered twice, or one from
        // another service all throw when the service is bound. The method is final, so overriding
        // the suspend functions is the only way to change behaviour.
        final override fun bindService(): ServerServiceDefinition = builder(GatewayGrpc.getServiceDescriptor())
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = GatewayGrpc.getSetDeviceMethod(),
          implementation = ::setDevice
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = GatewayGrpc.getSetAttributionMethod(),
          implementation = ::setAttribution
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = GatewayGrpc.getSetTestMethod(),
          implementation = ::setTest
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = GatewayGrpc.getSetGAIDMethod(),
          implementation = ::setGAID
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = GatewayGrpc.getSetRegionMethod(),
          implementation = ::setRegion
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = GatewayGrpc.getSetPurchaseMethod(),
          implementation = ::setPurchase
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = GatewayGrpc.getGetOfferingsMethod(),
          implementation = ::getOfferings
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = GatewayGrpc.getVerifyPurchaseMethod(),
          implementation = ::verifyPurchase
        ))
                .build()
    }

    /**
     * A stub for issuing RPCs to a(n) gatewayapi.Gateway service as suspending
     * coroutines.
     */
    @StubFor(GatewayGrpc::class)
    public class GatewayCoroutineStub @JvmOverloads constructor(
        channel: Channel,
        callOptions: CallOptions = DEFAULT,
    ) : AbstractCoroutineStub<GatewayCoroutineStub>(channel, callOptions) {
        /**
         * The base stub calls this to make a copy whenever call options change, such as a deadline
         * or an interceptor. It must return a new stub with exactly the given channel and options.
         * The original stub keeps its settings, so one stub can be shared and adjusted per call.
         */
        override fun build(channel: Channel, callOptions: CallOptions): GatewayCoroutineStub =
                GatewayCoroutineStub(channel, callOptions)

        /**
         * Executes this RPC and returns the response message, suspending until the RPC
         * completes
         * with [`Status.OK`][Status].  If the RPC completes with another status, a
         * corresponding
         * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also
         * cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need
         * this.
         *
         * @return The single response from the server.
         */
        public suspend fun setDevice(request: DeviceRequest, headers: Metadata = Metadata()): Empty =
                unaryRpc(
                channel,
          GatewayGrpc.getSetDeviceMethod(),
          request,
          callOptions,
          headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC
         * completes
         * with [`Status.OK`][Status].  If the RPC completes with another status, a
         * corresponding
         * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also
         * cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need
         * this.
         *
         * @return The single response from the server.
         */
        public suspend fun setAttribution(request: AttribRequest, headers: Metadata = Metadata()): Empty =
                unaryRpc(
                channel,
          GatewayGrpc.getSetAttributionMethod(),
          request,
          callOptions,
          headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC
         * completes
         * with [`Status.OK`][Status].  If the RPC completes with another status, a
         * corresponding
         * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also
         * cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need
         * this.
         *
         * @return The single response from the server.
         */
        public suspend fun setTest(request: TestRequest, headers: Metadata = Metadata()): Empty =
                unaryRpc(
                channel,
          GatewayGrpc.getSetTestMethod(),
          request,
          callOptions,
          headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC
         * completes
         * with [`Status.OK`][Status].  If the RPC completes with another status, a
         * corresponding
         * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also
         * cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need
         * this.
         *
         * @return The single response from the server.
         */
        public suspend fun setGAID(request: GAIDRequest, headers: Metadata = Metadata()): Empty =
                unaryRpc(
                channel,
          GatewayGrpc.getSetGAIDMethod(),
          request,
          callOptions,
          headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC
         * completes
         * with [`Status.OK`][Status].  If the RPC completes with another status, a
         * corresponding
         * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also
         * cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need
         * this.
         *
         * @return The single response from the server.
         */
        public suspend fun setRegion(request: RegionRequest, headers: Metadata = Metadata()): Empty =
                unaryRpc(
                channel,
          GatewayGrpc.getSetRegionMethod(),
          request,
          callOptions,
          headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC
         * completes
         * with [`Status.OK`][Status].  If the RPC completes with another status, a
         * corresponding
         * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also
         * cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need
         * this.
         *
         * @return The single response from the server.
         */
        public suspend fun setPurchase(request: PurchaseRequest, headers: Metadata = Metadata()): Empty =
                unaryRpc(
                channel,
          GatewayGrpc.getSetPurchaseMethod(),
          request,
          callOptions,
          headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC
         * completes
         * with [`Status.OK`][Status].  If the RPC completes with another status, a
         * corresponding
         * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also
         * cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need
         * this.
         *
         * @return The single response from the server.
         */
        public suspend fun getOfferings(request: OfferingsRequest, headers: Metadata = Metadata()):
                OfferingsResponse = unaryRpc(
                channel,
          GatewayGrpc.getGetOfferingsMethod(),
          request,
          callOptions,
          headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC
         * completes
         * with [`Status.OK`][Status].  If the RPC completes with another status, a
         * corresponding
         * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also
         * cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need
         * this.
         *
         * @return The single response from the server.
         */
        public suspend fun verifyPurchase(request: VerifyPurchaseRequest, headers: Metadata =
                Metadata()): VerifyPurchaseResponse = unaryRpc(
                channel,
          GatewayGrpc.getVerifyPurchaseMethod(),
          request,
          callOptions,
          headers
        )
    }
}
