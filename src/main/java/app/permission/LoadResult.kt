package app.permission

/**
 * What a permission step hands to a callback.ItemsLoadedCallback together with its permissions. No
 * step in the app hands one on yet, and the callback reads nothing from it.
 */
class LoadResult
