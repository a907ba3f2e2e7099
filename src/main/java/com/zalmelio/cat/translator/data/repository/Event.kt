/*
 * Lists the analytics events that AmplitudeRepository.logEvent accepts.
 */
package com.zalmelio.cat.translator.data.repository

/*
 * Analytics events; the constant name is sent as the event type.
 */
enum class Event {
    /**
     * Renaming a constant changes the event type reported, so new events no longer match those
     * already logged under the old name.
     */
    paywall_view,
    splash_view,

    onboarding_page_1_view,
    onboarding_page_2_view,
    onboarding_page_3_view,
    onboarding_page_4_view,

    survey_page_1_view,
    survey_page_2_view,
    survey_page_3_view,
    survey_page_4_view,

    vocabulary_view,
    vocabulary_sound_click,

    record_view,
    record_micro_click,

    video_view,
    video_generate_click,

    games_view,
    games_play_click,

    onboarding_flow_started,
    onboarding_flow_completed,
    paywall_chain_step_shown,
    paywall_chain_completed
}
