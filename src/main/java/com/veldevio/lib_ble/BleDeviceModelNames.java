/*
 * Holds device model names and name prefixes as static String constants, plus a default limit and
 * a fixed list of known full names. Values can be read directly as static fields, through the
 * single instance and its final getters, or, for one name, through the nested Companion object.
 * Nothing is computed: every getter returns a constant unchanged. Not every constant has a getter,
 * so values such as ksp5Prefix or ks6866AltName are reachable only as fields.
 */
package com.veldevio.lib_ble;

/**
 * Device model name constants.
 */
public final class BleDeviceModelNames {
    /**
     * Created once when the class loads; with the constructor private, it is the only instance
     * made here, and it carries no state of its own.
     */
    public static final BleDeviceModelNames instance = new BleDeviceModelNames();

    // --- KS Series ---
    public static final String ks6866Name = "KS6866";
    public static final String ks68Prefix = "KS68";
    public static final String kspPrefix = "KSP-";
    /**
     * ksM6120Name is a leading part of every KS M6120 variant below, including ksM6120fName, so a
     * startsWith test on it also matches those variants while an equals test does not.
     */
    public static final String ksM6120Name = "KS M6120";
    public static final String ksM6120fName = "KS M6120F";
    public static final String ksLfName = "KS-LF";
    public static final String ksM610Name = "KS M610";
    public static final String ksM6200Name = "KS M6200";
    // --- Sonosat Series ---
    public static final String sonosatF01lName = "SONOSAT-F01L";
    public static final String sonosatK01lName = "SONOSAT-K01L";
    public static final String sonosatK02lName = "SONOSAT-K02L";
    // --- Others ---
    public static final String vigourName = "Vigour";
    public static final String kswName = "KSW";
    public static final String ksiName = "KSI";
    public static final String ksjName = "KSJ";

    public static final int defaultLimit = 16;

    // Known device names
    public static final String[] knownDeviceNames = new String[]{
            "KSP-52A", "KSP-53A", "KSP-62A", "KSP-63A",
            "KSP-52B", "KSP-53B", "KSP-62B", "KSP-63B",
            "Vigour S5", "Vigour M5", "Vigour S6", "Vigour M6"
    };
    /**
     * ksp5Prefix matches KSP-52A, KSP-53A, KSP-52B and KSP-53B in knownDeviceNames, and ksp6Prefix
     * matches the four 62 and 63 entries; every KSP entry there also starts with kspPrefix.
     */
    public static final String ksp5Prefix = "KSP-5";
    public static final String ksp6Prefix = "KSP-6";

    public static final String vigourM6Name = "Vigour M6";
    public static final String vigourS6Name = "Vigour S6";

    public static final String ksM6100pName = "KS M6100P";
    public static final String ksM6100tName = "KS M6100T";

    // Sonosat Series Variants
    public static final String sonosatF01ltName = "SONOSAT-F01LT";
    /**
     * Every Sonosat constant starts with sonosatPrefix, so a prefix test groups all of them; the
     * F01LT, F01LP and F01LW names also start with sonosatF01lName.
     */
    public static final String sonosatF01lpName = "SONOSAT-F01LP";
    public static final String sonosatF01lwName = "SONOSAT-F01LW";
    public static final String sonosatF02lwName = "SONOSAT-F02LW";
    public static final String sonosatW01ltName = "SONOSAT-W01LT";
    public static final String sonosatK01ltName = "SONOSAT-K01LT";
    public static final String sonosatK02ltName = "SONOSAT-K02LT";
    public static final String sonosatK01lpName = "SONOSAT-K01LP";
    public static final String sonosatK02lpName = "SONOSAT-K02LP";
    public static final String sonosatK01lsName = "SONOSAT-K01LS";
    public static final String sonosatK02lsName = "SONOSAT-K02LS";
    // Prefix for generic Sonosat types
    public static final String sonosatPrefix = "SONOSAT-";

    /**
     * Holds the same text as ks6866Name, so comparisons against either constant give the same
     * result.
     */
    public static final String ks6866AltName = "KS6866";

    public static final String ksM6120fphName = "KS M6120FPH";
    public static final String ksM6120fthName = "KS M6120FTH";
    /**
     * ksM6120thName, ksM6120phName and ksM6120shName are ksM6120tName, ksM6120pName and
     * ksM6120sName with a trailing H; the FPH and FTH names have no such counterpart here.
     */
    public static final String ksM6120thName = "KS M6120TH";
    public static final String ksM6120tName = "KS M6120T";
    public static final String ksM6120phName = "KS M6120PH";
    public static final String ksM6120pName = "KS M6120P";
    public static final String ksM6120shName = "KS M6120SH";
    public static final String ksM6120sName = "KS M6120S";
    public static final String ksM6200pName = "KS M6200P";
    // KSW-3/3N/5/5N
    public static final String kswSeriesName = "KSW-3/3N/5/5N";

    private BleDeviceModelNames() {
    }

    /** Static access for Java callers that reach the names as BleDeviceModelNames.Companion. */
    public static final Companion Companion = new Companion();

    /**
     * Has no fields, so any Companion object, including the shared Companion field, returns the
     * same value.
     */
    public static final class Companion {
        /**
         * The model whose authorization dialog shows the device icon: the names that need
         * authorization by their trailing "H" are all KS M6120 variants.
         */
        public String getIconModelName() {
            return ksM6120Name;
        }
    }

    /**
     * Each final getter below returns the matching static constant, so instance.getKs6866Name()
     * and BleDeviceModelNames.ks6866Name give the same String object.
     */
    public final String getKs6866Name() {
        return ks6866Name;
    }

    public final String getKs68Prefix() {
        return ks68Prefix;
    }

    public final String getKspPrefix() {
        return kspPrefix;
    }

    public final String getKsM6120Name() {
        return ksM6120Name;
    }

    public final String getKsM6120fName() {
        return ksM6120fName;
    }

    public final String getKsLfName() {
        return ksLfName;
    }

    public final String getKsM610Name() {
        return ksM610Name;
    }

    public final String getKsM6200Name() {
        return ksM6200Name;
    }

    public final String getSonosatF01lName() {
        return sonosatF01lName;
    }

    public final String getSonosatK01lName() {
        return sonosatK01lName;
    }

    public final String getSonosatK02lName() {
        return sonosatK02lName;
    }

    public final String getVigourName() {
        return vigourName;
    }

    public final String getKswName() {
        return kswName;
    }

    public final String getKsiName() {
        return ksiName;
    }

    public final String getKsjName() {
        return ksjName;
    }

    public final String getVigourM6Name() {
        return vigourM6Name;
    }

    public final String getVigourS6Name() {
        return vigourS6Name;
    }

    public final String getSonosatF01ltName() {
        return sonosatF01ltName;
    }

    public final String getSonosatF01lpName() {
        return sonosatF01lpName;
    }

    public final String getSonosatW01ltName() {
        return sonosatW01ltName;
    }

    public final String getSonosatK01ltName() {
        return sonosatK01ltName;
    }

    public final String getKsM6200pName() {
        return ksM6200pName;
    }

    public final String[] getKnownDeviceNames() {
        return knownDeviceNames;
    }

    public final int getDefaultLimit() {
        return defaultLimit;
    }

    /**
     * Only the KSP-6 prefix has a getter; ksp5Prefix is read as a field.
     */
    public final String getKsp6Prefix() {
        return ksp6Prefix;
    }

    /**
     * Named for KSW-3, but it returns kswSeriesName, the whole KSW-3/3N/5/5N string, not kswName.
     */
    public final String getKsw3Series() {
        return kswSeriesName;
    }
}
