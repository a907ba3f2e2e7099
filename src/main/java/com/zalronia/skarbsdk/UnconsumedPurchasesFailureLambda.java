package com.zalronia.skarbsdk;

import com.zalronia.skarbsdk.model.SKOneTimePurchase;
import com.zalronia.skarbsdk.purchases.SKFetchUnconsumedInAppsResult;
import java.util.List;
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
 * Coroutine body that reports a failed unconsumed-purchases fetch to the callback; the purchases
 * themselves are never read.
 */
final class UnconsumedPurchasesFailureLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    int label;
    final Function1<Result<? extends List<SKOneTimePurchase>>, Unit> $callback;
    final SKFetchUnconsumedInAppsResult $fetchResult;
    UnconsumedPurchasesFailureLambda(final Function1<? super Result<? extends List<SKOneTimePurchase>>, Unit> callback, final SKFetchUnconsumedInAppsResult fetchResult, final Continuation<? super UnconsumedPurchasesFailureLambda> continuation) {
        super(2, (Continuation) continuation);
        this.$callback = (Function1<Result<? extends List<SKOneTimePurchase>>, Unit>) (Function1) callback;
        this.$fetchResult = fetchResult;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull final Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // There is no suspension point, so label stays 0; any other value means resume before
        // invoke.
        if (this.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure($result);
        final Function1 $callback = this.$callback;
        final Result.Companion companion = Result.Companion;
        final Throwable it = this.$fetchResult.getException();
        // A generic RuntimeException fills in when the result carries no exception, so the
        // callback still receives a failure rather than being skipped.
        final Throwable failure = it != null ? it : new RuntimeException("Unknown error");
        $callback.invoke(Result.box_impl(Result.constructor_impl(ResultKt.createFailure(failure))));
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable final Object o, @NotNull final Continuation<?> continuation) {
        // Each run gets a new instance holding the same callback and fetch result.
        return (Continuation) new UnconsumedPurchasesFailureLambda(this.$callback, this.$fetchResult, (Continuation) continuation);
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull final CoroutineScope scope, @Nullable final Continuation<? super Unit> continuation) {
        return ((UnconsumedPurchasesFailureLambda) (Object) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
