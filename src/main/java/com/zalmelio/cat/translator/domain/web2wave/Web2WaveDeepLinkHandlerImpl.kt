package com.zalmelio.cat.translator.domain.web2wave

import com.appsflyer.deeplink.DeepLink

/**
 * The Web2Wave funnel puts the user id in the link's deep_link_value and the email in an "email"
 * parameter.
 */
class Web2WaveDeepLinkHandlerImpl : Web2WaveDeepLinkHandler {
    override fun handle(deepLink: DeepLink): DeepLinkUser? {
        val userId = deepLink.deepLinkValue?.takeIf { it.isNotBlank() }
        val email = deepLink.getStringValue(EMAIL)?.takeIf { it.isNotBlank() }
        if (userId == null && email == null) return null
        return DeepLinkUser(userId = userId, email = email)
    }

    private companion object {
        const val EMAIL = "email"
    }
}
