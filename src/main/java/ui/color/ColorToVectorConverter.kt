/*
 * Converts a packed color into StandardModels.animationSpace and unpacks it into a vector ordered
 * alpha, red, green, blue as v1 to v4.
 */
package ui.color

import animation.Vector4
import colorspace.StandardModels
import graphics.PackedColor

object ColorToVectorConverter: (PackedColor) -> Vector4 {
    override fun invoke(color: PackedColor) = PackedColor.convert(color.value, StandardModels.animationSpace).run { Vector4(PackedColor.alpha(this), PackedColor.red(this), PackedColor.green(this), PackedColor.blue(this)) }
}
