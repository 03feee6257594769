// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// the BDConvert switches.
package userconfig

class UserConfig {
    var logEnabled = false
    var isLaunchEnabled = false
    var isSessionEnabled = false
}
