// Stand-in for the app's backend (stubs/), the immunometer's part: the /nurse/v21/menstruation paths
// of a member's cycle — the cycle settings the app saves and reads back, the management switch, the
// home card's cycle info computed from the settings and today's date, the last LH or HCG result of
// the measurement batches the app uploaded, and the reader firmware a run published.
// The member's cycles are computed from her recorded period days (those she edited, else the saved
// start and duration): each run of consecutive days starts a cycle that lasts to the next run;
// after the last run the saved cycle length repeats as predicted cycles. In a cycle ovulation is
// LUTEAL_DAYS before its end, the fertile window 5 days before to 4 after it; the calendar month,
// a day's record, the cycle analysis (lengths of cycles, periods, follicular phase, luteal phase
// and fertile window, averaged) and the trend chart (a cycle's LH and HCG values) come from them
// and from the uploaded measurements.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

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
            case "/nurse/v21/menstruation/period/edit":
                if (c == null) {
                    c = new StubState.Cycle();
                    c.patientId = p.patientId;
                    c.menstruationManagement = "0";
                    state.cycles.add(c);
                }
                if (path.endsWith("/period/edit")) {
                    List<String> days = new ArrayList<>();
                    if (b.has("timestampList") && b.get("timestampList").isJsonArray()) {
                        b.getAsJsonArray("timestampList").forEach(e -> days.add(e.getAsString()));
                    }
                    c.periodDays = dayList(days);
                    state.save();
                    return StubServer.ok(JsonNull.INSTANCE);
                }
                String v;
                if ((v = StubServer.str(b, "menstruationManagement")) != null) c.menstruationManagement = v;
                if ((v = StubServer.str(b, "menstruationDuration")) != null) c.menstruationDuration = v;
                if ((v = StubServer.str(b, "menstruationPeriod")) != null) c.menstruationPeriod = v;
                if ((v = StubServer.str(b, "timestamp")) != null) c.timestamp = v;
                if (v != null && c.periodDays != null) {
                    // a period start told later (the reader's) joins the days she edited
                    for (LocalDate d : settingsDays(c)) {
                        c.periodDays.add(String.valueOf(millis(d, ZoneId.systemDefault())));
                    }
                    c.periodDays = dayList(c.periodDays);
                }
                state.save();
                return StubServer.ok(JsonNull.INSTANCE);
            case "/nurse/v21/menstruation/homeInfo/get":
                return c == null || c.timestamp == null ? StubServer.fail("No cycle data", JsonNull.INSTANCE)
                        : StubServer.ok(homeInfo(c));
            case "/nurse/v21/menstruation/lastMeasurements/get":
                return StubServer.ok(last(state, p.patientId, StubServer.str(b, "checkKindCode"),
                        StubServer.str(b, "checkTypeCode")));
            case "/nurse/v21/menstruation/getPeriodList":
                if (c == null || recordedDays(c).isEmpty()) {
                    return StubServer.ok(JsonNull.INSTANCE);
                }
                JsonObject list = new JsonObject();
                list.addProperty("patientId", p.patientId);
                list.addProperty("isUpload", true);
                list.add("timestampList", millisList(recordedDays(c)));
                return StubServer.ok(list);
            case "/nurse/v21/menstruation/monthData/get":
            case "/nurse/v21/menstruation/todayData/get":
            case "/nurse/v21/menstruation/trendChart/get":
                LocalDate day = day(StubServer.str(b, "timestamp"));
                if (day == null) {
                    return StubServer.fail("No date", JsonNull.INSTANCE);
                }
                return StubServer.ok(path.endsWith("monthData/get") ? month(state, c, p.patientId, day)
                        : path.endsWith("todayData/get") ? today(state, c, p.patientId, day)
                        : trend(state, c, p.patientId, day));
            case "/nurse/v21/menstruation/period/analyse":
                return StubServer.ok(analyse(c));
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
        TreeSet<LocalDate> recorded = recordedDays(c);
        List<Span> spans = recorded.isEmpty() ? new ArrayList<>() : cycles(c, recorded.first());
        LocalDate start = spans.isEmpty() ? day(c.timestamp) : spans.get(spans.size() - 1).start;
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

    /** One cycle: its first day, its length and its period's, and whether its period was recorded. */
    private static final class Span {
        LocalDate start;
        int length;
        int duration;
        boolean recorded;

        /** the day of ovulation in the cycle (0 = its first day) */
        int ovulation() {
            return Math.min(length - 1, Math.max(duration, length - LUTEAL_DAYS));
        }

        LocalDate end() {
            return start.plusDays(length - 1);
        }
    }

    /** The saved period: the start and as many days as its duration. */
    private static List<LocalDate> settingsDays(StubState.Cycle c) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate start = day(c.timestamp);
        for (int i = 0; start != null && i < number(c.menstruationDuration, 5); i++) {
            days.add(start.plusDays(i));
        }
        return days;
    }

    /** The recorded period days: those she edited, else the saved period. */
    private static TreeSet<LocalDate> recordedDays(StubState.Cycle c) {
        TreeSet<LocalDate> days = new TreeSet<>();
        if (c != null && c.periodDays != null) {
            c.periodDays.forEach(t -> days.add(day(t)));
        } else if (c != null) {
            days.addAll(settingsDays(c));
        }
        return days;
    }

    /**
     * The cycles from the first recorded period to the one holding the day until: a run of
     * recorded days starts each and it lasts to the next; after the last run the saved cycle
     * length and duration repeat, predicted.
     */
    private static List<Span> cycles(StubState.Cycle c, LocalDate until) {
        int length = number(c.menstruationPeriod, 28);
        int duration = number(c.menstruationDuration, 5);
        List<Span> spans = new ArrayList<>();
        for (LocalDate d : recordedDays(c)) {
            Span last = spans.isEmpty() ? null : spans.get(spans.size() - 1);
            if (last != null && last.start.plusDays(last.duration).equals(d)) {
                last.duration++;
            } else {
                if (last != null) {
                    last.length = (int) ChronoUnit.DAYS.between(last.start, d);
                }
                Span s = new Span();
                s.start = d;
                s.duration = 1;
                s.recorded = true;
                spans.add(s);
            }
        }
        if (spans.isEmpty()) {
            return spans;
        }
        Span last = spans.get(spans.size() - 1);
        last.length = Math.max(length, last.duration + 1);
        while (last.end().isBefore(until)) {
            Span next = new Span();
            next.start = last.start.plusDays(last.length);
            next.length = length;
            next.duration = Math.min(duration, length - 1);
            spans.add(next);
            last = next;
        }
        return spans;
    }

    /** The cycle holding the day, or null before the first recorded period. */
    private static Span spanOf(List<Span> spans, LocalDate d) {
        for (Span s : spans) {
            if (!d.isBefore(s.start) && !d.isAfter(s.end())) {
                return s;
            }
        }
        return null;
    }

    /**
     * The state of a day in its cycle, as the calendar's cycle_states: 1 recorded period,
     * 2 predicted period, 3 fertile window, 4 ovulation day (passed), 6 predicted ovulation day,
     * 5 the cycle's last day, 7 safe.
     */
    private static int state(Span s, LocalDate d) {
        int i = (int) ChronoUnit.DAYS.between(s.start, d);
        int ov = s.ovulation();
        if (i < s.duration) {
            return s.recorded ? 1 : 2;
        }
        if (i == ov) {
            return d.isAfter(LocalDate.now()) ? 6 : 4;
        }
        if (i >= ov - 5 && i <= ov + 4) {
            return 3;
        }
        return i == s.length - 1 ? 5 : 7;
    }

    /** The app's Period for the days from first to last: each day in the lists of its phases. */
    private static JsonObject period(List<Span> spans, LocalDate first, LocalDate last) {
        String[] names = {"menstruation", "predictMenstruation", "ovulation", "predictOvulation",
                "easyPregnancy", "safePeriod", "follicularPhase", "lutealPhase"};
        JsonObject o = new JsonObject();
        for (String n : names) {
            o.add(n, new JsonArray());
        }
        ZoneId zone = ZoneId.systemDefault();
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            Span s = spanOf(spans, d);
            if (s == null) {
                continue;
            }
            String t = String.valueOf(millis(d, zone));
            int state = state(s, d);
            int i = (int) ChronoUnit.DAYS.between(s.start, d);
            o.getAsJsonArray(state == 1 ? "menstruation" : state == 2 ? "predictMenstruation"
                    : state == 3 ? "easyPregnancy" : state == 4 || state == 6 ? "predictOvulation" : "safePeriod").add(t);
            if (state == 4) {
                o.getAsJsonArray("ovulation").add(t);
            }
            if (i >= s.duration && i != s.ovulation()) {
                o.getAsJsonArray(i < s.ovulation() ? "follicularPhase" : "lutealPhase").add(t);
            }
        }
        return o;
    }

    /** The month holding the day: its days' phases and its LH and HCG results as records of type 8. */
    private static JsonObject month(StubState state, StubState.Cycle c, String patientId, LocalDate day) {
        LocalDate first = day.withDayOfMonth(1);
        LocalDate last = day.withDayOfMonth(day.lengthOfMonth());
        JsonObject o = new JsonObject();
        o.add("period", c == null ? new JsonObject() : period(cycles(c, last), first, last));
        o.add("records", records(state, patientId, first, last));
        return o;
    }

    /** A day's record: its states, its day of the cycle and its LH and HCG results. */
    private static JsonObject today(StubState state, StubState.Cycle c, String patientId, LocalDate day) {
        JsonObject o = new JsonObject();
        JsonArray states = new JsonArray();
        Span s = c == null ? null : spanOf(cycles(c, day), day);
        if (s != null) {
            states.add(state(s, day));
        }
        o.add("period", states);
        o.addProperty("periodDay", s == null ? "" : String.valueOf(ChronoUnit.DAYS.between(s.start, day) + 1));
        lists(o, state, patientId, day, day);
        o.add("calendarRecords", records(state, patientId, day, day));
        return o;
    }

    /** The LH and HCG results from first to last day as the calendar's records of type 8. */
    private static JsonArray records(StubState state, String patientId, LocalDate first, LocalDate last) {
        JsonArray records = new JsonArray();
        for (JsonObject m : results(state, patientId, first, last, "show")) {
            JsonObject r = new JsonObject();
            r.addProperty("timestamp", m.get("timestamp").getAsString());
            r.addProperty("recordType", "8");
            r.addProperty("recordValue", m.get("value").getAsString());
            records.add(r);
        }
        return records;
    }

    /** The cycle holding the day (the first one before it): its dates, length, phases and results. */
    private static JsonObject trend(StubState state, StubState.Cycle c, String patientId, LocalDate day) {
        List<Span> spans = c == null ? new ArrayList<>() : cycles(c, day);
        if (spans.isEmpty()) {
            return null;
        }
        Span holding = spanOf(spans, day);
        Span s = holding == null ? spans.get(0) : holding;
        ZoneId zone = ZoneId.systemDefault();
        JsonObject info = new JsonObject();
        info.addProperty("startDate", String.valueOf(millis(s.start, zone)));
        info.addProperty("endDate", String.valueOf(millis(s.end(), zone)));
        info.addProperty("menstruationPeriod", s.length);
        info.add("period", period(spans, s.start, s.end()));
        JsonObject o = new JsonObject();
        o.add("periodInfo", info);
        lists(o, state, patientId, s.start, s.end());
        return o;
    }

    /** The cycles with a recorded period, newest first, each with its phases, and their averages. */
    private static JsonObject analyse(StubState.Cycle c) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        TreeSet<LocalDate> recorded = recordedDays(c);
        List<Span> spans = recorded.isEmpty() ? new ArrayList<>() : cycles(c, recorded.last());
        double[] sums = new double[5];
        ZoneId zone = ZoneId.systemDefault();
        for (Span s : spans) {
            int ov = s.ovulation();
            int fertile = Math.min(s.length - 1, ov + 4) - Math.max(s.duration, ov - 5) + 1;
            double[] values = {s.length, s.duration, s.length - ov - 1, ov - s.duration, fertile};
            for (int i = 0; i < sums.length; i++) {
                sums[i] += values[i];
            }
            JsonObject item = new JsonObject();
            item.addProperty("startDate", String.valueOf(millis(s.start, zone)));
            item.addProperty("endDate", String.valueOf(millis(s.start.plusDays(s.duration - 1), zone)));
            item.addProperty("menstruationPeriod", s.length);
            item.add("period", period(spans, s.start, s.end()));
            list.add(item);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        String[] names = {"avgPeriod", "avgMenstruation", "avgLutealPhase", "avgFollicularPhase", "avgOvulation"};
        for (int i = 0; i < names.length && !spans.isEmpty(); i++) {
            double avg = sums[i] / spans.size();
            o.addProperty(names[i], avg == Math.rint(avg) ? String.valueOf((long) avg) : String.format(Locale.ROOT, "%.1f", avg));
        }
        o.add("periodList", newestFirst);
        return o;
    }

    /** The LH and HCG values (show and scale) of the days from first to last, as the app's lists. */
    private static void lists(JsonObject o, StubState state, String patientId, LocalDate first, LocalDate last) {
        for (String kind : new String[]{"lh", "hcg"}) {
            for (String part : new String[]{"show", "scale"}) {
                JsonArray a = new JsonArray();
                for (JsonObject m : results(state, patientId, first, last, part)) {
                    if (m.get("type").getAsString().startsWith(kind + "_")) {
                        m.remove("type");
                        a.add(m);
                    }
                }
                o.add(kind + Character.toUpperCase(part.charAt(0)) + part.substring(1) + "List", a);
            }
        }
    }

    /** The uploaded LH and HCG values of a part (show or scale) from first to last day, oldest first. */
    private static List<JsonObject> results(StubState state, String patientId, LocalDate first, LocalDate last, String part) {
        List<StubState.Measurement> batches = new ArrayList<>();
        ZoneId zone = ZoneId.systemDefault();
        for (StubState.Measurement m : state.measurements) {
            LocalDate d = java.time.Instant.ofEpochMilli(checkMillis(m)).atZone(zone).toLocalDate();
            if (m.patientId.equals(patientId) && !d.isBefore(first) && !d.isAfter(last)) {
                batches.add(m);
            }
        }
        batches.sort(java.util.Comparator.comparingLong(Menstruation::checkMillis));
        List<JsonObject> values = new ArrayList<>();
        for (StubState.Measurement m : batches) {
            for (StubState.MeasureValue v : m.records) {
                if (("lh_" + part).equals(v.checkTypeCode) || ("hcg_" + part).equals(v.checkTypeCode)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("timestamp", String.valueOf(checkMillis(m)));
                    o.addProperty("batchNumber", m.batchNumber);
                    o.addProperty("value", v.value);
                    o.addProperty("deviceCode", m.deviceCode);
                    o.addProperty("type", v.checkTypeCode);
                    values.add(o);
                }
            }
        }
        return values;
    }

    /** The day of an epoch-millisecond text, or null. */
    private static LocalDate day(String millis) {
        try {
            return java.time.Instant.ofEpochMilli(Long.parseLong(millis.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Day-start millis of each day given, each once, in order. */
    private static List<String> dayList(List<String> millis) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (String t : millis) {
            LocalDate d = day(t);
            if (d != null) {
                days.add(d);
            }
        }
        List<String> out = new ArrayList<>();
        days.forEach(d -> out.add(String.valueOf(millis(d, ZoneId.systemDefault()))));
        return out;
    }

    private static JsonArray millisList(TreeSet<LocalDate> days) {
        JsonArray a = new JsonArray();
        days.forEach(d -> a.add(String.valueOf(millis(d, ZoneId.systemDefault()))));
        return a;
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
