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
    @Volatile
    private var cachedAtMs: Long = 0L

    @Volatile
    private var cachedResult: Boolean = false

    @Volatile
    private var cachedUserId: String? = null

    /** Even while the cache entry is stable, odd while it is being rewritten. */
    @Volatile
    private var cacheVersion: Long = 0L

    /** Whether the last network fetch ended in an error response or a failure. */
    @Volatile
    private var lastFetchFailed: Boolean = false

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
            if (isCacheValidFor(userId)) return@withLock cachedResult

            // A false result from an error response or a network failure is not cached, so the
            // next call asks the server again.
            val result = fetchFromNetwork(userId)
            if (lastFetchFailed) return@withLock result
            cacheVersion++
            cachedUserId = userId
            cachedResult = result
            // The timestamp is taken after the response arrives, so the TTL counts from
            // completion, not from when the request was sent.
            cachedAtMs = nowMs()
            cacheVersion++
            result
        }
    }

    /**
     * The single cache entry starts with a null user, so the first call always misses. A different
     * userId also misses and replaces the entry. Fresh means less than 900000 ms old (15 × 60 ×
     * 1000).
     */
    private fun isCacheValidFor(userId: String): Boolean =
        cachedUserId == userId && (nowMs() - cachedAtMs) < CACHE_TTL_MS

    /** Reads the cache entry without the lock; returns null unless it is fresh and consistent. */
    private fun cachedResultFor(userId: String): Boolean? {
        val version = cacheVersion
        if (version % 2L != 0L) return null
        val valid = isCacheValidFor(userId)
        val result = cachedResult
        return if (valid && cacheVersion == version) result else null
    }

    private suspend fun fetchFromNetwork(userId: String): Boolean =
        suspendCancellableCoroutine { cont ->
            web2WaveService.getSubscriptions(userId).enqueue(object : Callback<SubscriptionsResponse> {
                override fun onResponse(
                    call: Call<SubscriptionsResponse>,
                    response: Response<SubscriptionsResponse>,
                ) {
                    if (!response.isSuccessful) {
                        // Неуспешный ответ считается отсутствием подписки
                        lastFetchFailed = true
                        cont.resume(false)
                        return
                    }
                    // A null body or a null list becomes an empty list, which gives false.
                    val subs = response.body()?.subscription.orEmpty()
                    val hasActive = subs.any { it.status == "active" || it.status == "trialing" }
                    lastFetchFailed = false
                    cont.resume(hasActive)
                }

                override fun onFailure(call: Call<SubscriptionsResponse>, t: Throwable) {
                    // При сетевой ошибке возвращаем false.
                    lastFetchFailed = true
                    cont.resume(false)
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
