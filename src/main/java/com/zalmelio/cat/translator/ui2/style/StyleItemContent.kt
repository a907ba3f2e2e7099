/*
 * Adds one row per entry of state.items to a lazy list, wiring each row's click to onStyleClick
 * with that row's style. It also writes the root-coordinate bounds of the first and second rows
 * into the two caller-owned MutableState holders. Those holders are only written here, so the
 * caller reads them after layout. The hasPrevious and hasNext flags tell each row whether it has
 * neighbours.
 */
package com.zalmelio.cat.translator.ui2.style

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.toSize
import com.zalmelio.cat.translator.domain.chat.ChatStyle

internal fun LazyListScope.StyleItemContent(
    state: StyleUiState,
    onStyleClick: (ChatStyle) -> Unit,
    firstItemBounds: MutableState<Rect?>,
    secondItemBounds: MutableState<Rect?>
) {
    items(state.items) { item ->
        val itemIndex = state.items.indexOf(item)
        // Only the first two items report their bounds in root coordinates.
        val itemModifier = when (itemIndex) {
            // remember keeps one callback lambda across recompositions, and that callback
            // overwrites the holder each time the row's global position is reported.
            0 -> Modifier.onGloballyPositioned(
                remember {
                    { coords: LayoutCoordinates ->
                        firstItemBounds.value =
                            Rect(coords.positionInRoot(), coords.size.toSize())
                    }
                }
            )
            1 -> Modifier.onGloballyPositioned(
                remember {
                    { coords: LayoutCoordinates ->
                        secondItemBounds.value =
                            Rect(coords.positionInRoot(), coords.size.toSize())
                    }
                }
            )
            else -> Modifier
        }
        StyleListItem(
            item = item,
            hasPrevious = itemIndex > 0,
            hasNext = itemIndex < state.items.lastIndex,
            onClick = remember(onStyleClick, item) { { onStyleClick(item.style) } },
            modifier = itemModifier
        )
    }
}
