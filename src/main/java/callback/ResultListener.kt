package callback

/**
 * The answer of one API test console call: onSuccess with the parsed answer, onFailure with the
 * error text or exception.
 */
abstract class ResultListener {
    abstract fun onSuccess(response: Any?)

    abstract fun onFailure(reason: Any?)
}
