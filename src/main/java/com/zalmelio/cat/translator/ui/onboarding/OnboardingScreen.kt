/*
 * Shows the onboarding flow as a horizontal pager whose page count comes from OnboardingPage. Each
 * position is matched to one of four page composables. Each page's buttons scroll the shared
 * pagerState to the next position. A separate effect watches that same state and logs an analytics
 * view event whenever the current page changes. Finishing or signing in is passed to the caller's
 * callbacks.
 */
package com.zalmelio.cat.translator.ui.onboarding

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.requestRateApp
import com.zalmelio.cat.translator.setOnDarkSystemBars
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.onboarding.page.Page1
import com.zalmelio.cat.translator.ui.onboarding.page.Page2
import com.zalmelio.cat.translator.ui.onboarding.page.Page3
import com.zalmelio.cat.translator.ui.onboarding.page.Page4
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun OnboardingScreen(
    onComplete: () -> Unit,
    onSignIn: () -> Unit,
) {
    // Koin supplies the analytics repository that receives the page view events.
    val repository = koinInject<AmplitudeRepository>()
    val activity = LocalActivity.current as ComponentActivity
    val scope = rememberCoroutineScope()
    // The page count is read from OnboardingPage entries. Positions are then matched against
    // PAGE_1 to PAGE_4 below, so a position with no match renders no content and logs no event.
    val pagerState = rememberPagerState(pageCount = { OnboardingPage.entries.size })

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        activity.setOnDarkSystemBars()
    }

    // Log a view event for every page the user lands on
    LaunchedEffect(pagerState) {
        // snapshotFlow emits only when currentPage changes, so recomposition does not log again.
        // Swiping back to a page changes it again, so that page is logged again.
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            when (page) {
                OnboardingPage.PAGE_1.position -> repository.logEvent(Event.onboarding_page_1_view)
                OnboardingPage.PAGE_2.position -> repository.logEvent(Event.onboarding_page_2_view)
                OnboardingPage.PAGE_3.position -> repository.logEvent(Event.onboarding_page_3_view)
                OnboardingPage.PAGE_4.position -> repository.logEvent(Event.onboarding_page_4_view)
            }
        }
    }

    ScreenColumn {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { position ->
            when (position) {
                // Continue animates to page two through the remembered scope, since scrolling
                // suspends and click handlers cannot.
                OnboardingPage.PAGE_1.position -> Page1(
                    onContinue = {
                        scope.launch { pagerState.animateScrollToPage(OnboardingPage.PAGE_2.position) }
                    },
                    onSignIn = onSignIn
                )

                OnboardingPage.PAGE_2.position -> Page2(
                    onContinue = {
                        scope.launch { pagerState.animateScrollToPage(OnboardingPage.PAGE_3.position) }
                    },
                )

                // Both buttons end on page four; only Continue first asks for an app rating.
                OnboardingPage.PAGE_3.position -> Page3(
                    onContinue = {
                        if (activity != null) {
                            // The rating request gets an empty callback, so its outcome does not
                            // affect navigation.
                            activity.requestRateApp {}
                        }
                        scope.launch { pagerState.animateScrollToPage(OnboardingPage.PAGE_4.position) }
                    },
                    onSkip = {
                        scope.launch { pagerState.animateScrollToPage(OnboardingPage.PAGE_4.position) }
                    },
                )

                // The last page calls onComplete directly, so leaving onboarding is up to the
                // caller.
                OnboardingPage.PAGE_4.position -> Page4(onComplete)
            }
        }
    }
}
