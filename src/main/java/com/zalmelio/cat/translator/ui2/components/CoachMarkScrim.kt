package com.zalmelio.cat.translator.ui2.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp

import ir.kaaveh.sdpcompose.sdp

/**
 * Полупрозрачный scrim с "окном" (cutout) в форме скруглённого прямоугольника.
 * Гарантирует, что выделенный элемент показан без затемнения.
 *
 * @param rect прямоугольник маски; если null — рисуется сплошной scrim во всю область
 * @param cornerRadius радиус скругления "окна"
 * @param scrimColor цвет фона scrim
 * @param modifier внешний модификатор
 */
@Composable
fun CoachMarkScrim(
    rect: Rect?,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.sdp,
    scrimColor: Color = Color.Black.copy(alpha = 0.55f)
) {
    // The Box has no children, so all visible output comes from the draw block below.
    Box(
        modifier = modifier
            .fillMaxSize()
            // перехватываем тапы, чтобы они не доходили до контента под scrim
            .pointerInput(Unit) { detectTapGestures(onTap = { }) }
            // offscreen-слой позволяет использовать композитинг BlendMode.DstOut
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithCache {
                // Converted inside the cache block, so it is redone when the cache rebuilds, not
                // on every draw.
                val radiusPx = cornerRadius.toPx()
                // rect is used as is in this Box's local coordinates, so it must be measured from
                // the Box's top-left.
                onDrawWithContent {
                    // 1) рисуем «контент» (Box сам пустой)
                    drawContent()
                    // 2) заполняем экран полупрозрачным scrim'ом во всю область компонента
                    drawRect(color = scrimColor)
                    // 3) вырезаем "окно" Dst — любое непустое значение; Black проще
                    if (rect != null) {
                        // DstOut erases scrim by the source alpha: opaque Black clears the window
                        // fully, while alpha 0.5 would leave 0.275 of the 0.55 scrim.
                        drawRoundRect(
                            color = Color.Black,
                            topLeft = rect.topLeft,
                            size = rect.size,
                            cornerRadius = CornerRadius(radiusPx),
                            blendMode = BlendMode.DstOut
                        )
                    }
                }
            }
    )
}
