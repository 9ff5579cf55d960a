/*
 * Saves parsed results from a device as local database rows and uploads them to the server,
 * keeping an upload flag on each row so failed uploads can be sent again later. uploadParsedResult
 * builds a request holding two records, a displayed value and a scale value, then saves the result
 * from inside the asynchronous callback. The saved row's flag is true only when the server replies
 * with code "0". uploadStoredRecord sends an existing row in the same way and then rewrites its
 * flag through markUpdated. uploadStoredRecords resends every row of the logged-in patient whose
 * flag is still false.
 */
package com.veldevio.ft_immunometer;

import android.content.Context;

import com.veldevio.ft_immunometer.bean.FluoParseBean;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.ft_immunometer.utils.ByteUtils;
import com.veldevio.lib_base.db.bean.immunometer.FluoStructureBean;
import com.veldevio.lib_base.db.bean.immunometer.FluoUpdateBean;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;

import app.data.repository.DeviceDbManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastUtils;

public class FluoUploadManager {

    /**
     * Created lazily by getInstance; the class has no other fields and every method is static, so
     * the instance carries no state.
     */
    private static FluoUploadManager instance;

    public static FluoUploadManager getInstance() {
        if (instance == null) {
            instance = new FluoUploadManager();
        }
        return instance;
    }

    private FluoUploadManager() {
    }

    /**
     * @param userId            保存的用户id
     * @param fluoParseBean     要保存的数据
     * @param isUploadSucceeded 是否成功上传
     * @return true表示保存成功，false表示保存失败
     */
    public static boolean saveParsedResult(String userId, FluoParseBean fluoParseBean, boolean isUploadSucceeded) {
        // A null input writes nothing and reports failure.
        if (fluoParseBean == null) {
            return false;
        }
        FluoStructureBean fluoStructureBean = new FluoStructureBean();
        fluoStructureBean.setPatientId(userId);// 用户id
        fluoStructureBean.setIsUpdate(isUploadSucceeded);
        fluoStructureBean.setModel(fluoParseBean.getModel());// 解析到的数据保存到数据库
        fluoStructureBean.setSN(fluoParseBean.getSN());// 解析到的数据保存到数据库
        fluoStructureBean.setFluoSn(fluoParseBean.getSn());// 解析到的数据保存到数据库
        // getTime() is read as indexes 0 to 5 for year, month, day, hour, minute and second, so it
        // must hold at least six entries, and getDisRef() and getCurveRef() at least four each, or
        // an ArrayIndexOutOfBoundsException is thrown before anything is saved.
        fluoStructureBean.setYear(fluoParseBean.getTime()[0]);// 解析到的数据保存到数据库
        fluoStructureBean.setMonth(fluoParseBean.getTime()[1]);// 解析到的数据保存到数据库
        fluoStructureBean.setDay(fluoParseBean.getTime()[2]);// 解析到的数据保存到数据库
        fluoStructureBean.setHour(fluoParseBean.getTime()[3]);// 解析到的数据保存到数据库
        fluoStructureBean.setMinute(fluoParseBean.getTime()[4]);// 解析到的数据保存到数据库
        fluoStructureBean.setSecond(fluoParseBean.getTime()[5]);// 解析到的数据保存到数据库
        fluoStructureBean.setReagentType(fluoParseBean.getReagentType());// 解析到的数据保存到数据库
        fluoStructureBean.setPercent(fluoParseBean.getPercent());// 解析到的数据保存到数据库
        fluoStructureBean.setFrst(fluoParseBean.getFrst());// 解析到的数据保存到数据库
        fluoStructureBean.setDisRef1(fluoParseBean.getDisRef()[0]);// 解析到的数据保存到数据库
        fluoStructureBean.setDisRef2(fluoParseBean.getDisRef()[1]);// 解析到的数据保存到数据库
        fluoStructureBean.setDisRef3(fluoParseBean.getDisRef()[2]);// 解析到的数据保存到数据库
        fluoStructureBean.setDisRef4(fluoParseBean.getDisRef()[3]);// 解析到的数据保存到数据库
        fluoStructureBean.setCurveRef1(fluoParseBean.getCurveRef()[0]);// 解析到的数据保存到数据库
        fluoStructureBean.setCurveRef2(fluoParseBean.getCurveRef()[1]);// 解析到的数据保存到数据库
        fluoStructureBean.setCurveRef3(fluoParseBean.getCurveRef()[2]);// 解析到的数据保存到数据库
        fluoStructureBean.setCurveRef4(fluoParseBean.getCurveRef()[3]);// 解析到的数据保存到数据库
        fluoStructureBean.setTimeStamp(fluoParseBean.getTimeStamp());// 解析到的数据保存到数据库
        fluoStructureBean.setResult(fluoParseBean.getResult());// 解析到的数据保存到数据库
        fluoStructureBean.setUpdateScaleResult(fluoParseBean.getUpdateScaleResult());// 解析到的数据保存到数据库
        long id = DeviceDbManager.INSTANCE.saveFluoStructure(fluoStructureBean);// 保存到数据库
        // 返回-1表示保存失败
        return id != -1;
    }

    /**
     * Returns before the reply arrives; the callback saves the result locally on both outcomes, so
     * it stays in the database even when the upload fails and can be resent later by
     * uploadStoredRecords.
     */
    public static void uploadParsedResult(final Context context, FluoParseBean fluoParseBean) {
        FluoUpdateBean fluoUpdateBean = new FluoUpdateBean();
        String getPatientId = LoginImpl.Companion.getInstance().getPatientId();// 保存的用户信息id
        // parseInt throws NumberFormatException for a null or non-numeric stored patient id, and
        // then no request is sent and no row is saved.
        int userId = Integer.parseInt(getPatientId);
        fluoUpdateBean.setPatientId(userId);
        fluoUpdateBean.setDeviceCode(fluoParseBean.getSN());

        // The check date comes from the timestamp, not from the separate six-part time array that
        // saveParsedResult stores.
        String dataStr = ByteUtils.formatDateTime(fluoParseBean.getTimeStamp());

        fluoUpdateBean.setCheckDate(dataStr);
        // A new batch number is made on each call, so a later resend of the same result carries a
        // different one.
        fluoUpdateBean.setBatchNumber(ByteUtils.generateUuid());
        List<FluoUpdateBean.RecordsBean> list = new ArrayList<>();

        FluoUpdateBean.RecordsBean records = new FluoUpdateBean.RecordsBean();
        FluoUpdateBean.RecordsBean records1 = new FluoUpdateBean.RecordsBean();
        // Only reagent type 1 selects the "lh" codes; any other value, including 0, selects the
        // "hcg" codes.
        if (fluoParseBean.getReagentType() == 1) {
            records.setCheckTypeCode("lh_show");
            records1.setCheckTypeCode("lh_scale");
        } else {
            records.setCheckTypeCode("hcg_show");
            records1.setCheckTypeCode("hcg_scale");
        }
        records1.setValue(fluoParseBean.getUpdateScaleResult());//上传后台校准值
        records1.setCheckKindCode("23");
        records.setCheckKindCode("23");
        // The displayed value is frst converted to text, while the scale record sends
        // updateScaleResult unchanged.
        records.setValue(String.valueOf(fluoParseBean.getFrst()));

        // The show record is added first and the scale record second.
        list.add(records);
        list.add(records1);
        fluoUpdateBean.setRecords(list);
        ApiFluo.updateFluoData(fluoUpdateBean, new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                throwable.printStackTrace();
                // Only this network-failure path shows a toast; a server-side rejection in
                // onResponse does not.
                ToastUtils.show(context, StringRes2.uploadFailed);
                FluoUploadManager.getInstance().saveParsedResult(LoginImpl.Companion.getInstance().getPatientId(), fluoParseBean, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ServiceResult result = (ServiceResult) response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so those, like any
                // code other than "0", are saved with the flag false.
                if (result != null && "0".equals(result.getCode())) {
                    // The patient id is read again when the reply arrives, so the row belongs to
                    // whoever is logged in at that moment.
                    FluoUploadManager.getInstance().saveParsedResult(LoginImpl.Companion.getInstance().getPatientId(), fluoParseBean, true);
                    System.out.println("上传成功");
                } else {
                    FluoUploadManager.getInstance().saveParsedResult(LoginImpl.Companion.getInstance().getPatientId(), fluoParseBean, false);
                    System.out.println("上传失败");
                }
            }
        });

    }

    /**
     * @param fluoStructBean 数据库中的记录
     */
    public static void uploadStoredRecord(final Context context, final FluoStructureBean fluoStructBean) {
        FluoUpdateBean fluoUpdateBean = new FluoUpdateBean();
        String getPatientId = LoginImpl.Companion.getInstance().getPatientId();// 保存的用户信息id
        int userId = Integer.parseInt(getPatientId);
        fluoUpdateBean.setPatientId(userId);
        fluoUpdateBean.setDeviceCode(fluoStructBean.getSN());

        String dataStr = ByteUtils.formatDateTime(fluoStructBean.getTimeStamp());// 时间戳转日期

        fluoUpdateBean.setCheckDate(dataStr);
        fluoUpdateBean.setBatchNumber(ByteUtils.generateUuid());
        List<FluoUpdateBean.RecordsBean> list = new ArrayList<>();

        FluoUpdateBean.RecordsBean records = new FluoUpdateBean.RecordsBean();// 结果值
        FluoUpdateBean.RecordsBean records1 = new FluoUpdateBean.RecordsBean();// 校准值
        if (fluoStructBean.getReagentType() == 1) {
            records.setCheckTypeCode("lh_show");
            records1.setCheckTypeCode("lh_scale");
        } else {
            records.setCheckTypeCode("hcg_show");
            records1.setCheckTypeCode("hcg_scale");
        }
        records1.setValue(fluoStructBean.getUpdateScaleResult());//上传后台校准值
        records1.setCheckKindCode("23");
        records.setCheckKindCode("23");
        records.setValue(String.valueOf(fluoStructBean.getFrst()));

        list.add(records);
        list.add(records1);
        fluoUpdateBean.setRecords(list);
        ApiFluo.updateFluoData(fluoUpdateBean, new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                throwable.printStackTrace();
                // Writing false again keeps the row selectable by the next call to
                // uploadStoredRecords.
                FluoUploadManager.getInstance().markUpdated(LoginImpl.Companion.getInstance().getPatientId(), fluoStructBean, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ServiceResult result = (ServiceResult) response.body();
                if (result != null && "0".equals(result.getCode())) {
                    FluoUploadManager.getInstance().markUpdated(LoginImpl.Companion.getInstance().getPatientId(), fluoStructBean, true);
                    System.out.println("上传成功");
                } else {
                    FluoUploadManager.getInstance().markUpdated(LoginImpl.Companion.getInstance().getPatientId(), fluoStructBean, false);
                    System.out.println("上传失败");
                }
            }
        });
    }

    /**
     * @param patientId 待修改状态记录所属的userId
     * @param fsb       待修改状态的记录
     * @param isUpdate  待修改的状态值
     */
    public static void markUpdated(String patientId, FluoStructureBean fsb, boolean isUpdate) {
        if (fsb == null) {
            return;
        }
        // The flag is set on the passed object itself, and the whole object is then written back
        // to its row.
        fsb.setIsUpdate(isUpdate);
        DeviceDbManager.INSTANCE.updateFluoStructure(fsb);
    }

    /**
     * 重传所有未上传成功的数据
     */
    public static void uploadStoredRecords(Context context) {
        // Selects only rows of the current patient whose upload flag is false.
        List<FluoStructureBean> updateFars = DeviceDbManager.INSTANCE.listFluoStructuresByUpdate(LoginImpl.Companion.getInstance().getPatientId(), false);
        // A null or empty list sends nothing.
        if (updateFars != null && updateFars.size() > 0) {
            for (int x = 0; x < updateFars.size(); x++) {
                FluoStructureBean temp = updateFars.get(x);
                // Uploads are started one after another without waiting for replies; because flags
                // change only when a reply arrives, calling this again before then selects the
                // same rows again.
                FluoUploadManager.uploadStoredRecord(context, temp);
            }
        }

    }

}
