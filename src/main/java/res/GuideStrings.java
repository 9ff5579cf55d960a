/*
 * Names the string resources of two guide pages through constants that copy ids from R.string of
 * package res under the same names, in a class that can't be instantiated. Each page has a title
 * tip, a connect tip and a connect word, plus numbered chart entries made of a Title, a User and
 * an Oxy string.
 */
package res;

/** Resource ids (string) the code of this package names through GuideStrings. */
public final class GuideStrings {
    /**
     * Charts 1 to 4 of the first page each have all three strings, listed as Oxy, Title, User.
     */
    public static final int firstChart1Oxy = R.string.firstChart1Oxy;
    public static final int firstChart1Title = R.string.firstChart1Title;
    public static final int firstChart1User = R.string.firstChart1User;
    public static final int firstChart2Oxy = R.string.firstChart2Oxy;
    public static final int firstChart2Title = R.string.firstChart2Title;
    public static final int firstChart2User = R.string.firstChart2User;
    public static final int firstChart3Oxy = R.string.firstChart3Oxy;
    public static final int firstChart3Title = R.string.firstChart3Title;
    public static final int firstChart3User = R.string.firstChart3User;
    public static final int firstChart4Oxy = R.string.firstChart4Oxy;
    public static final int firstChart4Title = R.string.firstChart4Title;
    public static final int firstChart4User = R.string.firstChart4User;
    /**
     * The page-level strings come after the chart entries of their page, and every field name
     * matches its resource name exactly.
     */
    public static final int firstPageConnectTips = R.string.firstPageConnectTips;
    public static final int firstPageConnectWord = R.string.firstPageConnectWord;
    public static final int firstPageTitleTips = R.string.firstPageTitleTips;
    public static final int secondChart1Oxy = R.string.secondChart1Oxy;
    public static final int secondChart1Title = R.string.secondChart1Title;
    public static final int secondChart1User = R.string.secondChart1User;
    public static final int secondChart2Oxy = R.string.secondChart2Oxy;
    public static final int secondChart2Title = R.string.secondChart2Title;
    public static final int secondChart2User = R.string.secondChart2User;
    public static final int secondChart3Oxy = R.string.secondChart3Oxy;
    public static final int secondChart3Title = R.string.secondChart3Title;
    public static final int secondChart3User = R.string.secondChart3User;
    /**
     * The second page's fourth chart has a Title and a User string only, so code that builds chart
     * entries by number finds no Oxy id for it.
     */
    public static final int secondChart4Title = R.string.secondChart4Title;
    public static final int secondChart4User = R.string.secondChart4User;
    public static final int secondPageConnectTips = R.string.secondPageConnectTips;
    public static final int secondPageConnectWord = R.string.secondPageConnectWord;
    public static final int secondPageTitleTips = R.string.secondPageTitleTips;

    private GuideStrings() {
    }
}
