package upload;

/** The element types JsonUtils.parseList reads. */
public final class ParserTypes {

    public static final int STRING_LIST = 1;

    private ParserTypes() {
    }
}
