/*
 * Keeps an overlay in step with rendered images: null hides a visible overlay, and a pair sets its
 * second item's foreground to the first, then updates or shows the overlay.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate

/**
     * Shows, updates or hides the overlay for each rendered image.
     */
    suspend fun collectOverlay(owner: AdOverlayController) {
        val flow = renderImages(owner.imageLoader)
            .conflate()
        // collectLatest cancels an unfinished update once a newer value arrives.
        flow.collectLatest { data ->
            when (data) {
                null -> {
                    if (owner.isOverlayVisible) owner.hideOverlay()
                }
                else -> {
                    data.second.foreground = data.first

                    if (owner.isOverlayVisible) {
                        owner.updateImage(data.first, data.second)
                    } else {
                        owner.showOverlay(data.first, data.second)
                    }
                }
            }
        }
    }
