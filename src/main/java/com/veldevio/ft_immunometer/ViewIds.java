package com.veldevio.ft_immunometer;

/**
 * Each constant is an id that callers pass to findViewById or getView. The values must match the
 * ids of the inflated layouts, or lookups return nothing. As static final ints they are compiled
 * into every caller, so a changed value takes effect only after users recompile.
 */
public abstract class ViewIds{
    public final static int viewIdA = 2131362143;
    public final static int viewIdB = 2131362205;
    public final static int viewIdC = 2131362207;
    public final static int viewIdD = 2131362257;
    public final static int viewIdE = 2131362258;
    public final static int viewIdF = 2131362259;
    public final static int viewIdG = 2131362260;
    public final static int viewIdH = 2131362261;
    public final static int viewIdI = 2131362266;
    public final static int viewIdJ = 2131362267;
    public final static int viewIdK = 2131362269;
    public final static int viewIdL = 2131362274;
    public final static int viewIdM = 2131362275;
    public final static int viewIdN = 2131362276;
    public final static int viewIdO = 2131362277;
    public final static int viewIdP = 2131362278;
    public final static int viewIdQ = 2131362279;
    public final static int viewIdR = 2131362284;
    /**
     * Looked up in the device list row and cast to ImageView, so the view with this id must be an
     * ImageView.
     */
    public final static int viewIdS = 2131362287;
    public final static int viewIdT = 2131362288;
    public final static int viewIdU = 2131362289;
    public final static int viewIdV = 2131362290;
    public final static int viewIdW = 2131362294;
    public final static int viewIdX = 2131362295;
    public final static int viewIdY = 2131362306;
    public final static int viewIdZ = 2131362311;
    public final static int viewIdLa = 2131361913;
    public final static int viewIdLb = 2131361928;
    public final static int viewIdLc = 2131361929;
    public final static int viewIdLd = 2131361935;
    public final static int viewIdLe = 2131361942;
    public final static int viewIdLf = 2131361945;
    public final static int viewIdLg = 2131361950;
    public final static int viewIdLh = 2131361951;
    public final static int viewIdLi = 2131361952;
    public final static int viewIdLj = 2131361955;
    public final static int viewIdLk = 2131361961;
    public final static int viewIdLl = 2131361977;
    public final static int viewIdLm = 2131361988;
    public final static int viewIdLn = 2131361992;
    public final static int viewIdLo = 2131361993;
    public final static int viewIdLp = 2131361994;
    public final static int viewIdLq = 2131361999;
    public final static int viewIdLr = 2131362010;
    public final static int viewIdLs = 2131362011;
    public final static int viewIdLt = 2131362018;
    public final static int viewIdLu = 2131362019;
    public final static int viewIdLv = 2131362024;
    public final static int viewIdLw = 2131362030;
    public final static int viewIdLx = 2131362046;
    public final static int viewIdLy = 2131362047;
    public final static int viewIdLz = 2131362088;
    public final static int viewIdA0 = 2131362596;
    public final static int viewIdB0 = 2131362597;
    public final static int viewIdC0 = 2131362598;
    public final static int viewIdD0 = 2131362599;
    public final static int viewIdE0 = 2131362606;
    public final static int viewIdF0 = 2131362625;
    public final static int viewIdG0 = 2131362636;
    public final static int viewIdH0 = 2131362637;
    public final static int viewIdI0 = 2131362639;
    public final static int viewIdJ0 = 2131362645;
    public final static int viewIdK0 = 2131362646;
    public final static int viewIdL0 = 2131362653;
    public final static int viewIdM0 = 2131362658;
    public final static int viewIdN0 = 2131362669;
    public final static int viewIdO0 = 2131362671;
    public final static int viewIdP0 = 2131362677;
    public final static int viewIdR0 = 2131362685;
    public final static int viewIdS0 = 2131362690;
    public final static int viewIdT0 = 2131362893;
    public final static int viewIdU0 = 2131362894;
    public final static int viewIdV0 = 2131362895;
    public final static int viewIdW0 = 2131362896;
    public final static int viewIdX0 = 2131362897;
    public final static int viewIdY0 = 2131362900;
    public final static int viewIdZ0 = 2131362901;
    public final static int viewIdLa0 = 2131362312;
    public final static int viewIdLb0 = 2131362313;
    public final static int viewIdLc0 = 2131362320;
    public final static int viewIdLd0 = 2131362357;
    public final static int viewIdLe0 = 2131362372;
    public final static int viewIdLf0 = 2131362373;
    public final static int viewIdLg0 = 2131362374;
    public final static int viewIdLh0 = 2131362376;
    public final static int viewIdLi0 = 2131362389;
    public final static int viewIdLk0 = 2131362393;
    public final static int viewIdLl0 = 2131362396;
    public final static int viewIdLm0 = 2131362397;
    public final static int viewIdLn0 = 2131362402;
    public final static int viewIdLo0 = 2131362406;
    public final static int viewIdLp0 = 2131362412;
    public final static int viewIdLq0 = 2131362413;
    public final static int viewIdLr0 = 2131362414;
    public final static int viewIdLs0 = 2131362418;
    public final static int viewIdLt0 = 2131362421;
    public final static int viewIdLu0 = 2131362422;
    public final static int viewIdLv0 = 2131362426;
    public final static int viewIdLw0 = 2131362443;
    public final static int viewIdLx0 = 2131362507;
    public final static int viewIdLy0 = 2131362509;
    public final static int viewIdLz0 = 2131362520;
    public final static int viewIdLa1 = 2131362902;
    public final static int viewIdLb1 = 2131362903;
    public final static int viewIdLc1 = 2131362917;
    public final static int viewIdLd1 = 2131362920;
    public final static int viewIdLe1 = 2131362941;
    public final static int viewIdLf1 = 2131362946;
    public final static int viewIdLg1 = 2131362961;
    public final static int viewIdLh1 = 2131362965;
    /**
     * Used by CycleAnalysisAdapter as the marker that is shown only on the first row.
     */
    public final static int menstruationMarkViewId = 2131362992;
    public final static int viewIdLj1 = 2131362994;
    public final static int viewIdLk1 = 2131362995;
    public final static int viewIdLl1 = 2131362996;
    public final static int viewIdLm1 = 2131362997;
    public final static int viewIdLn1 = 2131362998;
    public final static int viewIdLo1 = 2131362999;
    public final static int viewIdLr1 = 2131363005;
    public final static int viewIdLs1 = 2131363006;
    public final static int viewIdLt1 = 2131363007;
    public final static int viewIdLu1 = 2131363008;
    public final static int viewIdLv1 = 2131363009;
    public final static int viewIdLy1 = 2131363026;
    public final static int viewIdLz1 = 2131363031;
    public final static int viewIdA1 = 2131363032;
    public final static int viewIdB1 = 2131363033;
    public final static int viewIdC1 = 2131363037;
    public final static int viewIdD1 = 2131363047;
    public final static int viewIdE1 = 2131363048;
    public final static int viewIdF1 = 2131363057;
    public final static int viewIdG1 = 2131363070;
    public final static int viewIdH1 = 2131363089;
    public final static int viewIdI1 = 2131363090;
    public final static int viewIdJ1 = 2131363095;
    public final static int viewIdK1 = 2131363098;
    public final static int viewIdL1 = 2131363099;
    public final static int viewIdM1 = 2131363100;
    public final static int viewIdN1 = 2131363101;
    public final static int viewIdO1 = 2131363106;
    public final static int viewIdP1 = 2131363111;
    public final static int viewIdQ1 = 2131363113;
    public final static int viewIdR1 = 2131363115;
    public final static int viewIdS1 = 2131363123;
    public final static int viewIdT1 = 2131363130;
    public final static int viewIdU1 = 2131363144;
    public final static int viewIdV1 = 2131363154;
    public final static int viewIdW1 = 2131363155;
    public final static int viewIdX1 = 2131363156;
    public final static int viewIdY1 = 2131363157;
    public final static int viewIdZ1 = 2131363171;
    public final static int viewIdLa2 = 2131363172;
    public final static int viewIdLb2 = 2131363173;
    public final static int viewIdLc2 = 2131363174;
    public final static int viewIdLd2 = 2131363175;
    public final static int viewIdLe2 = 2131363176;
    public final static int viewIdLf2 = 2131363180;
    public final static int viewIdLg2 = 2131363185;
    public final static int viewIdLh2 = 2131363186;
    public final static int viewIdLi2 = 2131363188;
    public final static int viewIdLj2 = 2131363208;
    public final static int viewIdLk2 = 2131363209;
    public final static int viewIdLl2 = 2131363222;
    public final static int viewIdLm2 = 2131363227;
    public final static int viewIdLn2 = 2131363231;
    public final static int viewIdLo2 = 2131363234;
    public final static int viewIdLp2 = 2131363235;
    public final static int viewIdLq2 = 2131363236;
    public final static int viewIdLr2 = 2131363237;
    public final static int viewIdLs2 = 2131363246;
    public final static int viewIdLt2 = 2131363251;
    public final static int viewIdLu2 = 2131363253;
    public final static int viewIdLv2 = 2131363258;
    public final static int viewIdLw2 = 2131363259;
    public final static int viewIdLx2 = 2131363274;
    public final static int viewIdLy2 = 2131363296;
    public final static int viewIdLz2 = 2131363300;
    public final static int viewIdA2 = 2131363301;
    public final static int viewIdB2 = 2131363302;
    public final static int viewIdC2 = 2131363309;
    public final static int viewIdD2 = 2131363310;
    public final static int viewIdE2 = 2131363311;
    public final static int viewIdF2 = 2131363312;
    public final static int viewIdG2 = 2131363313;
    public final static int viewIdH2 = 2131363318;
    public final static int viewIdI2 = 2131363319;
    public final static int viewIdJ2 = 2131363320;
    public final static int viewIdK2 = 2131363321;
    public final static int viewIdL2 = 2131363329;
    public final static int viewIdM2 = 2131363330;
    public final static int viewIdN2 = 2131363331;
    public final static int viewIdO2 = 2131363337;
    public final static int viewIdP2 = 2131363345;
    public final static int viewIdQ2 = 2131363348;
    public final static int viewIdR2 = 2131363374;
    /**
     * Cast to LinearLayout by CycleAnalysisAdapter, which appends one dot image per cycle day to
     * it.
     */
    public final static int markContainerViewId = 2131362392;
    /**
     * Text view for the formatted cycle start date.
     */
    public final static int startDateViewId = 2131363003;
    /**
     * Cast to RelativeLayout and given the row click listener, so the clickable root must be a
     * RelativeLayout.
     */
    public final static int deviceItemViewId = 2131362683;
    /**
     * Text view showing the period length as a plain number.
     */
    public final static int periodLengthViewId = 2131363004;
    /**
     * Device name text in the scan list row.
     */
    public final static int deviceNameViewId = 2131363017;
    /**
     * Device serial number text in the scan list row.
     */
    public final static int deviceSnViewId = 2131363021;
}
