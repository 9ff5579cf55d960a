/*
 * Builds one greenDAO session over a database. For every entity it copies the shared DaoConfig
 * from the map, gives the copy an identity scope of the requested type, wraps it in that entity's
 * DAO and registers the DAO under the entity class. The constructor runs these steps in that
 * order, since each DAO needs its finished config and registration needs the DAO. After
 * construction the session holds nineteen final DAOs, most of them readable through getters, and
 * all of them share the session's database and scope type.
 */
package app.db.session;

import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.db.bean.RelatedDataModel;
import com.veldevio.lib_base.db.bean.immunometer.FluoStructureBean;
import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationList;
import com.veldevio.lib_base.db.bean.immunometer.RepeatWayDetailBean;
import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord;
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting;
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail;
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord;
import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion;
import com.veldevio.lib_base.db.bean.oximeter.StepRecord;
import com.veldevio.lib_base.db.bean.oximeter.MidaLia;
import com.veldevio.lib_base.db.bean.oximeter.WristSetting;
import com.veldevio.lib_base.db.bean.oxygenerator.BreathingMovementBean;
import com.veldevio.lib_base.db.bean.oxygenerator.LogRecord;
import com.veldevio.lib_base.db.bean.reference.OximeterReference;
import com.veldevio.lib_base.db.bean.wifi.WifiInfo;
import com.veldevio.lib_base.db.dao.BreathingMovementBeanDao;
import com.veldevio.lib_base.db.dao.ConnectTimeRecordDao;
import com.veldevio.lib_base.db.dao.DeviceDetailDao;
import com.veldevio.lib_base.db.dao.DeviceSettingDao;
import com.veldevio.lib_base.db.dao.FluoStructureBeanDao;
import com.veldevio.lib_base.db.dao.ImmuneHomeInfoDao;
import com.veldevio.lib_base.db.dao.LogRecordDao;
import com.veldevio.lib_base.db.dao.MenstruationBasicDataDao;
import com.veldevio.lib_base.db.dao.MenstruationListDao;
import com.veldevio.lib_base.db.dao.OximeterDetailDao;
import com.veldevio.lib_base.db.dao.OximeterRecordDao;
import com.veldevio.lib_base.db.dao.OximeterReferenceDao;
import com.veldevio.lib_base.db.dao.RelatedDataModelDao;
import com.veldevio.lib_base.db.dao.RepeatWayDetailBeanDao;
import com.veldevio.lib_base.db.dao.SleepConclusionDao;
import com.veldevio.lib_base.db.dao.StepRecordDao;
import com.veldevio.lib_base.db.dao.WifiInfoDao;
import com.veldevio.lib_base.db.dao.MidaLiaDao;
import com.veldevio.lib_base.db.dao.WristSettingDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the map's configs. Each is owned by this session and carries its
     * identity scope, so setting up the scope here leaves the map's entries untouched for other
     * sessions built from the same map.
     */
    private final DaoConfig deviceDetailConfig;
    private final DaoConfig relatedDataModelConfig;
    private final DaoConfig fluoStructureBeanConfig;
    private final DaoConfig immuneHomeInfoConfig;
    private final DaoConfig menstruationBasicDataConfig;
    private final DaoConfig menstruationListConfig;
    private final DaoConfig repeatWayDetailBeanConfig;
    private final DaoConfig connectTimeRecordConfig;
    private final DaoConfig deviceSettingConfig;
    private final DaoConfig oximeterDetailConfig;
    private final DaoConfig oximeterRecordConfig;
    private final DaoConfig sleepConclusionConfig;
    private final DaoConfig stepRecordConfig;
    private final DaoConfig midaLiaConfig;
    private final DaoConfig wristSettingConfig;
    private final DaoConfig breathingMovementBeanConfig;
    private final DaoConfig logRecordConfig;
    private final DaoConfig oximeterReferenceConfig;
    private final DaoConfig wifiInfoConfig;

    /**
     * One DAO per entity, created once in the constructor and never replaced. Every caller of a
     * getter gets the same instance and therefore the same identity scope for the life of the
     * session.
     */
    private final DeviceDetailDao deviceDetailDao;
    private final RelatedDataModelDao relatedDataModelDao;
    private final FluoStructureBeanDao fluoStructureBeanDao;
    private final ImmuneHomeInfoDao immuneHomeInfoDao;
    private final MenstruationBasicDataDao menstruationBasicDataDao;
    private final MenstruationListDao menstruationListDao;
    private final RepeatWayDetailBeanDao repeatWayDetailBeanDao;
    private final ConnectTimeRecordDao connectTimeRecordDao;
    private final DeviceSettingDao deviceSettingDao;
    private final OximeterDetailDao oximeterDetailDao;
    private final OximeterRecordDao oximeterRecordDao;
    private final SleepConclusionDao sleepConclusionDao;
    private final StepRecordDao stepRecordDao;
    private final MidaLiaDao midaLiaDao;
    private final WristSettingDao wristSettingDao;
    private final BreathingMovementBeanDao breathingMovementBeanDao;
    private final LogRecordDao logRecordDao;
    private final OximeterReferenceDao oximeterReferenceDao;
    private final WifiInfoDao wifiInfoDao;

    /**
     * The map must hold an entry for each of the nineteen DAO classes used below. A missing key
     * makes get return null, and the following clone then throws a NullPointerException, so the
     * session fails before any DAO is created. The same type is applied to every entity, so one
     * session cannot mix scoped and unscoped entities.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The superclass keeps this database for the session's own operations, such as running
        // work inside a transaction.
        super(db);

        // Clone before initIdentityScope, because scoping the map's own config would attach this
        // session's cache to a shared object. With IdentityScopeType.Session, loading the same
        // DeviceDetail key twice through this session returns the same object, while a second
        // session built from the same map keeps its own cache. IdentityScopeType.None leaves the
        // copy without a cache.
        deviceDetailConfig = daoConfigMap.get(DeviceDetailDao.class).clone();
        deviceDetailConfig.initIdentityScope(type);

        relatedDataModelConfig = daoConfigMap.get(RelatedDataModelDao.class).clone();
        relatedDataModelConfig.initIdentityScope(type);

        fluoStructureBeanConfig = daoConfigMap.get(FluoStructureBeanDao.class).clone();
        fluoStructureBeanConfig.initIdentityScope(type);

        immuneHomeInfoConfig = daoConfigMap.get(ImmuneHomeInfoDao.class).clone();
        immuneHomeInfoConfig.initIdentityScope(type);

        menstruationBasicDataConfig = daoConfigMap.get(MenstruationBasicDataDao.class).clone();
        menstruationBasicDataConfig.initIdentityScope(type);

        menstruationListConfig = daoConfigMap.get(MenstruationListDao.class).clone();
        menstruationListConfig.initIdentityScope(type);

        repeatWayDetailBeanConfig = daoConfigMap.get(RepeatWayDetailBeanDao.class).clone();
        repeatWayDetailBeanConfig.initIdentityScope(type);

        // The oximeter configs from here through wristSettingConfig follow the same
        // clone-then-scope pattern. Each reads only its own map entry, so their order among
        // themselves does not matter.
        connectTimeRecordConfig = daoConfigMap.get(ConnectTimeRecordDao.class).clone();
        connectTimeRecordConfig.initIdentityScope(type);

        deviceSettingConfig = daoConfigMap.get(DeviceSettingDao.class).clone();
        deviceSettingConfig.initIdentityScope(type);

        oximeterDetailConfig = daoConfigMap.get(OximeterDetailDao.class).clone();
        oximeterDetailConfig.initIdentityScope(type);

        oximeterRecordConfig = daoConfigMap.get(OximeterRecordDao.class).clone();
        oximeterRecordConfig.initIdentityScope(type);

        sleepConclusionConfig = daoConfigMap.get(SleepConclusionDao.class).clone();
        sleepConclusionConfig.initIdentityScope(type);

        stepRecordConfig = daoConfigMap.get(StepRecordDao.class).clone();
        stepRecordConfig.initIdentityScope(type);

        midaLiaConfig = daoConfigMap.get(MidaLiaDao.class).clone();
        midaLiaConfig.initIdentityScope(type);

        wristSettingConfig = daoConfigMap.get(WristSettingDao.class).clone();
        wristSettingConfig.initIdentityScope(type);

        // These last four configs come from the oxygenerator, reference and wifi bean packages,
        // but they get the same scope type as every other entity in the session.
        breathingMovementBeanConfig = daoConfigMap.get(BreathingMovementBeanDao.class).clone();
        breathingMovementBeanConfig.initIdentityScope(type);

        logRecordConfig = daoConfigMap.get(LogRecordDao.class).clone();
        logRecordConfig.initIdentityScope(type);

        oximeterReferenceConfig = daoConfigMap.get(OximeterReferenceDao.class).clone();
        oximeterReferenceConfig.initIdentityScope(type);

        wifiInfoConfig = daoConfigMap.get(WifiInfoDao.class).clone();
        wifiInfoConfig.initIdentityScope(type);

        // Every config is scoped before the first DAO is built, so each DAO starts with its final
        // config. Each DAO also receives this session, which is not yet fully constructed at this
        // point.
        deviceDetailDao = new DeviceDetailDao(deviceDetailConfig, this);
        relatedDataModelDao = new RelatedDataModelDao(relatedDataModelConfig, this);
        fluoStructureBeanDao = new FluoStructureBeanDao(fluoStructureBeanConfig, this);
        immuneHomeInfoDao = new ImmuneHomeInfoDao(immuneHomeInfoConfig, this);
        menstruationBasicDataDao = new MenstruationBasicDataDao(menstruationBasicDataConfig, this);
        menstruationListDao = new MenstruationListDao(menstruationListConfig, this);
        repeatWayDetailBeanDao = new RepeatWayDetailBeanDao(repeatWayDetailBeanConfig, this);
        connectTimeRecordDao = new ConnectTimeRecordDao(connectTimeRecordConfig, this);
        deviceSettingDao = new DeviceSettingDao(deviceSettingConfig, this);
        oximeterDetailDao = new OximeterDetailDao(oximeterDetailConfig, this);
        oximeterRecordDao = new OximeterRecordDao(oximeterRecordConfig, this);
        sleepConclusionDao = new SleepConclusionDao(sleepConclusionConfig, this);
        stepRecordDao = new StepRecordDao(stepRecordConfig, this);
        midaLiaDao=new MidaLiaDao(midaLiaConfig, this);
        wristSettingDao=new WristSettingDao(wristSettingConfig, this);
        breathingMovementBeanDao=new BreathingMovementBeanDao(breathingMovementBeanConfig, this);
        logRecordDao=new LogRecordDao(logRecordConfig, this);
        oximeterReferenceDao = new OximeterReferenceDao(oximeterReferenceConfig, this);
        wifiInfoDao=new WifiInfoDao(wifiInfoConfig, this);

        // Registration maps each entity class to its DAO, which lets the session's generic entity
        // methods (insert, load, delete and similar) find the right DAO from an object's class. An
        // entity class with no registration here cannot go through those methods.
        registerDao(DeviceDetail.class, deviceDetailDao);
        registerDao(RelatedDataModel.class, relatedDataModelDao);
        registerDao(FluoStructureBean.class, fluoStructureBeanDao);
        registerDao(ImmuneHomeInfo.class, immuneHomeInfoDao);
        registerDao(MenstruationBasicData.class, menstruationBasicDataDao);
        registerDao(MenstruationList.class, menstruationListDao);
        registerDao(RepeatWayDetailBean.class, repeatWayDetailBeanDao);
        registerDao(ConnectTimeRecord.class, connectTimeRecordDao);
        registerDao(DeviceSetting.class, deviceSettingDao);
        registerDao(OximeterDetail.class, oximeterDetailDao);
        registerDao(OximeterRecord.class, oximeterRecordDao);
        registerDao(SleepConclusion.class, sleepConclusionDao);
        registerDao(StepRecord.class, stepRecordDao);
        registerDao(MidaLia.class, midaLiaDao);
        registerDao(WristSetting.class, wristSettingDao);
        registerDao(BreathingMovementBean.class, breathingMovementBeanDao);
        registerDao(LogRecord.class, logRecordDao);
        registerDao(OximeterReference.class, oximeterReferenceDao);
        registerDao(WifiInfo.class, wifiInfoDao);
    }

    /**
     * The getters only return the fields set in the constructor. They never build or replace a
     * DAO, so repeated calls return the same instance.
     */
    public BreathingMovementBeanDao getBreathingMovementBeanDao() {
        return breathingMovementBeanDao;
    }

    public ConnectTimeRecordDao getConnectTimeRecordDao() {
        return connectTimeRecordDao;
    }

    public DeviceDetailDao getDeviceDetailDao() {
        return deviceDetailDao;
    }

    public DeviceSettingDao getDeviceSettingDao() {
        return deviceSettingDao;
    }

    public FluoStructureBeanDao getFluoStructureBeanDao() {
        return fluoStructureBeanDao;
    }

    public ImmuneHomeInfoDao getImmuneHomeInfoDao() {
        return immuneHomeInfoDao;
    }

    public LogRecordDao getLogRecordDao() {
        return logRecordDao;
    }

    public MenstruationBasicDataDao getMenstruationBasicDataDao() {
        return menstruationBasicDataDao;
    }

    public MenstruationListDao getMenstruationListDao() {
        return menstruationListDao;
    }

    public OximeterDetailDao getOximeterDetailDao() {
        return oximeterDetailDao;
    }

    public OximeterRecordDao getOximeterRecordDao() {
        return oximeterRecordDao;
    }

    public OximeterReferenceDao getOximeterReferenceDao() {
        return oximeterReferenceDao;
    }

    public RelatedDataModelDao getRelatedDataModelDao() {
        return relatedDataModelDao;
    }

    public RepeatWayDetailBeanDao getRepeatWayDetailBeanDao() {
        return repeatWayDetailBeanDao;
    }

    public SleepConclusionDao getSleepConclusionDao() {
        return sleepConclusionDao;
    }

    public StepRecordDao getStepRecordDao() {
        return stepRecordDao;
    }

    /**
     * MidaLia rows fetched through this DAO share the identity scope set up for midaLiaConfig.
     */
    public MidaLiaDao getMidaLiaDao() {
        return midaLiaDao;
    }
}
