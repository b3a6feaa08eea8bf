package app.bridge.api

/**
 * A store of contacts a module keeps for itself: all of them as a list, or one looked up by its
 * key (an id may narrow the search where the store knows it).
 */
interface ContactCache {
    fun <T> getList(): List<T?>

    fun <T> lookup(orId: Int, key: String): T
}
