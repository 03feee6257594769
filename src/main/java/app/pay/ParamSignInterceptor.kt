package app.pay

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the device's access token with each request. */
internal class ParamSignInterceptor : Interceptor {
    var accessToken: String = ""

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("accessToken", accessToken).build())
}
