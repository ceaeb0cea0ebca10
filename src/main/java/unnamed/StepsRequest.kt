package unnamed

import kotlinx.serialization.Serializable

/**
 * The request the input page hands over (JavaScriptBridge.updateStepsRequest) when the current
 * expression can be solved step by step: the operation type (equation, integrate, diff, limit, ...)
 * and its arguments (expression, variable, bounds).
 */
@Serializable
data class StepsRequest(
    @JvmField val operationType: String,
    @JvmField val arguments: List<String> = emptyList(),
)
