// Stand-in for the Adapty UI SDK's onboarding view (io.adapty:android-ui, not served on Maven Central).
// There is no onboarding content to show: the view reports it has loaded and offers one "Continue"
// button that closes the onboarding, so the app's own flow goes on.
package com.adapty.ui.onboardings

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import com.adapty.ui.onboardings.actions.AdaptyOnboardingCloseAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingLoadedAction
import com.adapty.ui.onboardings.listeners.AdaptyOnboardingEventListener

class AdaptyOnboardingConfiguration internal constructor()

class AdaptyOnboardingView(context: Context) : FrameLayout(context) {
    fun show(configuration: AdaptyOnboardingConfiguration, listener: AdaptyOnboardingEventListener, safeArea: Boolean) {
        removeAllViews()
        addView(
            Button(context).apply {
                text = "Continue"
                setOnClickListener { listener.onCloseAction(AdaptyOnboardingCloseAction(), context) }
            },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
        listener.onFinishLoading(AdaptyOnboardingLoadedAction(), context)
    }
}
