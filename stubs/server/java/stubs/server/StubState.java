// Stand-in for the app's backend (stubs/): the server's data — accounts, patients (family members),
// verification codes, tokens, bound devices, measurement batches, feedback, start-page settings, app
// releases, cycle settings, reader firmware and stored files — kept in memory and, when the system
// property stub.state names a file, loaded from and saved to that JSON file.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StubState {

    static final class Account {
        int id;
        String username;
        String phone;
        String email;
        /** as the app sent it at registration or reset (plain); null for accounts made by SMS login */
        String password;
        String patientId;
    }

    /** one person, the fields of the app's UserInfo; ownerId is the account that manages it */
    static final class Patient {
        String patientId;
        String name;
        String nickName;
        String code;
        String sexy;
        String birthday;
        String identityCard;
        String telphone;
        String portrait;
        String weight;
        String height;
        String familyId;
        String username;
        int ownerId;
    }

    static final class Code {
        String code;
        long expiresAt;
    }

    static final class Token {
        String accessToken;
        String refreshToken;
        int accountId;
        String clientId;
        long accessExpiresAt;
        long refreshExpiresAt;
    }

    /** the fields of the app's DeviceResult */
    static final class Device {
        String id;
        String deviceCode;
        String patientId;
        String bindTime;
        String lastUseTime;
        String deviceName;
        String deviceTypeCode;
        String deviceModel;
        String deviceAliasName;
        String authCode;
        String bluetoothAddress;
        String version;
        String deviceImage;
    }

    /** the fields of the app's UploadBean */
    static final class Measurement {
        String patientId;
        String deviceCode;
        String checkDate;
        String batchNumber;
        List<MeasureValue> records = new ArrayList<>();
    }

    /** the fields of the app's MeasureData */
    static final class MeasureValue {
        String checkTypeCode;
        String checkKindCode;
        String value;
        String deviceCode;
    }

    /** the fields of the app's FeedbackModel; processState "0" until someone answers */
    static final class Feedback {
        String patientId;
        String feedbackType;
        String feedbackInfo;
        String contactInfo;
        String feedbackImages;
        String processState;
        String processConclusion;
        String processDoneTime;
        String createTime;
    }

    /** one start-page setting, the fields of the app's RelatedDataModel; confLanguage "" serves every language */
    static final class Related {
        Integer id;
        String confTypeCode;
        String confTypeName;
        String confKindCode;
        String confLanguage;
        String confValue;
        String confImage;
        String confLink;
        String extend;
        Integer currentVersion;
        String sortOrder;
    }

    /** a published app release: the APK is stored in files under fileName; fileMd5 is the Base64 MD5 the app checks */
    static final class Release {
        int versionCode;
        String versionName;
        String updateContent;
        String fileName;
        String fileMd5;
        long fileSize;
        String enforceFlag;
    }

    /** the fields of the app's SimCardInfo: a device's SIM card as its carrier reports it (data left in KB) */
    static final class SimCard {
        String msisdn;
        String iccid;
        String prodName;
        String gprsLeft;
        String deviceCode;
    }

    /** a ventilator the maker has put into service: known to the server by its serial */
    static final class Ventilator {
        String deviceCode;
        String modelNo;
        String mode;
        String version;
        String distributeTime;
        /** when the device last reached the server over Wi-Fi (epoch millis), 0 never */
        long lastSeen;
    }

    /** the fields of the app's MenstruationBasicData: a member's cycle settings */
    static final class Cycle {
        String patientId;
        String menstruationManagement;
        String menstruationDuration;
        String menstruationPeriod;
        String timestamp;
        /** the period days the member edited (day-start millis), once she has; null before */
        List<String> periodDays;
    }

    /** the fields of the app's ServiceDeviceBean.DataBean: published immunometer firmware */
    static final class ReaderFirmware {
        String appType;
        String versionName;
        int currentVersion;
        String url;
        String fileSize;
        String fileMd5;
        String updateContent;
    }

    int nextAccountId = 1;
    long nextPatientId = 100001;
    long nextFamilyId = 500001;
    long nextDeviceId = 1;
    List<Account> accounts = new ArrayList<>();
    List<Patient> patients = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Token> tokens = new ArrayList<>();
    List<Measurement> measurements = new ArrayList<>();
    List<Feedback> feedbacks = new ArrayList<>();
    /** the start-page settings the server hands out (start pages, agreements, help pages) */
    List<Related> related = new ArrayList<>();
    List<Release> releases = new ArrayList<>();
    List<SimCard> simCards = new ArrayList<>();
    List<Ventilator> ventilators = new ArrayList<>();
    List<Cycle> cycles = new ArrayList<>();
    List<ReaderFirmware> readerFirmware = new ArrayList<>();
    /** key account + "|" + businessType */
    Map<String, Code> codes = new LinkedHashMap<>();
    /** key account + "|" + day (epoch days): codes sent that day */
    Map<String, Integer> sends = new LinkedHashMap<>();
    /** uploaded files, base64, by file name */
    Map<String, String> files = new LinkedHashMap<>();

    private transient Path file;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static StubState load(String path) {
        StubState state = null;
        if (path != null && !path.isEmpty()) {
            Path p = Path.of(path);
            try {
                if (Files.exists(p)) {
                    state = GSON.fromJson(Files.readString(p, StandardCharsets.UTF_8), StubState.class);
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + p, e);
            }
            if (state == null) {
                state = new StubState();
            }
            state.file = p;
        }
        return state == null ? new StubState() : state;
    }

    void save() {
        if (file == null) {
            return;
        }
        try {
            Files.writeString(file, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    Account accountByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            if (name.equals(a.username) || name.equals(a.phone) || name.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    Account account(int id) {
        for (Account a : accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    Patient patient(String patientId) {
        for (Patient p : patients) {
            if (p.patientId.equals(patientId)) {
                return p;
            }
        }
        return null;
    }

    Token tokenByAccess(String access) {
        for (Token t : tokens) {
            if (t.accessToken.equals(access)) {
                return t;
            }
        }
        return null;
    }

    Token tokenByRefresh(String refresh) {
        for (Token t : tokens) {
            if (t.refreshToken.equals(refresh)) {
                return t;
            }
        }
        return null;
    }
}
