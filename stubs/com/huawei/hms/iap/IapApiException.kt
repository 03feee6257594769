// Stand-in for the Huawei IAP exception (Huawei IAP is not served here).
package com.huawei.hms.iap

import com.huawei.hms.common.ApiException
import com.huawei.hms.support.api.client.Status

class IapApiException(status: Status) : ApiException(status)
