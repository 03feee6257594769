// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// the channel names.
package channel

object Channel {
    const val DEFAULT = "default"
}
