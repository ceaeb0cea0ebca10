package unnamed

/** Two settings and a count, set together (ValueParser's no-argument constructor fills them from CoroutineLauncher's defaults). */
class RequestConfig {
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var count: Int = 0
}
