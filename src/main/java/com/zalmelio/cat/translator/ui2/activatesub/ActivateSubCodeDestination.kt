package com.zalmelio.cat.translator.ui2.activatesub

import java.net.URLEncoder

object ActivateSubCodeDestination {
    const val EMAIL_ARG_KEY = "email"
    const val CODE_ARG_KEY = "code"

    const val route = "activate_sub_code/{$EMAIL_ARG_KEY}/{$CODE_ARG_KEY}"

    fun createRoute(email: String, code: Int): String {
        // Encoded so a '/' in the email cannot split the path; Navigation decodes it.
        val encodedEmail = URLEncoder.encode(email, Charsets.UTF_8.name())
        return "activate_sub_code/$encodedEmail/$code"
    }
}
