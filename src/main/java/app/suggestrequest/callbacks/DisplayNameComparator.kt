package app.suggestrequest.callbacks

/** Orders country display names alphabetically. */
class DisplayNameComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int = a.compareTo(b)
}
