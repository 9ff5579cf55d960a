/*
 * Builds one greenDAO session over a shared database. For each of nine entity types it clones the
 * master's DaoConfig, gives the clone its own identity scope, creates the DAO on it and registers
 * that DAO under its entity class. The constructor has to keep this order, because each DAO needs
 * its finished config and each registration needs its DAO. Getters hand out seven of the DAOs
 * directly; the other two are reached through the session's lookup by entity class.
 */
package app.db;

import com.ks.kshealthmon.db.DeviceSettingsModelDao;
import com.ks.kshealthmon.db.OxygenDetailModelDao;
import com.ks.kshealthmon.db.OxygenModelDao;
import com.ks.kshealthmon.db.OxygenWristModelDao;
import com.ks.kshealthmon.db.StepModelDao;
import com.ks.kshealthmon.db.UserModelDao;
import com.ks.kshealthmon.db.WifiSettingDao;
import com.ks.kshealthmon.db.WristDeviceRemindModelDao;
import com.ks.kshealthmon.db.WristDeviceSettingsModelDao;
import com.ks.kshealthmon.model.DeviceSettingsModel;
import com.ks.kshealthmon.model.OxygenDetailModel;
import com.ks.kshealthmon.model.OxygenModel;
import com.ks.kshealthmon.model.OxygenWristModel;
import com.ks.kshealthmon.model.StepModel;
import com.ks.kshealthmon.model.UserModel;
import com.ks.kshealthmon.model.WifiSetting;
import com.ks.kshealthmon.model.WristDeviceRemindModel;
import com.ks.kshealthmon.model.WristDeviceSettingsModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** @noinspection unused*/
public class OxygenDaoSession extends AbstractDaoSession {

    /**
     * Config and DAO are paired per table, and each config belongs to this session alone because
     * it is a clone.
     */
    private final DaoConfig deviceSettingsConfig;
    private final DeviceSettingsModelDao deviceSettingsModelDao;

    private final DaoConfig oxygenDetailConfig;
    private final OxygenDetailModelDao oxygenDetailModelDao;

    private final DaoConfig oxygenConfig;
    private final OxygenModelDao oxygenModelDao;

    private final DaoConfig oxygenWristConfig;
    private final OxygenWristModelDao oxygenWristModelDao;

    private final DaoConfig stepConfig;
    private final StepModelDao stepModelDao;

    private final DaoConfig userConfig;
    private final UserModelDao userModelDao;

    private final DaoConfig wifiSettingConfig;
    private final WifiSettingDao wifiSettingDao;

    private final DaoConfig wristDeviceRemindConfig;
    private final WristDeviceRemindModelDao wristDeviceRemindModelDao;

    private final DaoConfig wristDeviceSettingsConfig;
    private final WristDeviceSettingsModelDao wristDeviceSettingsModelDao;

    /**
     * The map is the master's daoConfigMap. map.get returns null for a DAO class that was never
     * registered, and the clone that follows then throws NullPointerException.
     */
    public OxygenDaoSession(Database database, IdentityScopeType type,
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);
        // Cloning keeps the identity scope out of the master's shared config, so two sessions
        // never share cached entities. initIdentityScope then creates the cache that matches type;
        // with IdentityScopeType.None there is no cache.
        deviceSettingsConfig = map.get(DeviceSettingsModelDao.class).clone();
        deviceSettingsConfig.initIdentityScope(type);

        oxygenDetailConfig = map.get(OxygenDetailModelDao.class).clone();
        oxygenDetailConfig.initIdentityScope(type);

        oxygenConfig = map.get(OxygenModelDao.class).clone();
        oxygenConfig.initIdentityScope(type);

        oxygenWristConfig = map.get(OxygenWristModelDao.class).clone();
        oxygenWristConfig.initIdentityScope(type);

        stepConfig = map.get(StepModelDao.class).clone();
        stepConfig.initIdentityScope(type);

        userConfig = map.get(UserModelDao.class).clone();
        userConfig.initIdentityScope(type);

        wifiSettingConfig = map.get(WifiSettingDao.class).clone();
        wifiSettingConfig.initIdentityScope(type);

        wristDeviceRemindConfig = map.get(WristDeviceRemindModelDao.class).clone();
        wristDeviceRemindConfig.initIdentityScope(type);

        wristDeviceSettingsConfig = map.get(WristDeviceSettingsModelDao.class).clone();
        wristDeviceSettingsConfig.initIdentityScope(type);

        // Each DAO receives its config and this session, so the entities it loads pass through
        // this session's identity scope.
        deviceSettingsModelDao = new DeviceSettingsModelDao(deviceSettingsConfig, this);
        oxygenDetailModelDao = new OxygenDetailModelDao(oxygenDetailConfig, this);
        oxygenModelDao = new OxygenModelDao(oxygenConfig, this);
        oxygenWristModelDao = new OxygenWristModelDao(oxygenWristConfig, this);
        stepModelDao = new StepModelDao(stepConfig, this);
        userModelDao = new UserModelDao(userConfig, this);
        wifiSettingDao = new WifiSettingDao(wifiSettingConfig, this);
        wristDeviceRemindModelDao = new WristDeviceRemindModelDao(wristDeviceRemindConfig, this);
        wristDeviceSettingsModelDao = new WristDeviceSettingsModelDao(wristDeviceSettingsConfig, this);

        // Maps each entity class to its DAO, so that generic session calls taking an entity or an
        // entity class, such as insert, update, delete or load, reach the right table.
        registerDao(DeviceSettingsModel.class, deviceSettingsModelDao);
        registerDao(OxygenDetailModel.class, oxygenDetailModelDao);
        registerDao(OxygenModel.class, oxygenModelDao);
        registerDao(OxygenWristModel.class, oxygenWristModelDao);
        registerDao(StepModel.class, stepModelDao);
        registerDao(UserModel.class, userModelDao);
        registerDao(WifiSetting.class, wifiSettingDao);
        registerDao(WristDeviceRemindModel.class, wristDeviceRemindModelDao);
        registerDao(WristDeviceSettingsModel.class, wristDeviceSettingsModelDao);
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public OxygenModelDao getOxygenModelDao() {
        return this.oxygenModelDao;
    }

    public OxygenDetailModelDao getOxygenDetailModelDao() {
        return this.oxygenDetailModelDao;
    }

    public StepModelDao getStepModelDao() {
        return this.stepModelDao;
    }

    public OxygenWristModelDao getOxygenWristModelDao() {
        return this.oxygenWristModelDao;
    }

    public WristDeviceSettingsModelDao getWristDeviceSettingsModelDao() {
        return this.wristDeviceSettingsModelDao;
    }

    public DeviceSettingsModelDao getDeviceSettingsModelDao() {
        return this.deviceSettingsModelDao;
    }

    public UserModelDao getUserModelDao() {
        return this.userModelDao;
    }
}
