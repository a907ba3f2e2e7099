/*
 * Runs the screen that turns one or two user photos into AI images or videos, holding all
 * Compose-visible data in one immutable uiState that each method replaces with a copy. Photos come
 * from the gallery setters or from camera URIs that createImageUri reserves and setCameraImageUri
 * later publishes, so camera capture needs those two calls in that order. generate picks a request
 * by prompt type, encodes the photos as base64 data URIs on the IO dispatcher and sends them
 * through FirebaseFunctionsService. Status moves to STARTED once a request is about to go out,
 * then to ACCEPTED or ERROR from the callback. Football prompts first fetch a kit description for
 * the selected team, then reuse the image or video path.
 */
package com.zalmelio.cat.translator.ui.magic.generate

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.data.firestore.document.Prompt
import com.zalmelio.cat.translator.data.firestore.document.PromptType
import com.zalmelio.cat.translator.data.firestore.document.isFootball
import com.zalmelio.cat.translator.domain.content.KitRepository
import com.zalmelio.cat.translator.domain.content.substituteKitDescription
import com.zalmelio.cat.translator.findPromptById
import com.zalmelio.cat.translator.retrofit.FirebaseFunctionsService
import com.zalmelio.cat.translator.retrofit.body.request.GenerateImageBody
import com.zalmelio.cat.translator.retrofit.body.request.GenerateVideoBody
import com.zalmelio.cat.translator.retrofit.body.request.MergeImagesBody
import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GenerateVM(
    private val firebaseFunctionsService: FirebaseFunctionsService,
    private val kitRepository: KitRepository,
) : ViewModel() {
    /**
     * Each change replaces the whole state with a copy, so Compose sees a new value and recomposes
     * readers of any field.
     */
    var uiState by mutableStateOf(GenerateUiState())
        private set

    /**
     * Camera targets stay private until setCameraImageUri copies them into uiState, so a capture
     * that was reserved but never confirmed does not reach the state used by generate.
     */
    private var cameraImageUri1: Uri? = null
    private var cameraImageUri2: Uri? = null

    /**
     * Chooses which camera slot the next createImageUri fills; callers set it before launching the
     * camera.
     */
    var isFirstPhoto = true
    var autoGenerationLaunched = false

    /**
     * Only fills an empty selection, so a repeated call cannot overwrite a team the user already
     * picked with setTeam.
     */
    fun initTeam(team: FootballTeam) {
        if (uiState.selectedTeam == null) {
            uiState = uiState.copy(selectedTeam = team)
        }
    }

    fun setTeam(team: FootballTeam) {
        uiState = uiState.copy(selectedTeam = team)
    }

    fun changeTeamSheetVisibility(show: Boolean) {
        uiState = uiState.copy(showTeamSheet = show)
    }

    /**
     * With no argument the modal toggles, e.g. shown becomes hidden.
     */
    fun changeModalVisibility(showModal: Boolean = !uiState.showModal) {
        uiState = uiState.copy(showModal = showModal)
    }

    fun setGalleryImageUri1(uri: Uri?) {
        uiState = uiState.copy(galleryImageUri1 = uri)
    }

    /**
     * Copies both slots at once, including a null one, so a slot that was never captured clears
     * any earlier camera value there.
     */
    fun setCameraImageUri() {
        uiState = uiState.copy(cameraImageUri1 = cameraImageUri1, cameraImageUri2 = cameraImageUri2)
    }

    fun setGalleryImageUri2(uri: Uri?) {
        uiState = uiState.copy(galleryImageUri2 = uri)
    }

    /**
     * createTempFile adds a unique part to the name, so repeated captures never reuse a file;
     * getUriForFile throws IllegalArgumentException if no FileProvider with this authority covers
     * cacheDir.
     */
    fun createImageUri(context: Context): Uri {
        val imageFile = File.createTempFile(
            "camera_photo_",
            ".jpg",
            context.cacheDir
        )

        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            imageFile
        )

        // The URI is only remembered here; uiState changes only when setCameraImageUri runs after
        // the capture.
        if (isFirstPhoto) {
            cameraImageUri1 = uri
        } else {
            cameraImageUri2 = uri
        }

        return uri
    }

    fun generate(
        context: Context,
        userId: String,
        cost: Int,
        promptId: String,
        categories: List<CategoryWithPrompts>
    ) {
        // An empty id returns quietly and leaves the status unchanged.
        if (promptId.isEmpty()) return

        // A cost of zero or less sends no request and shows no status change.
        if (cost > 0) {
            val prompt = categories.findPromptById(promptId)

            if (prompt != null) {
                // Football is tested before type, so a football prompt of any type goes through
                // the kit lookup; a prompt matching no branch is ignored.
                if (prompt.isFootball) {
                    generateFootball(context, userId, cost, prompt)
                } else if (prompt.type == PromptType.IMAGE_TO_VIDEO.value) {
                    generateVideoFromPhoto(context, userId, cost, prompt)
                } else if (prompt.type == PromptType.IMAGE_TO_IMAGE.value) {
                    generateImageFromPhoto(context, userId, cost, prompt)
                } else if (prompt.type == PromptType.TWO_IMAGES_TO_IMAGE.value) {
                    mergeImages(context, userId, cost, prompt)
                }
            }
        }
    }

    private fun generateVideoFromPhoto(context: Context, userId: String, cost: Int, prompt: Prompt) {
        // A gallery pick wins over a camera shot in slot one; with neither, nothing starts and the
        // status stays as it was.
        val uri = uiState.galleryImageUri1 ?: uiState.cameraImageUri1 ?: return

        // Reading and encoding the photo can be slow, so it runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // If encoding fails, the coroutine ends before STARTED, so the status is left
            // unchanged, except for football, whose kit step has already shown STARTED.
            val imageUri = getUriDataUri(context, uri) ?: return@launch failFootballPhoto(prompt)

            // STARTED is set only after encoding succeeded, and on Main because uiState is Compose
            // state read by the UI.
            withContext(Dispatchers.Main) {
                uiState = uiState.copy(generationStatus = GenerationStatus.STARTED)
            }

            // The call is enqueued, so this coroutine ends at once; a 2xx response becomes
            // ACCEPTED and any other code becomes ERROR.
            firebaseFunctionsService.generateVideo(
                GenerateVideoBody(
                    userId,
                    cost,
                    prompt.prompt,
                    prompt.negative,
                    imageUri
                )
            )
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        if (response.isSuccessful) {
                            uiState = uiState.copy(generationStatus = GenerationStatus.ACCEPTED)
                        } else {
                            uiState = uiState.copy(generationStatus = GenerationStatus.ERROR)
                        }
                    }

                    // Network errors and response conversion failures land here and also end in
                    // ERROR.
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        uiState = uiState.copy(generationStatus = GenerationStatus.ERROR)
                    }
                })
        }
    }

    /**
     * Same flow as the video path, but the image body carries no negative prompt.
     */
    private fun generateImageFromPhoto(context: Context, userId: String, cost: Int, prompt: Prompt) {
        val uri = uiState.galleryImageUri1 ?: uiState.cameraImageUri1 ?: return

        viewModelScope.launch(Dispatchers.IO) {
            val imageUri = getUriDataUri(context, uri) ?: return@launch failFootballPhoto(prompt)

            withContext(Dispatchers.Main) {
                uiState = uiState.copy(generationStatus = GenerationStatus.STARTED)
            }

            firebaseFunctionsService.generateImage(
                GenerateImageBody(
                    userId,
                    cost,
                    prompt.prompt,
                    imageUri
                )
            )
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        if (response.isSuccessful) {
                            uiState = uiState.copy(generationStatus = GenerationStatus.ACCEPTED)
                        } else {
                            uiState = uiState.copy(generationStatus = GenerationStatus.ERROR)
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        uiState = uiState.copy(generationStatus = GenerationStatus.ERROR)
                    }
                })
        }
    }

    private fun generateFootball(
        context: Context,
        userId: String,
        cost: Int,
        prompt: Prompt
    ) {

        // Without a team or a first photo the request ends before STARTED, so nothing visible
        // happens.
        val team = uiState.selectedTeam ?: return

        if (uiState.galleryImageUri1 == null && uiState.cameraImageUri1 == null) return

        viewModelScope.launch(Dispatchers.IO) {

            // STARTED is shown before the kit lookup so the UI reflects progress during it; a
            // later photo-encoding failure therefore needs failFootballPhoto to move it to ERROR.
            withContext(Dispatchers.Main) {
                uiState = uiState.copy(generationStatus = GenerationStatus.STARTED)
            }

            // A failed Result from the repository becomes null and turns the status to ERROR.
            val kitDescription = kitRepository.description(team.id).getOrNull() ?: run {
                withContext(Dispatchers.Main) {
                    uiState = uiState.copy(generationStatus = GenerationStatus.ERROR)
                }
                return@launch
            }

            // Inserts the selected team's kit description into the prompt text
            val promptWithKit = prompt.copy(prompt = substituteKitDescription(prompt.prompt, kitDescription))

            // Back on Main because the called paths read uiState and launch their own coroutines;
            // IMAGE_TO_VIDEO goes to video, every other type to the image path, which sets STARTED
            // again.
            withContext(Dispatchers.Main) {
                if (promptWithKit.type == PromptType.IMAGE_TO_VIDEO.value) {
                    generateVideoFromPhoto(context, userId, cost, promptWithKit)
                } else {
                    generateImageFromPhoto(context, userId, cost, promptWithKit)
                }
            }
        }
    }

    private fun mergeImages(
        context: Context,
        userId: String,
        cost: Int,
        prompt: Prompt
    ) {

        // Both slots are required, each preferring the gallery, so a gallery photo in slot one can
        // pair with a camera photo in slot two.
        val uri1 = uiState.galleryImageUri1 ?: uiState.cameraImageUri1 ?: return
        val uri2 = uiState.galleryImageUri2 ?: uiState.cameraImageUri2 ?: return

        viewModelScope.launch(Dispatchers.IO) {
            // If either photo cannot be read the coroutine ends before STARTED and no ERROR is
            // shown.
            val imageUri1 = getUriDataUri(context, uri1) ?: return@launch
            val imageUri2 = getUriDataUri(context, uri2) ?: return@launch

            withContext(Dispatchers.Main) {
                uiState = uiState.copy(generationStatus = GenerationStatus.STARTED)
            }

            firebaseFunctionsService.mergeImages(
                MergeImagesBody(
                    userId,
                    cost,
                    prompt.prompt,
                    imageUri1,
                    imageUri2
                )
            )
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        if (response.isSuccessful) {
                            uiState = uiState.copy(generationStatus = GenerationStatus.ACCEPTED)
                        } else {
                            uiState = uiState.copy(generationStatus = GenerationStatus.ERROR)
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        uiState = uiState.copy(generationStatus = GenerationStatus.ERROR)
                    }
                })

        }
    }

    /** The kit step has shown STARTED for football, so a photo that can't be read ends in ERROR. */
    private suspend fun failFootballPhoto(prompt: Prompt) {
        // Only football prompts reach STARTED before encoding; for the others the status is left
        // alone.
        if (prompt.isFootball) withContext(Dispatchers.Main) {
            uiState = uiState.copy(generationStatus = GenerationStatus.ERROR)
        }
    }

    /**
     * The whole file is read into memory and base64 adds about a third, so a 3 MB photo becomes a
     * string of roughly 4 MB; NO_WRAP keeps it on one line as a data URI needs, and an unknown
     * type falls back to application/octet-stream.
     */
    private fun getUriDataUri(context: Context, uri: Uri): String? {
        val contentResolver = context.contentResolver
        return try {
            val inputStream = contentResolver.openInputStream(uri)
            if (inputStream != null) {
                val bytes = inputStream.use { it.readBytes() }
                val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
                "data:$mimeType;base64,${Base64.encodeToString(bytes, Base64.NO_WRAP)}"
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any read error, such as a revoked permission or a deleted file, is printed and
            // returned as null, which the callers treat as an encoding failure.
            null
        }
    }
}
