// Part of the stand-in generation endpoints (see ApiServer): a plain stand-in for the image and
// video generator. It makes its result from the uploaded image(s) (colours turned round for /image
// and /generate, the two side by side for /mergeImages), stores the file where the Storage
// stand-in serves files and writes the result document, with its cost, where the app's Firestore
// listeners read it: users/{uuid}/images or users/{uuid}/videos.
package stubs

import com.google.firebase.Firebase
import com.google.firebase.firestore.firestore
import com.google.firebase.storage.storage
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

object Generator {
    fun generate(kind: String, request: JsonObject): Pair<Int, String> {
        val uid = request.get("uuid")?.asString.orEmpty()
        val images = listOf("image", "image1", "image2").mapNotNull { request.get(it)?.asString }.map(::decode)
        if (uid.isEmpty() || images.isEmpty() || images.any { it == null }) return 400 to "bad request"
        val result = if (kind == "mergeImages") sideBySide(images[0]!!, images[1]!!) else inverted(images[0]!!)
        val id = UUID.randomUUID().toString()
        val folder = if (kind == "generate") "videos" else "images"
        val file = "$id.png"
        val path = "users/$uid/$folder/$file"
        val uri = Firebase.storage.reference.child(path).downloadUrl.result
        File(uri.path!!).apply { parentFile?.mkdirs() }.also { ImageIO.write(result, "png", it) }
        val cost = request.get("cost")?.asInt ?: 0
        val fields = mutableMapOf<String, Any>("cost" to cost, "timestamp" to System.currentTimeMillis())
        if (folder == "images") fields += mapOf("file" to file, "url" to "") else fields["url"] = uri.toString()
        Firebase.firestore.collection("users").document(uid).collection(folder).document(id).set(fields)
        return 200 to id
    }

    private fun decode(dataUri: String): BufferedImage? = runCatching {
        ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(dataUri.substringAfter("base64,"))))
    }.getOrNull()

    private fun inverted(source: BufferedImage) = BufferedImage(source.width, source.height, BufferedImage.TYPE_INT_RGB).also {
        for (x in 0 until source.width) for (y in 0 until source.height) it.setRGB(x, y, source.getRGB(x, y).inv())
    }

    private fun sideBySide(left: BufferedImage, right: BufferedImage) =
        BufferedImage(left.width + right.width, maxOf(left.height, right.height), BufferedImage.TYPE_INT_RGB).also {
            it.graphics.apply { drawImage(left, 0, 0, null); drawImage(right, left.width, 0, null); dispose() }
        }
}
