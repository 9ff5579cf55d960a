package com.veldevio.ft_immunometer.utils;

import android.content.Context;

import com.veldevio.ft_immunometer.R;
import com.veldevio.ft_immunometer.bean.FluoParseBean;
import com.veldevio.lib_base.db.bean.immunometer.FluoStructureBean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Decoder of the reader's result, manifest and period frames ('K''S' len 00 04 01 cmd ... sum 'b''m').
 * Payload layout (from index 7), mirroring the 0x11 request the controller writes (model, then the
 * serial number as 16 ASCII bytes):
 * - 0x10 live result / 0x12 history record: model, SN[16], record number (2 bytes), reagent type
 *   (1 LH, 2 HCG), time (year-2000, month, day, hour, minute, second), frst, percent, disRef[4],
 *   curveRef[4] (big-endian floats);
 * - 0x11 manifest (37 bytes): model, SN[16], uploaded count (4 bytes), total count (4 bytes),
 *   status (2 bytes);
 * - 0x15 period: status, start year-2000, month, day, duration in days, cycle length in days.
 * Levels: LH below its first reference is negative, from there up to its last reference positive,
 * above strongly positive; HCG below its reference is negative, otherwise positive.
 */
public final class FluoDataParser {

    private static final int HEADER = 7;
    private static final int SN_LENGTH = 16;
    private static final int RESULT_FRAME_LENGTH = 76;

    private FluoDataParser() {
    }

    /** A 0x10 or 0x12 frame as a bean; null when the frame is too short or the reagent is unknown. */
    public static FluoParseBean parseFluoData(Context context, byte[] data) {
        if (data == null || data.length < RESULT_FRAME_LENGTH) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(data);
        buf.position(HEADER);
        FluoParseBean bean = new FluoParseBean();
        bean.setModel(String.valueOf(buf.get() & 0xFF));
        byte[] sn = new byte[SN_LENGTH];
        buf.get(sn);
        bean.setSN(new String(sn, StandardCharsets.US_ASCII).trim().replace("\u0000", ""));
        bean.setSn(buf.getShort() & 0xFFFF);
        int reagentType = buf.get() & 0xFF;
        if (reagentType != 1 && reagentType != 2) {
            return null;
        }
        bean.setReagentType(reagentType);
        int[] time = new int[6];
        for (int i = 0; i < 6; i++) {
            time[i] = buf.get() & 0xFF;
        }
        time[0] += 2000;
        bean.setTime(time);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(time[0], time[1] - 1, time[2], time[3], time[4], time[5]);
        bean.setTimeStamp(c.getTimeInMillis());
        bean.setFrst(buf.getFloat());
        bean.setPercent(buf.getFloat());
        float[] disRef = new float[4];
        for (int i = 0; i < 4; i++) {
            disRef[i] = buf.getFloat();
        }
        bean.setDisRef(disRef);
        float[] curveRef = new float[4];
        for (int i = 0; i < 4; i++) {
            curveRef[i] = buf.getFloat();
        }
        bean.setCurveRef(curveRef);
        bean.setUpdateScaleResult(String.valueOf(bean.getPercent()));
        bean.setResult(getResultText(context, bean));
        return bean;
    }

    /** The level text of a parsed result, by its reagent. */
    public static String getResultText(Context context, FluoParseBean bean) {
        String value = String.valueOf(bean.getFrst());
        return bean.getReagentType() == 1 ? getLhLevelText(context, value) : getHcgLevelText(context, value);
    }

    /** The stored result text of a saved record, or its level when none was stored. */
    public static String getStructureResultText(Context context, FluoStructureBean bean) {
        if (bean.getResult() != null && !bean.getResult().isEmpty()) {
            return bean.getResult();
        }
        String value = String.valueOf(bean.getFrst());
        return bean.getReagentType() == 1 ? getLhLevelText(context, value) : getHcgLevelText(context, value);
    }

    public static String getLhLevelText(Context context, String value) {
        float v = toFloat(value);
        float[] refs = new FluoParseBean().getLhDefaultDisRef();
        if (v < refs[0]) {
            return context.getString(R.string.lh_negative);
        }
        return context.getString(v < refs[refs.length - 1] ? R.string.lh_positive : R.string.lh_strong_positive);
    }

    public static String getHcgLevelText(Context context, String value) {
        float v = toFloat(value);
        float[] refs = new FluoParseBean().getHcgDefaultDisRef();
        return context.getString(v < refs[0] ? R.string.hcg_negative : R.string.hcg_positive);
    }

    /** LH level with its value, e.g. "Lh positive (40.0)". */
    public static String formatLhResult(Context context, String value) {
        return getLhLevelText(context, value) + " (" + value + ")";
    }

    public static String formatHcgResult(Context context, String value) {
        return getHcgLevelText(context, value) + " (" + value + ")";
    }

    /** The 37-byte 0x11 manifest as {uploaded, total, status}. */
    public static int[] parseHeaderInts(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data);
        buf.position(HEADER + 1 + SN_LENGTH);
        int uploaded = buf.getInt();
        int total = buf.getInt();
        int status = buf.getShort() & 0xFFFF;
        return new int[]{uploaded, total, status};
    }

    /** The 0x15 frame as {status, start yyyy-MM-dd, duration days, cycle days}; null when short. */
    public static String[] parseDateInfo(byte[] data) {
        if (data == null || data.length < HEADER + 6 + 3) {
            return null;
        }
        int status = data[HEADER] & 0xFF;
        String start = String.format("%04d-%02d-%02d", 2000 + (data[HEADER + 1] & 0xFF),
                data[HEADER + 2] & 0xFF, data[HEADER + 3] & 0xFF);
        return new String[]{String.valueOf(status), start,
                String.valueOf(data[HEADER + 4] & 0xFF), String.valueOf(data[HEADER + 5] & 0xFF)};
    }

    private static float toFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
