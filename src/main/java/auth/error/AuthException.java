/*
 * Exception that carries either a server error code and message or a categorized failure with a
 * description, plus the HTTP response. The public message field is separate from the exception's
 * own message.
 */
package auth.error;

import response.HttpResponse;

/**
 ** 发生异常时包含异常信息的统一HTTP结果
 *
 */
public class AuthException extends Exception {
    public int errorCode;
    public AuthErrorType errorType;
    public String message = "";
    public String description = "";
    public HttpResponse extras = new HttpResponse();

    /**
     * Server failures: the type is fixed to SERVER, and the text goes to both the exception
     * message and the message field.
     */
    public AuthException(int errorCode, String message , HttpResponse extras) {
        super(message);
        this.errorType = AuthErrorType.SERVER;
        this.errorCode = errorCode;
        this.message = message;
        this.extras = extras;
    }

    /**
     * errorCode stays 0, the message field stays empty and extras keeps a fresh empty response.
     */
    public AuthException(AuthErrorType errorType, String description) {
        super(description);
        this.errorType = errorType;
        this.description = description;
    }

    public AuthException(AuthErrorType authErrorType, String description, HttpResponse httpResponse) {
        super(description);
        this.errorType = authErrorType;
        this.description = description;
        this.extras = httpResponse;
    }
}
