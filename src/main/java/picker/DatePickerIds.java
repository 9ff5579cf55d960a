package picker;

/** View ids inside the material date picker dialog (its own R class). */
public final class DatePickerIds {
    /** The dialog's OK button. */
    public static final int dialogButton = com.wdullaer.materialdatetimepicker.R.id.mdtp_ok;

    private DatePickerIds() {
    }
}
