// Stand-in for the app's backend (stubs/), the immunometer's part: the /nurse/v21/menstruation paths
// of a member's cycle — the cycle settings the app saves and reads back, the management switch, the
// home card's cycle info computed from the settings and today's date, the last LH or HCG result of
// the measurement batches the app uploaded, and the reader firmware a run published.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

final class Menstruation {

    /** luteal phase: ovulation comes this many days before the next period */
    private static final int LUTEAL_DAYS = 14;

    private Menstruation() {
    }

    /** The reply to a menstruation path, or null when the path is not one of these. */
    static StubServer.Reply route(StubState state, StubState.Account a, String path, JsonObject b) {
        if (path.equals("/nurse/v21/menstruation/immuneAnalyzer/upgrade")) {
            return firmware(state, StubServer.str(b, "appType"));
        }
        StubState.Patient p = StubServer.ownPatient(a, StubServer.str(b, "patientId"));
        if (p == null) {
            return StubServer.fail("No such member", JsonNull.INSTANCE);
        }
        StubState.Cycle c = cycle(state, p.patientId);
        switch (path) {
            case "/nurse/v21/menstruation/getInfo":
                return StubServer.ok(c == null ? JsonNull.INSTANCE : StubServer.GSON.toJsonTree(c));
            case "/nurse/v21/menstruation/saveOrUpdate":
            case "/nurse/v21/menstruation/switchManagement":
                if (c == null) {
                    c = new StubState.Cycle();
                    c.patientId = p.patientId;
                    c.menstruationManagement = "0";
                    state.cycles.add(c);
                }
                String v;
                if ((v = StubServer.str(b, "menstruationManagement")) != null) c.menstruationManagement = v;
                if ((v = StubServer.str(b, "menstruationDuration")) != null) c.menstruationDuration = v;
                if ((v = StubServer.str(b, "menstruationPeriod")) != null) c.menstruationPeriod = v;
                if ((v = StubServer.str(b, "timestamp")) != null) c.timestamp = v;
                state.save();
                return StubServer.ok(JsonNull.INSTANCE);
            case "/nurse/v21/menstruation/homeInfo/get":
                return c == null || c.timestamp == null ? StubServer.fail("No cycle data", JsonNull.INSTANCE)
                        : StubServer.ok(homeInfo(c));
            case "/nurse/v21/menstruation/lastMeasurements/get":
                return StubServer.ok(last(state, p.patientId, StubServer.str(b, "checkKindCode"),
                        StubServer.str(b, "checkTypeCode")));
            default:
                return null;
        }
    }

    private static StubState.Cycle cycle(StubState state, String patientId) {
        for (StubState.Cycle c : state.cycles) {
            if (c.patientId.equals(patientId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Today in the cycle that starts at the saved period start and repeats every cycle length:
     * the day of the cycle, the days to the next period and to ovulation (LUTEAL_DAYS before the
     * next period), the stage (1 period, 2 safe, 3 fertile window of ovulation -5 to +4 days,
     * 4 ovulation day) and the chance of pregnancy (0 low, 1 raised, 2 high).
     */
    private static JsonObject homeInfo(StubState.Cycle c) {
        ZoneId zone = ZoneId.systemDefault();
        int length = number(c.menstruationPeriod, 28);
        int duration = number(c.menstruationDuration, 5);
        LocalDate start = java.time.Instant.ofEpochMilli(Long.parseLong(c.timestamp)).atZone(zone).toLocalDate();
        LocalDate today = LocalDate.now(zone);
        int day = (int) Math.floorMod(ChronoUnit.DAYS.between(start, today), (long) length);
        LocalDate cycleStart = today.minusDays(day);
        int ovulation = Math.max(0, length - LUTEAL_DAYS);
        int stage = day < duration ? 1 : day == ovulation ? 4 : day >= ovulation - 5 && day <= ovulation + 4 ? 3 : 2;
        JsonObject o = new JsonObject();
        o.addProperty("patientId", c.patientId);
        o.addProperty("timestamp", millis(today, zone));
        o.addProperty("startDate", millis(cycleStart, zone));
        o.addProperty("endDate", millis(cycleStart.plusDays(duration - 1), zone));
        o.addProperty("menstruationDuration", duration);
        o.addProperty("periodDay", String.valueOf(day + 1));
        o.addProperty("distanceOvulation", String.valueOf(Math.floorMod(ovulation - day, length)));
        o.addProperty("distanceNextMenstrual", String.valueOf(length - day));
        o.addProperty("pregnancyProbability", String.valueOf(stage == 4 ? 2 : stage == 3 ? 1 : 0));
        o.addProperty("menstruationManagement", c.menstruationManagement);
        JsonArray period = new JsonArray();
        period.add(String.valueOf(stage));
        o.add("period", period);
        return o;
    }

    /** The newest uploaded batch holding a value of that kind and type, as the app's FluoUpdateBean. */
    private static JsonElement last(StubState state, String patientId, String kind, String type) {
        StubState.Measurement newest = null;
        for (StubState.Measurement m : state.measurements) {
            boolean holds = false;
            for (StubState.MeasureValue v : m.records) {
                holds |= type != null && type.equals(v.checkTypeCode) && (kind == null || kind.equals(v.checkKindCode));
            }
            if (holds && m.patientId.equals(patientId) && (newest == null || checkMillis(m) >= checkMillis(newest))) {
                newest = m;
            }
        }
        if (newest == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = StubServer.GSON.toJsonTree(newest).getAsJsonObject();
        o.addProperty("patientId", Integer.parseInt(patientId));
        o.addProperty("timestamp", String.valueOf(checkMillis(newest)));
        return o;
    }

    private static long checkMillis(StubState.Measurement m) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(m.checkDate).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** The newest reader firmware published for the app type, or version 0 when there is none. */
    private static StubServer.Reply firmware(StubState state, String appType) {
        StubState.ReaderFirmware newest = null;
        for (StubState.ReaderFirmware f : state.readerFirmware) {
            if (f.appType.equals(appType) && (newest == null || f.currentVersion > newest.currentVersion)) {
                newest = f;
            }
        }
        if (newest == null) {
            newest = new StubState.ReaderFirmware();
            newest.appType = appType;
            newest.fileSize = "0";
            newest.url = "";
            newest.fileMd5 = "";
            newest.updateContent = "";
        }
        JsonObject o = StubServer.GSON.toJsonTree(newest).getAsJsonObject();
        o.addProperty("compatibleVersion", newest.currentVersion);
        o.addProperty("sysType", "immuneAnalyzer");
        return StubServer.ok(o);
    }

    /** Publishes reader firmware: the file, stored for download, with the MD5 the server gives out. */
    static void publish(StubState state, int appType, int version, byte[] file, String md5) {
        StubState.ReaderFirmware f = new StubState.ReaderFirmware();
        f.appType = String.valueOf(appType);
        f.currentVersion = version;
        f.versionName = "V" + version;
        f.url = "reader-" + appType + "-" + version + ".bin";
        f.fileSize = String.valueOf(file.length);
        f.fileMd5 = md5;
        f.updateContent = "Reader firmware V" + version;
        state.files.put(f.url, java.util.Base64.getEncoder().encodeToString(file));
        state.readerFirmware.add(f);
        state.save();
        StubServer.log("reader firmware " + f.url + " published (" + file.length + " bytes, MD5 " + md5 + ")");
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static long millis(LocalDate day, ZoneId zone) {
        return day.atStartOfDay(zone).toInstant().toEpochMilli();
    }
}
