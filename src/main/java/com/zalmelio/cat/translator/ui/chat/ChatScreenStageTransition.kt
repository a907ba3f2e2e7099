/*
 * Builds the animation for a stage change: the incoming stage slides in toward the left while the
 * outgoing one slides out to the left, each over a 500 ms tween, and togetherWith joins them so
 * both run at once.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

private object ChatScreenStageTransition {
    operator fun invoke(scope: AnimatedContentTransitionScope<ChatScreenStage>): ContentTransform {
        return scope.slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(500)
        ) togetherWith scope.slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(500)
        )
    }
}
