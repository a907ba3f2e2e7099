/*
 * Base addresses for settings browser actions; each is put in front of an action's parameter
 * before the page is opened.
 */
package com.zalmelio.cat.translator.ui.settings

enum class SettingsUrl(val url: String) {
    TERMS("https://legal.example/terms.html"),
    PRIVACY("https://legal.example/policy.html"),
    MANAGE_SUB("https://subscriptions.example/manage-subscription?user_id="),
}
