package analytics

/** Keys the analytics set-up reads. The channel key is not part of this copy: it stays empty. */
object AppKeys {
    val channelKey: Lazy<String> = lazyOf("")
}
