package com.zalronia.skarbsdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A zero-argument function bound to one SkarbInstance; each invoke calls getDeviceId again instead
 * of caching.
 */
final class DeviceIdReference extends FunctionReferenceImpl implements Function0<String> {
    DeviceIdReference(final Object receiver) {
        super(0, receiver, SkarbInstance.class, "getDeviceId", "getDeviceId()Ljava/lang/String;", 0);
    }

    @Override
    public final String invoke() {
        return ((SkarbInstance) this.receiver).getDeviceId();
    }
}
