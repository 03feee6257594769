package com.syderia.biz.export.app

/** Posted (sticky) once start-up has loaded the remote config, or given up waiting for it. */
class ConfigLoadedEvent
