package app.billing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill

// Vertical fade from transparent to the given color, drawn behind the purchase panel.
class GradientBrushDrawer(val colorPrimary: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val height = drawScope.size.height
        val color = colorPrimary
        val colors = listOf(
            color.copy(alpha = 0.0f),
            color.copy(alpha = 0.5f),
            color.copy(alpha = 0.9f),
            color
        )
        // The gradient runs from the top of the panel to its bottom.
        val start = Offset(0.0f, 0.0f)
        val end = Offset(0.0f, height)

        drawScope.drawRect(Brush.linearGradient(colors, start, end), Offset.Zero, drawScope.size, 1.0f, Fill)
    }
}
