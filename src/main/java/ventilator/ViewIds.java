package ventilator;

/** Resource ids (id) the code of this package names through ViewIds. */
public final class ViewIds {
    public static final int btnCancel = res.R.id.btnCancel;
    public static final int btnOk = res.R.id.btnOk;
    public static final int ivBack = res.R.id.ivBack;
    public static final int ivLogo = res.R.id.ivLogo;
    public static final int llItem = res.R.id.llItem;
    public static final int tvLogout = res.R.id.tvLogout;
    public static final int tvPhone = res.R.id.tvPhone;
    public static final int tvPhoneName = res.R.id.tvPhoneName;
    public static final int tvTips = res.R.id.tvTips;
    public static final int tvTitle = res.R.id.tvTitle;

    private ViewIds() {
    }
}
