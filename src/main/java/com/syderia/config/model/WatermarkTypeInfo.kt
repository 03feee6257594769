package com.syderia.config.model

/** The watermark type stored as WatermarkSettings.curWatermarkType; nothing reads a field of it yet. */
class WatermarkTypeInfo
