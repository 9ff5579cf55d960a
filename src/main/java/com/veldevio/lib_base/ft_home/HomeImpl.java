package com.veldevio.lib_base.ft_home;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldevio.lib_base.ft_base.net.result.FamilyMemberList;
import com.veldevio.lib_base.ft_base.net.result.UserInfo;
import com.veldevio.lib_base.ft_home.service.IHomeService;

/**
 * Facade for the home provider (/home/HomeService): the logged-in user, the family members and
 * the current member. Written in Java so that Kotlin callers can use both the property and the
 * getter forms. Without a provider the getters return null and the setters do nothing.
 */
public class HomeImpl {
    public static final HomeImpl instance = new HomeImpl();
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public HomeImpl getInstance() {
            return instance;
        }
    }

    public static HomeImpl getInstance() {
        return instance;
    }

    public static HomeImpl instance() {
        return instance;
    }

    public static HomeImpl current() {
        return instance;
    }

    @Autowired(name = "/home/HomeService")
    protected IHomeService mHomeService;

    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> completeLiveData = new MutableLiveData<>();

    private HomeImpl() {
        ARouter.getInstance().inject(this);
    }

    public String getCurrentMemberId() {
        return mHomeService == null ? null : mHomeService.getCurrentMemberId();
    }

    public void setCurrentMemberId(String memberId) {
        if (mHomeService != null) mHomeService.setCurrentMemberId(memberId);
    }

    public UserInfo getMemberInfo() {
        return mHomeService == null ? null : mHomeService.getMemberInfo();
    }

    /**
     * Stores the member the app shows now and tells the observers of getUserInfoLiveData.
     */
    public void setMemberInfo(UserInfo info) {
        if (mHomeService != null) mHomeService.setMemberInfo(info);
        emit(userInfoLiveData, info);
    }

    public FamilyMemberList getFamilyMembers() {
        return mHomeService == null ? null : mHomeService.getFamilyMembers();
    }

    public FamilyMemberList getMemberList() {
        return getFamilyMembers();
    }

    public void setMemberList(FamilyMemberList list) {
        if (mHomeService != null) mHomeService.setMemberList(list);
    }

    public UserInfo getLoginUserInfo() {
        return mHomeService == null ? null : mHomeService.getLoginUserInfo();
    }

    /**
     * Stores the logged-in user's info and tells the observers of getUserInfoLiveData.
     */
    public void setLoginUserInfo(UserInfo info) {
        if (mHomeService != null) mHomeService.setLoginUserInfo(info);
        emit(userInfoLiveData, info);
    }

    /**
     * Replaces the member's entry in the family list and tells the user-info observers.
     */
    public void updateUserInfo(UserInfo info) {
        if (mHomeService != null) mHomeService.updateUserInfo(info);
        emit(userInfoLiveData, info);
    }

    public LiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public LiveData<Boolean> getCompleteLiveData() {
        return completeLiveData;
    }

    /**
     * Called when the old-data upload or a data save is done; observers reload the user info.
     */
    public void setUploadCompleted() {
        emit(completeLiveData, true);
    }

    private static <T> void emit(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
