package kotlinx.coroutines

/** The video tab's recording job. */
typealias pzwmbg_2 = Job
