package authorize

/**
 * Receives a fingertip oximeter's authorize replies: the code the device asks for, and the result
 * of checking a code sent to it.
 */
interface AuthorizeListener {
    fun getAuthorizeCode(failCode: Int)

    fun onAuthorizeSuccess()

    fun onAuthorizeFailed(failCode: Int)
}
