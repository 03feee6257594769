// Stand-in for the Huawei HMS status type (HMS Core is not served here): a code and a message.
package com.huawei.hms.support.api.client

class Status(val statusCode: Int, val statusMessage: String?)
