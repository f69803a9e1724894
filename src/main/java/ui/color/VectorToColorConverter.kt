/*
 * Rebuilds a packed color in the given model from an animated vector.
 */
package ui.color

import animation.Vector4
import colorspace.ColorModel
import colorspace.StandardModels
import graphics.ColorBuilder
import graphics.PackedColor

class VectorToColorConverter(val converter: ColorModel) : (Vector4) -> PackedColor {
    /**
     * Components are clamped before building: v1 and v2 to 0..1, v3 and v4 to -0.5..0.5, so a v3
     * of 0.7 becomes 0.5; v1, which the forward converter fills with alpha, is passed last.
     */
    override fun invoke(vector: Vector4) = PackedColor(PackedColor.convert(ColorBuilder.create(vector.v2.coerceIn(0f, 1f), vector.v3.coerceIn(-.5f, .5f), vector.v4.coerceIn(-.5f, .5f), vector.v1.coerceIn(0f, 1f), StandardModels.animationSpace), converter))
}
