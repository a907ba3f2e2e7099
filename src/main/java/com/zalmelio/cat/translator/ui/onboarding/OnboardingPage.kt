/*
 * Lists four onboarding pages, each tagged with its zero-based position.
 */
package com.zalmelio.cat.translator.ui.onboarding

enum class OnboardingPage(val position: Int) {
    PAGE_1(position = 0),
    PAGE_2(position = 1),
    PAGE_3(position = 2),
    PAGE_4(position = 3)
}
