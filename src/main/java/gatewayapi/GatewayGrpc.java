/*
 * Defines the client and server bindings for the gRPC service gatewayapi.Gateway, which has eight
 * unary methods: six take a request message and return an empty protobuf message, while
 * GetOfferings and VerifyPurchase return their own response types. Each method descriptor is built
 * on first use and cached in a volatile static field, so the stubs, the server's default handlers,
 * bindService and getServiceDescriptor all share one instance per method. A client wraps a Channel
 * in one of four stub kinds, and each stub passes the shared descriptor and its own CallOptions to
 * the matching ClientCalls helper. On the server, bindService wraps an AsyncService in
 * MethodHandlers keyed by integer method IDs. Messages are serialized with the protobuf lite
 * marshaller.
 */
package gatewayapi;

import static io.grpc.MethodDescriptor.generateFullMethodName;

import com.google.protobuf.Empty;

import io.grpc.protobuf.lite.ProtoLiteUtils;

/**
 * Holds only static members and nested types. The private constructor below keeps anyone from
 * creating an instance, so all state lives in the static descriptor caches.
 */
public final class GatewayGrpc {

  private GatewayGrpc() {
  }

  /**
   * Prefix of every full method name. For example, generateFullMethodName(SERVICE_NAME,
   * "SetDevice") gives "gatewayapi.Gateway/SetDevice", which is the path client and server match
   * calls on, so a change here must happen on both sides at once.
   */
  public static final java.lang.String SERVICE_NAME = "gatewayapi.Gateway";

  /**
   * Cache for the SetDevice descriptor, null until the first call to its getter. It is volatile so
   * that a thread which reads a non-null value without the lock also sees the descriptor fully
   * built.
   */
  private static volatile io.grpc.MethodDescriptor<Api.DeviceRequest, Empty> getSetDeviceMethod;

  /**
   * Returns the SetDevice descriptor using double-checked locking. The local copy means the
   * volatile field is read once on the fast path. The lock is the class monitor, which every other
   * getter and getServiceDescriptor also use; Java monitors are reentrant, so those callers can
   * hold the lock while calling here.
   */
  public static io.grpc.MethodDescriptor<Api.DeviceRequest, Empty> getSetDeviceMethod() {
    io.grpc.MethodDescriptor<Api.DeviceRequest, Empty> getSetDeviceMethod;
    // The first check skips the lock once the descriptor exists, which is the case on every call
    // after the first.
    if ((getSetDeviceMethod = GatewayGrpc.getSetDeviceMethod) == null) {
      synchronized (GatewayGrpc.class) {
        // The check is repeated under the lock because another thread may have built and stored
        // the descriptor between the first check and taking the monitor; without this step two
        // different instances could be handed out.
        if ((getSetDeviceMethod = GatewayGrpc.getSetDeviceMethod) == null) {
          // One chained assignment stores the new descriptor in both the field and the local. The
          // builder marks the call as UNARY, sets the full name, enables local tracing sampling,
          // and takes marshallers from the default instances of DeviceRequest and Empty, which
          // parse the wire bytes back into those types.
          GatewayGrpc.getSetDeviceMethod = getSetDeviceMethod =
              io.grpc.MethodDescriptor.<Api.DeviceRequest, Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetDevice"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      Api.DeviceRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    // Returns the local rather than the field, which avoids a second volatile read.
    return getSetDeviceMethod;
  }

  /**
   * Cache for the SetAttribution descriptor, filled the same way as the SetDevice cache.
   */
  private static volatile io.grpc.MethodDescriptor<Api.AttribRequest, Empty> getSetAttributionMethod;

  /**
   * Same lazy, locked construction as getSetDeviceMethod, for "SetAttribution", with an
   * AttribRequest going in and Empty coming out.
   */
  public static io.grpc.MethodDescriptor<Api.AttribRequest, Empty> getSetAttributionMethod() {
    io.grpc.MethodDescriptor<Api.AttribRequest, Empty> getSetAttributionMethod;
    if ((getSetAttributionMethod = GatewayGrpc.getSetAttributionMethod) == null) {
      synchronized (GatewayGrpc.class) {
        if ((getSetAttributionMethod = GatewayGrpc.getSetAttributionMethod) == null) {
          GatewayGrpc.getSetAttributionMethod = getSetAttributionMethod =
              io.grpc.MethodDescriptor.<Api.AttribRequest, Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetAttribution"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      Api.AttribRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getSetAttributionMethod;
  }

  /**
   * Cache for the SetTest descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Api.TestRequest, Empty> getSetTestMethod;

  /**
   * Same pattern, for "SetTest", with a TestRequest going in and Empty coming out.
   */
  public static io.grpc.MethodDescriptor<Api.TestRequest, Empty> getSetTestMethod() {
    io.grpc.MethodDescriptor<Api.TestRequest, Empty> getSetTestMethod;
    if ((getSetTestMethod = GatewayGrpc.getSetTestMethod) == null) {
      synchronized (GatewayGrpc.class) {
        if ((getSetTestMethod = GatewayGrpc.getSetTestMethod) == null) {
          GatewayGrpc.getSetTestMethod = getSetTestMethod =
              io.grpc.MethodDescriptor.<Api.TestRequest, Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetTest"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      Api.TestRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getSetTestMethod;
  }

  /**
   * Cache for the SetGAID descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Api.GAIDRequest, Empty> getSetGAIDMethod;

  /**
   * Same pattern, for "SetGAID", with a GAIDRequest going in and Empty coming out.
   */
  public static io.grpc.MethodDescriptor<Api.GAIDRequest, Empty> getSetGAIDMethod() {
    io.grpc.MethodDescriptor<Api.GAIDRequest, Empty> getSetGAIDMethod;
    if ((getSetGAIDMethod = GatewayGrpc.getSetGAIDMethod) == null) {
      synchronized (GatewayGrpc.class) {
        if ((getSetGAIDMethod = GatewayGrpc.getSetGAIDMethod) == null) {
          GatewayGrpc.getSetGAIDMethod = getSetGAIDMethod =
              io.grpc.MethodDescriptor.<Api.GAIDRequest, Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetGAID"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      Api.GAIDRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getSetGAIDMethod;
  }

  /**
   * Cache for the SetRegion descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Api.RegionRequest, Empty> getSetRegionMethod;

  /**
   * Same pattern, for "SetRegion", with a RegionRequest going in and Empty coming out.
   */
  public static io.grpc.MethodDescriptor<Api.RegionRequest, Empty> getSetRegionMethod() {
    io.grpc.MethodDescriptor<Api.RegionRequest, Empty> getSetRegionMethod;
    if ((getSetRegionMethod = GatewayGrpc.getSetRegionMethod) == null) {
      synchronized (GatewayGrpc.class) {
        if ((getSetRegionMethod = GatewayGrpc.getSetRegionMethod) == null) {
          GatewayGrpc.getSetRegionMethod = getSetRegionMethod =
              io.grpc.MethodDescriptor.<Api.RegionRequest, Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetRegion"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      Api.RegionRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getSetRegionMethod;
  }

  /**
   * Cache for the SetPurchase descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Api.PurchaseRequest, Empty> getSetPurchaseMethod;

  /**
   * Same pattern, for "SetPurchase", with a PurchaseRequest going in and Empty coming out.
   */
  public static io.grpc.MethodDescriptor<Api.PurchaseRequest, Empty> getSetPurchaseMethod() {
    io.grpc.MethodDescriptor<Api.PurchaseRequest, Empty> getSetPurchaseMethod;
    if ((getSetPurchaseMethod = GatewayGrpc.getSetPurchaseMethod) == null) {
      synchronized (GatewayGrpc.class) {
        if ((getSetPurchaseMethod = GatewayGrpc.getSetPurchaseMethod) == null) {
          GatewayGrpc.getSetPurchaseMethod = getSetPurchaseMethod =
              io.grpc.MethodDescriptor.<Api.PurchaseRequest, Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetPurchase"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      Api.PurchaseRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getSetPurchaseMethod;
  }

  /**
   * Cache for the GetOfferings descriptor, the first of the two methods with a typed response.
   */
  private static volatile io.grpc.MethodDescriptor<Api.OfferingsRequest, Api.OfferingsResponse> getGetOfferingsMethod;

  /**
   * Same pattern, but the response marshaller is built from the OfferingsResponse default
   * instance. It must agree with the generic type, or decoding on the client would produce the
   * wrong message class.
   */
  public static io.grpc.MethodDescriptor<Api.OfferingsRequest, Api.OfferingsResponse> getGetOfferingsMethod() {
    io.grpc.MethodDescriptor<Api.OfferingsRequest, Api.OfferingsResponse> getGetOfferingsMethod;
    if ((getGetOfferingsMethod = GatewayGrpc.getGetOfferingsMethod) == null) {
      synchronized (GatewayGrpc.class) {
        if ((getGetOfferingsMethod = GatewayGrpc.getGetOfferingsMethod) == null) {
          GatewayGrpc.getGetOfferingsMethod = getGetOfferingsMethod =
              io.grpc.MethodDescriptor.<Api.OfferingsRequest, Api.OfferingsResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetOfferings"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      Api.OfferingsRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      Api.OfferingsResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetOfferingsMethod;
  }

  /**
   * Cache for the VerifyPurchase descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Api.VerifyPurchaseRequest, Api.VerifyPurchaseResponse> getVerifyPurchaseMethod;

  /**
   * Same pattern, for "VerifyPurchase", with a VerifyPurchaseRequest going in and a
   * VerifyPurchaseResponse coming out.
   */
  public static io.grpc.MethodDescriptor<Api.VerifyPurchaseRequest, Api.VerifyPurchaseResponse> getVerifyPurchaseMethod() {
    io.grpc.MethodDescriptor<Api.VerifyPurchaseRequest, Api.VerifyPurchaseResponse> getVerifyPurchaseMethod;
    if ((getVerifyPurchaseMethod = GatewayGrpc.getVerifyPurchaseMethod) == null) {
      synchronized (GatewayGrpc.class) {
        if ((getVerifyPurchaseMethod = GatewayGrpc.getVerifyPurchaseMethod) == null) {
          GatewayGrpc.getVerifyPurchaseMethod = getVerifyPurchaseMethod =
              io.grpc.MethodDescriptor.<Api.VerifyPurchaseRequest, Api.VerifyPurchaseResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(SERVICE_NAME, "VerifyPurchase"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      Api.VerifyPurchaseRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      Api.VerifyPurchaseResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getVerifyPurchaseMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static GatewayStub newStub(io.grpc.Channel channel) {
    // The factory lets AbstractStub.newStub build the concrete stub with default call options,
    // since the stub constructor is private to this class.
    io.grpc.stub.AbstractStub.StubFactory<GatewayStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<GatewayStub>() {
        @java.lang.Override
        public GatewayStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new GatewayStub(channel, options);
        }
      };
    // Creates the stub with default call options. Deadlines or other options are added later
    // through the stub's with-methods, which in turn call build().
    return GatewayStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static GatewayBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory approach for the V2 blocking stub.
    io.grpc.stub.AbstractStub.StubFactory<GatewayBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<GatewayBlockingV2Stub>() {
        @java.lang.Override
        public GatewayBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new GatewayBlockingV2Stub(channel, options);
        }
      };
    return GatewayBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static GatewayBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory approach for the classic blocking stub.
    io.grpc.stub.AbstractStub.StubFactory<GatewayBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<GatewayBlockingStub>() {
        @java.lang.Override
        public GatewayBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new GatewayBlockingStub(channel, options);
        }
      };
    return GatewayBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static GatewayFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory approach for the future stub.
    io.grpc.stub.AbstractStub.StubFactory<GatewayFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<GatewayFutureStub>() {
        @java.lang.Override
        public GatewayFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new GatewayFutureStub(channel, options);
        }
      };
    return GatewayFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one method per RPC. Every default method fails the call with status
   * UNIMPLEMENTED through asyncUnimplementedUnaryCall, so an implementation needs to override only
   * the RPCs it serves, and a client calling any other RPC gets an error instead of waiting with
   * no reply.
   */
  public interface AsyncService {

    default void setDevice(Api.DeviceRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      // The descriptor is passed so that the UNIMPLEMENTED error names the full method.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSetDeviceMethod(), responseObserver);
    }

    default void setAttribution(Api.AttribRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSetAttributionMethod(), responseObserver);
    }

    default void setTest(Api.TestRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSetTestMethod(), responseObserver);
    }

    default void setGAID(Api.GAIDRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSetGAIDMethod(), responseObserver);
    }

    default void setRegion(Api.RegionRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSetRegionMethod(), responseObserver);
    }

    default void setPurchase(Api.PurchaseRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSetPurchaseMethod(), responseObserver);
    }

    default void getOfferings(Api.OfferingsRequest request,
        io.grpc.stub.StreamObserver<Api.OfferingsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetOfferingsMethod(), responseObserver);
    }

    default void verifyPurchase(Api.VerifyPurchaseRequest request,
        io.grpc.stub.StreamObserver<Api.VerifyPurchaseResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getVerifyPurchaseMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service Gateway.
   */
  public static abstract class GatewayImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so that every subclass registers all eight methods through the static bindService
     * with itself as the handler target; overriding only the default methods is enough to serve
     * calls.
     */
    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      return GatewayGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service Gateway.
   */
  public static final class GatewayStub
      extends io.grpc.stub.AbstractAsyncStub<GatewayStub> {
    /**
     * Private; instances come only from GatewayGrpc.newStub or from build().
     */
    private GatewayStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the stub base class whenever a copy with changed CallOptions is derived. It must
     * return the same stub type for those copies to keep these RPC methods.
     */
    @java.lang.Override
    protected GatewayStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new GatewayStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once. The reply reaches responseObserver as onNext followed
     * by onCompleted, and a failure arrives through onError. The same shape holds for the other
     * seven methods below.
     */
    public void setDevice(Api.DeviceRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetDeviceMethod(), getCallOptions()), request, responseObserver);
    }

    public void setAttribution(Api.AttribRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetAttributionMethod(), getCallOptions()), request, responseObserver);
    }

    public void setTest(Api.TestRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetTestMethod(), getCallOptions()), request, responseObserver);
    }

    public void setGAID(Api.GAIDRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetGAIDMethod(), getCallOptions()), request, responseObserver);
    }

    public void setRegion(Api.RegionRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetRegionMethod(), getCallOptions()), request, responseObserver);
    }

    public void setPurchase(Api.PurchaseRequest request,
        io.grpc.stub.StreamObserver<Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetPurchaseMethod(), getCallOptions()), request, responseObserver);
    }

    public void getOfferings(Api.OfferingsRequest request,
        io.grpc.stub.StreamObserver<Api.OfferingsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetOfferingsMethod(), getCallOptions()), request, responseObserver);
    }

    public void verifyPurchase(Api.VerifyPurchaseRequest request,
        io.grpc.stub.StreamObserver<Api.VerifyPurchaseResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getVerifyPurchaseMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service Gateway.
   */
  public static final class GatewayBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<GatewayBlockingV2Stub> {
    /**
     * Private; instances come only from newBlockingV2Stub or from build().
     */
    private GatewayBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy with new call options, as in GatewayStub.build.
     */
    @java.lang.Override
    protected GatewayBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new GatewayBlockingV2Stub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies. A non-OK status is thrown as a
     * StatusRuntimeException instead of being returned. The seven methods below follow the same
     * path with their own descriptors.
     */
    public Empty setDevice(Api.DeviceRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetDeviceMethod(), getCallOptions(), request);
    }

    public Empty setAttribution(Api.AttribRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetAttributionMethod(), getCallOptions(), request);
    }

    public Empty setTest(Api.TestRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetTestMethod(), getCallOptions(), request);
    }

    public Empty setGAID(Api.GAIDRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetGAIDMethod(), getCallOptions(), request);
    }

    public Empty setRegion(Api.RegionRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetRegionMethod(), getCallOptions(), request);
    }

    public Empty setPurchase(Api.PurchaseRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetPurchaseMethod(), getCallOptions(), request);
    }

    public Api.OfferingsResponse getOfferings(Api.OfferingsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOfferingsMethod(), getCallOptions(), request);
    }

    public Api.VerifyPurchaseResponse verifyPurchase(Api.VerifyPurchaseRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getVerifyPurchaseMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service Gateway.
   */
  public static final class GatewayBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<GatewayBlockingStub> {
    /**
     * Private; instances come only from newBlockingStub or from build().
     */
    private GatewayBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy with new call options.
     */
    @java.lang.Override
    protected GatewayBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new GatewayBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the reply arrives, exactly like the V2 stub's methods, since every RPC here is
     * unary and both classes call blockingUnaryCall the same way.
     */
    public Empty setDevice(Api.DeviceRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetDeviceMethod(), getCallOptions(), request);
    }

    public Empty setAttribution(Api.AttribRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetAttributionMethod(), getCallOptions(), request);
    }

    public Empty setTest(Api.TestRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetTestMethod(), getCallOptions(), request);
    }

    public Empty setGAID(Api.GAIDRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetGAIDMethod(), getCallOptions(), request);
    }

    public Empty setRegion(Api.RegionRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetRegionMethod(), getCallOptions(), request);
    }

    public Empty setPurchase(Api.PurchaseRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetPurchaseMethod(), getCallOptions(), request);
    }

    public Api.OfferingsResponse getOfferings(Api.OfferingsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOfferingsMethod(), getCallOptions(), request);
    }

    public Api.VerifyPurchaseResponse verifyPurchase(Api.VerifyPurchaseRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getVerifyPurchaseMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service Gateway.
   */
  public static final class GatewayFutureStub
      extends io.grpc.stub.AbstractFutureStub<GatewayFutureStub> {
    /**
     * Private; instances come only from newFutureStub or from build().
     */
    private GatewayFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy with new call options.
     */
    @java.lang.Override
    protected GatewayFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new GatewayFutureStub(channel, callOptions);
    }

    /**
     * Returns a ListenableFuture that completes with the reply or fails with the call's status.
     * Cancelling the future cancels the RPC. The remaining methods below work the same way.
     */
    public com.google.common.util.concurrent.ListenableFuture<Empty> setDevice(
        Api.DeviceRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetDeviceMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Empty> setAttribution(
        Api.AttribRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetAttributionMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Empty> setTest(
        Api.TestRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetTestMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Empty> setGAID(
        Api.GAIDRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetGAIDMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Empty> setRegion(
        Api.RegionRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetRegionMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Empty> setPurchase(
        Api.PurchaseRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetPurchaseMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Api.OfferingsResponse> getOfferings(
        Api.OfferingsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetOfferingsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Api.VerifyPurchaseResponse> verifyPurchase(
        Api.VerifyPurchaseRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getVerifyPurchaseMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch keys for MethodHandlers. Each value must be distinct and must match both the switch
   * in invoke and the ID given to that method in bindService; if an ID were paired with the wrong
   * request type, the casts in invoke would throw ClassCastException.
   */
  private static final int METHODID_SET_DEVICE = 0;
  private static final int METHODID_SET_ATTRIBUTION = 1;
  private static final int METHODID_SET_TEST = 2;
  private static final int METHODID_SET_GAID = 3;
  private static final int METHODID_SET_REGION = 4;
  private static final int METHODID_SET_PURCHASE = 5;
  private static final int METHODID_GET_OFFERINGS = 6;
  private static final int METHODID_VERIFY_PURCHASE = 7;

  /**
   * One handler class serves every call shape by implementing all four ServerCalls method
   * interfaces. bindService wraps each instance with asyncUnaryCall, so the request-and-observer
   * invoke below is the one used.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's service implementation that receives the dispatched call.
     */
    private final AsyncService serviceImpl;
    /**
     * One of the METHODID constants; it is fixed at construction and picks the branch in invoke.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Routes by ID and restores the concrete types that the generic Req and Resp erase. For
      // example, ID 6 casts the request to OfferingsRequest and the observer to StreamObserver of
      // OfferingsResponse, then calls getOfferings.
      switch (methodId) {
        case METHODID_SET_DEVICE:
          serviceImpl.setDevice((Api.DeviceRequest) request,
              (io.grpc.stub.StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_SET_ATTRIBUTION:
          serviceImpl.setAttribution((Api.AttribRequest) request,
              (io.grpc.stub.StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_SET_TEST:
          serviceImpl.setTest((Api.TestRequest) request,
              (io.grpc.stub.StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_SET_GAID:
          serviceImpl.setGAID((Api.GAIDRequest) request,
              (io.grpc.stub.StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_SET_REGION:
          serviceImpl.setRegion((Api.RegionRequest) request,
              (io.grpc.stub.StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_SET_PURCHASE:
          serviceImpl.setPurchase((Api.PurchaseRequest) request,
              (io.grpc.stub.StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_GET_OFFERINGS:
          serviceImpl.getOfferings((Api.OfferingsRequest) request,
              (io.grpc.stub.StreamObserver<Api.OfferingsResponse>) responseObserver);
          break;
        case METHODID_VERIFY_PURCHASE:
          serviceImpl.verifyPurchase((Api.VerifyPurchaseRequest) request,
              (io.grpc.stub.StreamObserver<Api.VerifyPurchaseResponse>) responseObserver);
          break;
        // Reached only by an ID outside 0 to 7, which bindService never creates.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client-streaming and bidirectional calls. The switch has only a default
     * branch, so any ID throws AssertionError, matching a service with no streaming RPCs.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Binds each descriptor to a MethodHandlers instance carrying the matching ID, all wrapped as
   * unary server calls. The builder starts from getServiceDescriptor, and its build step rejects a
   * method set that does not match that descriptor, so adding an RPC means adding a descriptor
   * getter, an ID, a switch case and an addMethod entry together.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getSetDeviceMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Api.DeviceRequest,
              Empty>(
                service, METHODID_SET_DEVICE)))
        .addMethod(
          getSetAttributionMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Api.AttribRequest,
              Empty>(
                service, METHODID_SET_ATTRIBUTION)))
        .addMethod(
          getSetTestMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Api.TestRequest,
              Empty>(
                service, METHODID_SET_TEST)))
        .addMethod(
          getSetGAIDMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Api.GAIDRequest,
              Empty>(
                service, METHODID_SET_GAID)))
        .addMethod(
          getSetRegionMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Api.RegionRequest,
              Empty>(
                service, METHODID_SET_REGION)))
        .addMethod(
          getSetPurchaseMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Api.PurchaseRequest,
              Empty>(
                service, METHODID_SET_PURCHASE)))
        .addMethod(
          getGetOfferingsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Api.OfferingsRequest,
              Api.OfferingsResponse>(
                service, METHODID_GET_OFFERINGS)))
        .addMethod(
          getVerifyPurchaseMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Api.VerifyPurchaseRequest,
              Api.VerifyPurchaseResponse>(
                service, METHODID_VERIFY_PURCHASE)))
        .build();
  }

  /**
   * Cache for the whole-service descriptor, held in a volatile field for the same reason as the
   * method caches.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked locking as the method getters, with a local result read once on the fast
   * path.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (GatewayGrpc.class) {
        // Re-read under the lock in case another thread finished building the descriptor first.
        result = serviceDescriptor;
        if (result == null) {
          // The eight getter calls run while the class monitor is held and take that same monitor
          // again, which works because Java monitors are reentrant. The resulting descriptor lists
          // the very method instances the stubs use.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getSetDeviceMethod())
              .addMethod(getSetAttributionMethod())
              .addMethod(getSetTestMethod())
              .addMethod(getSetGAIDMethod())
              .addMethod(getSetRegionMethod())
              .addMethod(getSetPurchaseMethod())
              .addMethod(getGetOfferingsMethod())
              .addMethod(getVerifyPurchaseMethod())
              .build();
        }
      }
    }
    // Returns the cached or freshly built descriptor without touching the volatile field again.
    return result;
  }
}
