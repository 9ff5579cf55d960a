package com.veldevio.lib_base.ft_base.net

/**
 * State of a view model's requests: the last success (its result) or the last failure, told
 * apart by the request path.
 */
sealed class IUiState {

    data class Success(val data: Any?) : IUiState() {
        val result: Any?
            get() = data
    }

    data class Error(
        val path: String,
        val data: Any? = null,
        val throwable: Throwable? = null,
        val message: String? = null
    ) : IUiState() {
        constructor(path: String, data: Any?, error: Throwable?) : this(path, data, error, null)

        constructor(searchPath: String, message: String?, error: Throwable?) : this(searchPath, null, error, message)
    }
}
