package com.zalronia.skarbsdk;

import com.zalronia.skarbsdk.purchases.SKBillingConfigResult;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs once as a coroutine body and reports the billing config's country code to the completion
 * callback exactly once, as a success or as a failure.
 */
final class RegionCodeSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    int label;
    final Function1<Result<String>, Unit> $completion;
    final SKBillingConfigResult $fetchConfigResult;
    RegionCodeSuspendLambda(final SKBillingConfigResult fetchConfigResult, final Function1<? super Result<String>, Unit> completion, final Continuation<? super RegionCodeSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.$fetchConfigResult = fetchConfigResult;
        this.$completion = (Function1<Result<String>, Unit>) (Function1) completion;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull final Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The body has no suspension point, so label stays 0; any other value means it was resumed
        // without being started.
        if (this.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure($result);
        // A successful result with a null country code does not count as success; it falls through
        // to the failure branch.
        if (this.$fetchConfigResult.isSuccess() && this.$fetchConfigResult.getCountryCode() != null) {
            this.$completion.invoke(Result.box_impl(Result.constructor_impl(this.$fetchConfigResult.getCountryCode())));
        } else {
            final Function1<Result<String>, Unit> $completion = this.$completion;
            final Result.Companion companion = Result.Companion;
            final Throwable it = this.$fetchConfigResult.getException();
            // A generic RuntimeException fills in when the result has no exception, so the
            // completion always gets a failure Result, never nothing.
            final Throwable failure = it != null ? it : new RuntimeException("Unknown error");
            $completion.invoke(Result.box_impl(Result.constructor_impl(ResultKt.createFailure(failure))));
        }
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable final Object o, @NotNull final Continuation<?> continuation) {
        // Each run gets a fresh instance with the same captured result and completion.
        return (Continuation) new RegionCodeSuspendLambda(this.$fetchConfigResult, this.$completion, (Continuation) continuation);
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull final CoroutineScope scope, @Nullable final Continuation<? super Unit> continuation) {
        return ((RegionCodeSuspendLambda) (Object) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
