package data;

/** The outcome an answer of the training platform states (see ResultParser). */
public final class ParseResult {

    private final String errorCode;
    private final String errorDesc;

    public ParseResult(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public boolean isSuccess() {
        return "0".equals(errorCode);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
