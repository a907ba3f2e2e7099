package com.zalmelio.cat.translator.domain.subscription

import com.zalmelio.cat.translator.retrofit.Web2WaveService
import com.zalmelio.cat.translator.retrofit.body.response.SubscriptionsResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Конкретная реализация [Web2WaveSubscriptionChecker].
 *
 * Обращается к Web2Wave через [Web2WaveService]
 * for проверки активной подписки пользователя.
 *
 * Кэширует результат на [CACHE_TTL_MS] мс — повторные вызовы в пределах TTL
 * возвращают кэш без обращения к сети.
 */
class Web2WaveSubscriptionCheckerImpl(
    private val web2WaveService: Web2WaveService,
    private val nowMs: () -> Long = System::currentTimeMillis,
) : Web2WaveSubscriptionChecker {

    /** Время последней успешной проверки и кэш результата. */
    private class CachedCheck(val userId: String, val result: Boolean, val atMs: Long)

    /** Replaced whole, so a reader never sees one check's user with another's result or time. */
    @Volatile
    private var cached: CachedCheck? = null

    private val mutex = Mutex()

    /**
     * Проверяет подписку пользователя через Web2Wave API.
     *
     * Если кэш свежий (TTL не истёк) для того же [userId] — возвращает кэш
     * без сетевого вызова. Иначе запрашивает подписки через сеть.
     *
     * @param userId UID пользователя.
     * @return `true`, если есть подписка со статусом `"active"` или `"trialing"`.
     */
    override suspend fun check(userId: String): Boolean {
        // Fast path without the lock. Only cache misses take the mutex, so concurrent callers for
        // the same user share one network call instead of each making their own.
        cachedResultFor(userId)?.let { return it }

        return mutex.withLock {
            // Повторная проверка после захвата lock — другой корутин мог обновить кэш
            cachedResultFor(userId)?.let { return@withLock it }

            // An error response or a network failure gives false and is not cached, so the next
            // call asks the server again.
            val result = fetchFromNetwork(userId) ?: return@withLock false
            // The timestamp is taken after the response arrives, so the TTL counts from
            // completion, not from when the request was sent.
            cached = CachedCheck(userId, result, nowMs())
            result
        }
    }

    /**
     * The single cache entry starts empty, so the first call always misses. A different
     * userId also misses and replaces the entry. Fresh means less than 900000 ms old (15 × 60 ×
     * 1000).
     */
    private fun cachedResultFor(userId: String): Boolean? =
        cached?.takeIf { it.userId == userId && (nowMs() - it.atMs) < CACHE_TTL_MS }?.result

    /** Null when the server answers with an error or cannot be reached. */
    private suspend fun fetchFromNetwork(userId: String): Boolean? =
        suspendCancellableCoroutine { cont ->
            web2WaveService.getSubscriptions(userId).enqueue(object : Callback<SubscriptionsResponse> {
                override fun onResponse(
                    call: Call<SubscriptionsResponse>,
                    response: Response<SubscriptionsResponse>,
                ) {
                    if (!response.isSuccessful) {
                        // Неуспешный ответ считается отсутствием подписки
                        cont.resume(null)
                        return
                    }
                    // A null body or a null list becomes an empty list, which gives false.
                    val subs = response.body()?.subscription.orEmpty()
                    val hasActive = subs.any { it.status == "active" || it.status == "trialing" }
                    cont.resume(hasActive)
                }

                override fun onFailure(call: Call<SubscriptionsResponse>, t: Throwable) {
                    // При сетевой ошибке возвращаем null; check отвечает false.
                    cont.resume(null)
                }
            })
        }

    private companion object {
        /**
         * TTL кэша результата проверки подписки (15 минут).
         */
        const val CACHE_TTL_MS = 15 * 60 * 1_000L
    }
}
