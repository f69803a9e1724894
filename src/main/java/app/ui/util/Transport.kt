package app.ui.util

import com.calsatec.onewallet.R

/** The icon of a boarding pass's transit type (air, bus, train, boat; anything else is generic). */
fun transportIconRes(type: String): Int = when (type) {
    "air" -> R.drawable.ic_transit_air
    "bus" -> R.drawable.ic_transit_bus
    "train" -> R.drawable.ic_transit_train
    "boat" -> R.drawable.ic_transit_boat
    else -> R.drawable.ic_transit_generic
}
