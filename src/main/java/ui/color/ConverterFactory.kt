/*
 * Pairs the fixed forward converter with a backward one that returns colors in the requested
 * model.
 */
package ui.color

import animation.ConverterPair
import animation.Vector4
import colorspace.ColorModel
import graphics.PackedColor

object ConverterFactory: (ColorModel) -> ConverterPair<PackedColor, Vector4> {
    override fun invoke(space: ColorModel): ConverterPair<PackedColor, Vector4> = ConverterPair(ColorToVectorConverter, VectorToColorConverter(space))
}
