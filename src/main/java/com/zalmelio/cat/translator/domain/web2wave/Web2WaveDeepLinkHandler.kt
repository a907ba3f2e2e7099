package com.zalmelio.cat.translator.domain.web2wave

import com.appsflyer.deeplink.DeepLink

interface Web2WaveDeepLinkHandler {
    /**
     * Returns null when the link carries neither a user id nor an email.
     */
    fun handle(deepLink: DeepLink): DeepLinkUser?
}
