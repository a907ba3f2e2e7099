/*
 * Exercises the magic section's generation jobs against ApiServer under Robolectric. Without
 * coins, the Create tab lists prompts and a photo choice opens the tokens paywall instead of a
 * job. Once coins are bought, image, video and two-photo prompts are accepted, shown in the
 * library and charged. Football kits are also generated for teams picked on the more-teams screen.
 * setUp starts ApiServer, runs AuthBootstrapper until a user id appears and loads the general
 * paywall config. Tests then read view models and repositories from Koin and wait on their state
 * with await. The Adapty profile is shared static state; giveCoins sets it and tearDown clears it.
 */
package com.zalmelio.cat.translator.ui.magic

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.adapty.utils.seconds
import com.google.firebase.firestore.FirebaseFirestore
import com.zalmelio.cat.translator.domain.bootstrap.AuthBootstrapper
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import com.zalmelio.cat.translator.domain.content.CategoriesRepository
import com.zalmelio.cat.translator.domain.content.ImagesLiveRepository
import com.zalmelio.cat.translator.domain.content.VideosLiveRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallLoader
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.ui.magic.football.FootballMoreTeamsScreen
import com.zalmelio.cat.translator.ui.magic.football.FootballTeamVM
import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam
import com.zalmelio.cat.translator.ui.magic.generate.GenerateScreen
import com.zalmelio.cat.translator.ui.magic.generate.GenerateVM
import com.zalmelio.cat.translator.ui.magic.generate.GenerationStatus
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.ApiServer

/** By name: magic is shown after the football test's images and before the video test (a filled video library never goes idle here). */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MagicJobsTest {
    /**
     * The rule starts no activity itself; show builds a ComponentActivity for each screen a test
     * sets.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Getters, so each read sees the Koin context of the current test.
     */
    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp from the signed-in session, then passed to generation and to the library
     * queries.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        ApiServer.start()
        koin.get<AuthBootstrapper>().start()
        // Waits up to 30 seconds for sign-in to publish a user id, so the !! below has a value to
        // read.
        await("sign-in") { koin.get<UserSessionRepository>().userId.value != null }
        uid = koin.get<UserSessionRepository>().userId.value!!
        // Blocks until GENERAL_CONFIG loads or 8 seconds pass, before any test shows a screen.
        runBlocking { koin.get<PaywallLoader>().load("GENERAL_CONFIG", 8.seconds) }
    }

    @After
    fun tearDown() {
        // Pauses, stops and destroys every activity from show, in that order, before ApiServer and
        // Koin are stopped.
        activities.forEach { it.pause().stop().destroy() }
        ApiServer.stop()
        stopKoin()
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), emptyMap())
    }

    /**
     * Holds the controllers from show so tearDown can end their lifecycles.
     */
    private val activities = mutableListOf<ActivityController<ComponentActivity>>()

    /**
     * Builds and sets up a plain ComponentActivity, keeps its controller, and sets the content on
     * it.
     */
    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get().setContent(content = content)

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms per round; past 30 seconds of
     * wall time with the condition still false, it fails naming the wait, while a true condition
     * always returns first.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Writes a 6 by 4 RGB PNG with one colored pixel into the cache under the given name and
     * returns its file URI; the same name overwrites the earlier file.
     */
    private fun photo(name: String): Uri = File(app.cacheDir, "$name.png")
        .also { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB).apply { setRGB(1, 1, 0xFF0000) }, "png", it) }
        .let(Uri::fromFile)

    private fun giveCoins(product: String) {
        // One non-subscription purchase of the product is placed on the profile, and coins must
        // then show a positive count and a known spentOnImages.
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), mapOf(product to listOf(AdaptyProfile.NonSubscription("test-$product", product))))
        await("coins") { koin.get<CoinsRepository>().state.value.let { it.coins != null && it.coins!! > 0 && it.spentOnImages != null } }
    }

    private fun generate(promptId: String, cost: Int, team: FootballTeam? = null, twoPhotos: Boolean = false): GenerationStatus {
        // Uses a new GenerateVM from Koin, so a team or photos set here do not leak into later
        // calls.
        val vm = koin.get<GenerateVM>()
        team?.let(vm::initTeam)
        vm.setGalleryImageUri1(photo("cat"))
        if (twoPhotos) vm.setGalleryImageUri2(photo("you"))
        vm.generate(app, uid, cost, promptId, runBlocking { koin.get<CategoriesRepository>().categories() })
        // Returns once the status is ACCEPTED or ERROR; a job stuck in any other status fails
        // await after 30 seconds.
        await("$promptId result") { vm.uiState.generationStatus.let { it == GenerationStatus.ACCEPTED || it == GenerationStatus.ERROR } }
        return vm.uiState.generationStatus
    }

    @Test
    fun magicCreateTabShowsTheStandInsPromptsAndWithoutCoinsGenerateOpensTheTokensPaywall() {
        val opened = mutableListOf<String>()
        show {
            // The navigation callbacks record the route they would open, as generate/<id> or
            // football_team/<id>.
            MagicScreen({}, navigateToUpload = { opened += "generate/$it" }, navigateToFootballTeam = { opened += "football_team/$it" })
        }
        // the football test's results switch magic to its Library tab; Create shows the prompts
        await("categories") {
            // Clicks Create on each poll while it is present, until the football prompt appears.
            if (compose.onAllNodesWithText("Create").fetchSemanticsNodes().isNotEmpty()) compose.onNodeWithText("Create").performClick()
            compose.onAllNodesWithText("football").fetchSemanticsNodes().isNotEmpty()
        }
        listOf("football", "cat-art").forEach { compose.onNodeWithText(it).assertExists() }
        // A category named archive is not listed.
        compose.onNodeWithText("archive").assertDoesNotExist()
        // The first New item opens football-kit through the team route and Hot opens cat-duo
        // through generate, in that order.
        compose.onAllNodesWithText("New")[0].performClick()
        compose.onNodeWithText("Hot").performClick()
        assertEquals(listOf("football_team/football-kit", "generate/cat-duo"), opened)

        val bus = koin.get<PaywallNavigationBus>()
        var paywall: String? = null
        // The request count before the screen shows, so the check below proves that nothing is
        // sent without coins.
        val sent = ApiServer.received.size
        lateinit var vm: GenerateVM
        show {
            // Assigned during composition, so vm is only usable after the first waitForIdle.
            vm = koinViewModel()
            GenerateScreen(uid, "cat-painting", onClickBack = {}, navigateToTokensPaywall = { paywall = "tokens" })
        }
        compose.waitForIdle()
        // With no coins, choosing a photo calls the tokens-paywall callback instead of starting a
        // job: the status stays IDLE and ApiServer gets no request.
        vm.setGalleryImageUri1(photo("cat"))
        compose.waitForIdle()
        assertEquals("tokens", paywall)
        assertEquals(GenerationStatus.IDLE, vm.uiState.generationStatus)
        assertEquals(sent, ApiServer.received.size)
        // the coin counter on magic opens the same paywall
        koin.get<MagicVM>().onEvent(MagicEvent.ClickTokensPaywall)
        // first waits for the bus's next request, which must name the tokens paywall.
        assertEquals("tokens", runBlocking { bus.requests.first() })
    }

    @Test
    fun withBoughtCoinsImageVideoAndTwoImagePromptsAreAcceptedShownInTheLibraryAndCharged() {
        // This product is expected to give 150 coins; available is read before any charge.
        giveCoins("com.zalmelio.cat.translator.coins.2")
        val coins = koin.get<CoinsRepository>().state
        val available = coins.value.available
        assertEquals(150, coins.value.coins)
        var images = -1
        var videos = -1
        // Collects the live image and video lists on Default; -1 means no emission yet, so the
        // await waits for both first sizes.
        val scope = CoroutineScope(Dispatchers.Default)
        koin.get<ImagesLiveRepository>().images(uid).onEach { images = it.size }.launchIn(scope)
        koin.get<VideosLiveRepository>().videos(uid).onEach { videos = it.size }.launchIn(scope)
        await("library") { images >= 0 && videos >= 0 }
        val (imagesBefore, videosBefore) = images to videos

        // Costs of 10, 50 and 10 sum to the 70 coins charged below; the painting and the duo add
        // two images, and the dance adds one video.
        assertEquals(GenerationStatus.ACCEPTED, generate("cat-painting", 10))
        assertEquals(GenerationStatus.ACCEPTED, generate("cat-dance", 50))
        assertEquals(GenerationStatus.ACCEPTED, generate("cat-duo", 10, twoPhotos = true))

        await("library update") { images == imagesBefore + 2 && videos == videosBefore + 1 }
        await("coins charged") { coins.value.available == available - 70 }
        // Cancels both collectors so they stop with this test.
        scope.cancel()
    }

    @Test
    fun footballGeneratesWithTheKitOfTheTeamPickedOnTheMoreTeamsScreen() {
        // This product only needs to give some coins, since giveCoins waits for a positive count.
        giveCoins("com.zalmelio.cat.translator.coins.1")
        var picked: String? = null
        show { FootballMoreTeamsScreen("", {}, onTeamSelected = { picked = it.id }, navigateToTokensPaywall = {}) }
        // Scrolls to Japan first, since the list may not yet have composed it.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Japan"))
        compose.onNodeWithText("Japan").performClick()
        // as the team screen takes the more-teams result and its Next button opens generate with the team
        val football = koin.get<FootballTeamVM>().apply { FootballTeam.fromId(picked)?.let(::select) }
        assertEquals(GenerationStatus.ACCEPTED, generate("football-kit", 10, football.selectedTeam))
        // The last request carries Japan's kit description inside the prompt text.
        assertTrue(ApiServer.received.last().contains("wearing a dark blue shirt with white trim and dark blue shorts, standing"))
        // a kit document without a description stops with an error and sends nothing
        FirebaseFirestore.getInstance().collection("kit").document("spain").set(emptyMap<String, Any>())
        val sent = ApiServer.received.size
        assertEquals(GenerationStatus.ERROR, generate("football-kit", 10, FootballTeam.SPAIN))
        assertEquals(sent, ApiServer.received.size)
        // so does a photo that can no longer be read after the kit is found
        val unreadable = koin.get<GenerateVM>().apply { initTeam(FootballTeam.JAPAN); setGalleryImageUri1(Uri.fromFile(File(app.cacheDir, "gone.png"))) }
        unreadable.generate(app, uid, 10, "football-kit", runBlocking { koin.get<CategoriesRepository>().categories() })
        // This instance is polled directly, because generate() builds its own view model.
        await("unreadable photo") { unreadable.uiState.generationStatus == GenerationStatus.ERROR }
        assertEquals(sent, ApiServer.received.size)
    }
}
