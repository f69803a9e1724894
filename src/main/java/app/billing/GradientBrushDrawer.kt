package app.billing

import h0.X_2
import h0.n0_2

// Vertical fade from transparent to the given color, drawn behind the purchase panel.
class GradientBrushDrawer(@JvmField val colorPrimary: Long) : (j0.f_2) -> Unit {
    override fun invoke(drawScope: j0.f_2) {
        // Only the low 32 bits of x0() are read, as a Float, and the high word is ignored.
        val height = Float.fromBits((drawScope.x0() and 0xffffffffL).toInt())
        val color = colorPrimary
        val colors = listOf(
            X_2(X_2.b(color, 0.0f)),
            X_2(X_2.b(color, 0.5f)),
            X_2(X_2.b(color, 0.9f)),
            X_2(color)
        )
        // Both halves pack 0.0f, whose raw bits are 0, so start is 0L. For a height of 800f, end
        // holds 0 in the high word and the bits of 800f in the low word.
        val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
        val end = (0.0f.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)

        drawScope.Y(n0_2(colors, start, end), 0L, j0.e_2.a(drawScope.x0(), 0L), 1.0f, j0.h_2.a)
    }
}
