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
 * Coroutine body that passes the fetched purchases to the callback as a successful Result; it
 * never checks isSuccess itself.
 */
final class UnconsumedPurchasesSuccessLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    int label;
    final Function1<Result<? extends List<SKOneTimePurchase>>, Unit> $callback;
    final SKFetchUnconsumedInAppsResult $fetchResult;
    UnconsumedPurchasesSuccessLambda(final Function1<? super Result<? extends List<SKOneTimePurchase>>, Unit> callback, final SKFetchUnconsumedInAppsResult fetchResult, final Continuation<? super UnconsumedPurchasesSuccessLambda> continuation) {
        super(2, (Continuation) continuation);
        this.$callback = (Function1<Result<? extends List<SKOneTimePurchase>>, Unit>) (Function1) callback;
        this.$fetchResult = fetchResult;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull final Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Nothing here suspends, so label never advances; a nonzero value means resume came before
        // invoke.
        if (this.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure($result);
        final Function1 callback = this.$callback;
        final Result.Companion companion = Result.Companion;
        // Whatever getPurchases returns is wrapped as a success unchanged; an empty list is passed
        // on, not filtered.
        callback.invoke(Result.box_impl(Result.constructor_impl(this.$fetchResult.getPurchases())));
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable final Object o, @NotNull final Continuation<?> continuation) {
        // Each run gets a new instance holding the same callback and fetch result.
        return (Continuation) new UnconsumedPurchasesSuccessLambda(this.$callback, this.$fetchResult, (Continuation) continuation);
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull final CoroutineScope scope, @Nullable final Continuation<? super Unit> continuation) {
        return ((UnconsumedPurchasesSuccessLambda) (Object) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
