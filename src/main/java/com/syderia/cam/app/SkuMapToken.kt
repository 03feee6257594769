package com.syderia.cam.app

import com.google.gson.reflect.TypeToken
import app.pay.Sku

/** Gson 反序列化用的 Map<String, List<Sku>> 类型。 */
class SkuMapToken : TypeToken<Map<String, List<Sku>>>()
