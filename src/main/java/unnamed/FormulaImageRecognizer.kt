/*
 * Finds formula regions in a bitmap with the auxiliary detection model and turns them into
 * recognised text. The bitmap is scaled onto a reused 640x640 canvas, packed as RGB floats into a
 * direct buffer and run through the session's interpreter. The decoded boxes are filtered by
 * score, thinned by overlap, mapped back to bitmap pixels and padded. Group 0 boxes are treated as
 * formulas, and group 1 boxes as regions that bind several formulas together. The formula nearest
 * the centre is recognised alone, or with up to two other formulas as one cases block when a group
 * 1 box overlaps it. The session's canvas, pixel array, buffers and float array persist between
 * calls and are reallocated only when missing or too small.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.SystemClock
import android.widget.Toast
import com.galrenor.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.OcrRecognizer.appContext as context
import unnamed.OcrRecognizer.auxModel
import unnamed.OcrRecognizer.overlaps
import unnamed.OcrRecognizer.recognize

suspend fun OcrRecognizer.detectExpressions(bitmap: Bitmap): String {
    val startedAt = SystemClock.elapsedRealtimeNanos()
    val session = auxModel.value
    session.interpreterHolder.value.getInputTensor(0)
    val width = bitmap.width.toFloat()
    val height = bitmap.height.toFloat()
    // Only the long side matters: a 1280x720 bitmap gets scale 640/1280 = 0.5 and renders as
    // 640x360, while any long side up to 640 keeps scale 1.
    val maxInput = max(width, height)
    val modelScaleX = if (maxInput > 640f) 640f / maxInput else 1f
    var rasterScale = modelScaleX
    var renderedLongSide = maxInput * modelScaleX
    // Small inputs are enlarged: a 50x30 bitmap doubles to a long side of 100, then the next step
    // stretches it by 1.28 to reach 128, giving scale 2.56 and a 128x76.8 render.
    if (renderedLongSide < 100f) {
        rasterScale *= 2f
        renderedLongSide *= 2f
    }
    if (renderedLongSide < 128f) {
        rasterScale *= 128f / renderedLongSide
    }
    // The image is drawn at the canvas's top-left, and the rest of the 640x640 area keeps the fill
    // colour; the box clamps below rely on these rendered sizes.
    val renderedWidth = width * rasterScale
    val renderedHeight = height * rasterScale
    val canvasBitmap = session.canvasBitmap
    // The bitmap is rebuilt only if absent or not 640x640; otherwise the existing bitmap is
    // rebound to the cached canvas.
    if (canvasBitmap == null || canvasBitmap.width != 640 || canvasBitmap.height != 640) {
        canvasBitmap?.recycle()
        session.canvasBitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888)
        session.canvas = Canvas(session.canvasBitmap!!)
    } else {
        session.canvas!!.setBitmap(canvasBitmap)
    }
    val canvas = session.canvas!!
    // Filling first wipes the previous call's drawing from the reused bitmap.
    canvas.drawColor(-9276814)
    canvas.drawBitmap(bitmap, null, RectF(0f, 0f, renderedWidth, renderedHeight), session.paint)
    // 409600 is 640 * 640 pixels; a larger cached array is reused, with only its first 409600
    // entries filled.
    val pixels = session.pixels?.takeIf { it.size >= 409600 } ?: IntArray(409600).also { session.pixels = it }
    session.canvasBitmap!!.getPixels(pixels, 0, 640, 0, 0, 640, 640)
    // Model input: 640x640 RGB values as floats in [0, 1]
    val inputBuffer = session.inputBuffer.let { current ->
        if (current != null && current.capacity() >= 4915200) {
            current.clear()
            current.limit(4915200)
            current
        } else {
            // 4915200 bytes is 409600 pixels times three channels times four bytes per float;
            // native byte order lets the interpreter read the floats directly.
            ByteBuffer.allocateDirect(4915200).order(ByteOrder.nativeOrder()).also { session.inputBuffer = it }
        }
    }
    inputBuffer.clear()
    inputBuffer.position(0)
    // Channels are written R, G, B for each pixel, and alpha is dropped.
    for (index in 0 until 409600) {
        val pixel = pixels[index]
        inputBuffer.putFloat((pixel shr 16 and 0xff) / 255f)
        inputBuffer.putFloat((pixel shr 8 and 0xff) / 255f)
        inputBuffer.putFloat((pixel and 0xff) / 255f)
    }
    // Rewinding lets the interpreter read from the start after the puts advanced the position.
    inputBuffer.rewind()
    session.interpreterHolder.value.getOutputTensor(0)
    val outputBuffer = session.outputBuffer.let { current ->
        if (current != null && current.capacity() >= 201600) {
            current.clear()
            current.limit(201600)
            current
        } else {
            // 201600 bytes hold 50400 floats, which is six rows of 8400.
            ByteBuffer.allocateDirect(201600).order(ByteOrder.nativeOrder()).also { session.outputBuffer = it }
        }
    }
    outputBuffer.clear()
    outputBuffer.position(0)
    // Input 0 is the packed image, and output 0 fills the reused output buffer.
    session.interpreterHolder.value.runForMultipleInputsOutputs(arrayOf<Any>(inputBuffer), hashMapOf<Int, Any>(0 to outputBuffer))
    outputBuffer.rewind()
    val values = session.outputFloats?.takeIf { it.size >= 50400 } ?: FloatArray(50400).also { session.outputFloats = it }
    outputBuffer.asFloatBuffer().get(values, 0, 50400)
    // Maps canvas coordinates back to bitmap pixels; in the 1280x720 case this is 1 / 0.5 = 2.
    val inverseScale = if (rasterScale > 0f) 1f / rasterScale else 1f
    // Output is laid out column-wise: cx, cy, w, h and two class scores for each of 8400 anchors
    val detected = buildList {
        for (anchor in 0 until 8400) {
            // Coordinates are normalised, so multiplying by 640 gives canvas pixels.
            val cx = values[anchor] * 640f
            val cy = values[8400 + anchor] * 640f
            val bw = values[16800 + anchor] * 640f
            val bh = values[25200 + anchor] * 640f
            val confA = values[33600 + anchor]
            val confB = values[42000 + anchor]
            val score = max(confA, confB)
            // Equal scores go to class 1.
            val classIndex = if (confA > confB) 0 else 1
            // Anchors whose better class score is below 0.4 are dropped.
            if (score < 0.4f) continue
            // Clamping to the rendered size discards any part of a box in the filled area outside
            // the drawn image.
            val left = (cx - bw * 0.5f).coerceIn(0f, renderedWidth)
            val top = (cy - bh * 0.5f).coerceIn(0f, renderedHeight)
            val right = (cx + bw * 0.5f).coerceIn(0f, renderedWidth)
            val bottom = (cy + bh * 0.5f).coerceIn(0f, renderedHeight)
            // Boxes under one pixel wide or tall, in canvas or bitmap space, are skipped.
            if (right - left < 1f || bottom - top < 1f) continue
            val realLeft = (left * inverseScale).coerceIn(0f, width)
            val realTop = (top * inverseScale).coerceIn(0f, height)
            val realRight = (right * inverseScale).coerceIn(0f, width)
            val realBottom = (bottom * inverseScale).coerceIn(0f, height)
            if (realRight - realLeft < 1f || realBottom - realTop < 1f) continue
            add(Candidate(realLeft, realTop, realRight, realBottom, score, classIndex))
        }
    }.sortedByDescending { it.score }.toMutableList()
    // Greedy non-maximum suppression over the score-sorted candidates
    val kept = ArrayList<Candidate>()
    while (detected.isNotEmpty()) {
        // The highest remaining score is always kept, and every remaining box whose
        // intersection-over-union with it exceeds 0.45 is removed.
        val current = detected.removeAt(0)
        kept.add(current)
        val iterator = detected.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val left = max(current.x1, next.x1)
            val top = max(current.y1, next.y1)
            val right = min(current.x2, next.x2)
            val bottom = min(current.y2, next.y2)
            val intersection = max(0f, right - left) * max(0f, bottom - top)
            val overlap = if (intersection <= 0f) {
                0f
            } else {
                // Union is both areas minus the shared part: two 10x10 boxes sharing a 5x10 strip
                // give 50 / 150 ≈ 0.33, so both survive.
                val union = (current.x2 - current.x1) * (current.y2 - current.y1) + (next.x2 - next.x1) * (next.y2 - next.y1) - intersection
                if (union <= 0f) 0f else intersection / union
            }
            if (overlap > 0.45f) {
                iterator.remove()
            }
        }
    }
    // At most 20 kept boxes are converted, highest scores first; edges are widened to whole pixels
    // and bounded by the bitmap.
    val output = kept.take(20).map { entry ->
        val left = floor(entry.x1).toInt().coerceIn(0, bitmap.width - 1)
        val top = floor(entry.y1).toInt().coerceIn(0, bitmap.height - 1)
        val right = ceil(entry.x2).toInt().coerceAtMost(bitmap.width)
        val bottom = ceil(entry.y2).toInt().coerceAtMost(bitmap.height)
        val width = right - left
        val height = bottom - top
        // Padding scales with box size up to 16 px: a 200x40 box counts as wide, so padX = min(16,
        // 10) = 10 and padY = min(16, 8) = 8.
        val padX = min(16, width / 20)
        val padY = if (width > height * 2) min(16, height / 5) else min(16, height / 10)
        val finalLeft = max(0, left - padX)
        val finalTop = max(0, top - padY)
        val finalRight = min(bitmap.width, right + padX)
        val finalBottom = min(bitmap.height, bottom + padY)
        // Width and height stay at least 1 even after clamping.
        BoundingBox(finalLeft, finalTop, max(1, finalRight - finalLeft), max(1, finalBottom - finalTop), entry.score, entry.classIndex)
    }
    val durationMs = (SystemClock.elapsedRealtimeNanos() - startedAt).toFloat() / 1_000_000f
    String.format("detectExpressions: %.3f ms", durationMs)
    output.toString()
    // With no detections an empty string is returned; the toast has to be shown on the main
    // thread.
    if (output.isEmpty()) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, R.string.ocr_nothing_detected, Toast.LENGTH_SHORT).show()
        }
        return ""
    }
    // The list is nullable so the chosen main formula can be blanked out and not reused as a case
    // line.
    val formulas: MutableList<BoundingBox?> = output.filter { it.group == 0 }.toMutableList()
    val images = output.filter { it.group == 1 }
    formulas.count { it != null }
    images.size
    // Pick the formula closest to the image centre, weighted by its confidence
    val indexedFormulas = formulas.withIndex().filter { it.value != null }
    val mainIndex = if (indexedFormulas.isNotEmpty()) {
        val centerX = bitmap.width / 2f
        val centerY = bitmap.height / 2f
        var bestIndex = -1
        var bestDistance = Float.MAX_VALUE
        for ((index, box) in indexedFormulas) {
            val mainBox = box!!
            val boxCenterX = mainBox.left + mainBox.width / 2f
            val boxCenterY = mainBox.top + mainBox.height / 2f
            val distance = sqrt((centerX - boxCenterX) * (centerX - boxCenterX) + (centerY - boxCenterY) * (centerY - boxCenterY))
            // Higher confidence shrinks the distance: score 0.9 at 100 px weighs 15 and score 0.5
            // at 20 px weighs 11, so the second wins.
            val weighted = (1.05f - mainBox.score) * distance
            if (weighted < bestDistance) {
                bestDistance = weighted
                bestIndex = index
            }
        }
        if (bestIndex >= 0) bestIndex else null
    } else {
        null
    }
    // This is reached when there are detections but none in group 0.
    if (mainIndex == null) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, R.string.ocr_no_formula_detected, Toast.LENGTH_SHORT).show()
        }
        return ""
    }
    val mainBox = formulas[mainIndex]!!
    formulas[mainIndex] = null
    // The first group 1 box that passes overlaps with the main formula and starts left of its
    // right edge becomes the grouping box.
    val relatedImage = images.firstOrNull { image ->
        overlaps(image, mainBox) && image.left < mainBox.left + mainBox.width
    }
    // A class-1 box next to the main formula groups up to three formulas into one cases block
    val parts = ArrayList<BoundingBox>().apply {
        add(mainBox)
        if (relatedImage != null) {
            for (candidate in formulas) {
                // The loop stops once three boxes are collected, so a cases block has at most
                // three lines.
                if (size > 2) break
                if (candidate != null && overlaps(relatedImage, candidate) && relatedImage.left < candidate.left + candidate.width) {
                    add(candidate)
                }
            }
            if (size > 1) {
                // Lines are ordered by top edge.
                sortWith { left, right -> left.top.compareTo(right.top) }
            }
        }
    }
    parts.size
    // Parts are recognised from top to bottom, blank results are dropped, and a single surviving
    // line is returned without the cases wrapper.
    return if (relatedImage != null && parts.size >= 2) {
        parts.mapNotNull { part ->
            recognize(bitmap, part).takeIf { it.isNotBlank() }
        }.let { lines ->
            when {
                lines.isEmpty() -> ""
                lines.size == 1 -> lines[0]
                else -> "\\begin{cases} " + lines.joinToString(" \\\\ ") + " \\end{cases}"
            }
        }
    } else {
        // Without a grouping box, or when no other formula joined, only the main formula is
        // recognised.
        recognize(bitmap, mainBox)
    }
}
