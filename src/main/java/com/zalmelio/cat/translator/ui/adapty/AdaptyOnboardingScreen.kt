/*
 * Provides a Compose screen that draws only a centered, full-screen progress spinner, plus a
 * helper that builds an Adapty onboarding view and starts it with a given configuration and event
 * listener. The helper waits until the view has a window before calling show. If the view is
 * already attached, it calls show at once. Otherwise it registers a one-shot attach listener that
 * calls show.
 */
package com.zalmelio.cat.translator.ui.adapty

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.adapty.ui.onboardings.AdaptyOnboardingConfiguration
import com.adapty.ui.onboardings.AdaptyOnboardingView

@Composable
fun AdaptyOnboardingScreen(
    onClosed: () -> Unit,
    onFinished: () -> Unit,
) {
    // The cast fails at runtime if there is no current activity or it is not a ComponentActivity.
    val activity: ComponentActivity = LocalActivity.current as ComponentActivity

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

private fun createOnboardingView(
    configuration: AdaptyOnboardingConfiguration,
    eventListener: OnboardingEventListener,
    context: Context,
): AdaptyOnboardingView {
    val onboardingView = AdaptyOnboardingView(context)

    // show() is called right away when the view is already attached,
    // otherwise it is deferred until the view gets attached to a window.
    if (onboardingView.isAttachedToWindow) {
        onboardingView.show(configuration, eventListener, false)
    } else {
        onboardingView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing the listener before calling show means a later detach and re-attach
                // does not start the onboarding a second time.
                onboardingView.removeOnAttachStateChangeListener(this)
                onboardingView.show(configuration, eventListener, false)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
    return onboardingView
}
