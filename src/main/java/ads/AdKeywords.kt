package ads

/** Keywords that the app's ad requests carry: what its users keep in it. */
object AdKeywords {
    val keywords = listOf("wallet", "membership card", "loyalty card", "coupon", "ticket", "boarding pass")
}
