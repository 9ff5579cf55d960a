/*
 * Keeps three static values (the logged-in user, the current member and the family list) and edits
 * the family list in place by patient id. Each request method passes its argument to the
 * ApiService from DeviceDataService and enqueues the call, so results arrive only through the
 * given Retrofit callback. No request method changes the stored values; the local list changes
 * only when the matching single-argument add, delete or replace method is also called. The fields
 * are plain statics with no synchronization.
 */
package com.ks.kshealthmon.ft_home.netork;

import android.content.Context;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.database.Cursor;

import com.veldevio.lib_base.ft_base.model.FeedbackModel;
import com.veldevio.lib_base.ft_base.net.ApiService;
import com.veldevio.lib_base.ft_base.net.DeviceDataService;
import com.veldevio.lib_base.ft_base.net.request.RequestBindPhone;
import com.veldevio.lib_base.ft_base.net.result.FamilyMemberList;
import com.veldevio.lib_base.ft_base.net.result.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * The home module's patient requests (members, profile, files, feedback, phone binding, account
 * cancellation) over ApiService, and the in-memory store of the logged-in user, the current
 * member and the family list that HomeServiceImpl hands out.
 */
public class ApiPatient {
    private static final MediaType FILE_TYPE = MediaType.parse("multipart/form-data");

    /**
     * Public and mutable, so code can also assign it directly. It is null until assigned or until
     * addFamilyMember creates it.
     */
    public static FamilyMemberList familyList;
    private static UserInfo loginMember;
    private static UserInfo currentMember;

    public static UserInfo getLoginMember() {
        return loginMember;
    }

    public static void setLoginMember(UserInfo info) {
        loginMember = info;
    }

    public static UserInfo getCurrentMember() {
        return currentMember;
    }

    public static void setCurrentMember(UserInfo info) {
        currentMember = info;
    }

    public static FamilyMemberList getFamilyList() {
        return familyList;
    }

    /** The family member with this patient id, or null. */
    public static UserInfo getMemberForId(String patientId) {
        // Any null input or missing list gives null, the same result as no match.
        if (familyList == null || familyList.getPatientInfo() == null || patientId == null) {
            return null;
        }
        for (UserInfo info : familyList.getPatientInfo()) {
            // Returns the first entry whose id matches; entries with a null id never match, since
            // equals(null) is false.
            if (patientId.equals(info.getPatientId())) {
                return info;
            }
        }
        return null;
    }

    /** Puts the edited member in place of the family-list entry with the same patient id. */
    public static void replaceFamilyList(UserInfo info) {
        if (info == null || familyList == null || familyList.getPatientInfo() == null) {
            return;
        }
        ArrayList<UserInfo> list = familyList.getPatientInfo();
        for (int i = 0; i < list.size(); i++) {
            // Every entry with the same id is replaced, not only the first. An info with a null id
            // matches nothing, and the list stays as it was.
            if (info.getPatientId() != null && info.getPatientId().equals(list.get(i).getPatientId())) {
                list.set(i, info);
            }
        }
    }

    /** Adds a member the server has just created to the family list. */
    public static void addFamilyMember(UserInfo info) {
        // Creates the container and its list on first use, so adding works before any family list
        // has been loaded.
        if (familyList == null) {
            familyList = new FamilyMemberList();
        }
        if (familyList.getPatientInfo() == null) {
            familyList.setPatientInfo(new ArrayList<>());
        }
        if (familyList.getFamilyId() == null) {
            // An existing family id is kept; only an unset one is taken from the new member, and
            // in that case info must be non-null.
            familyList.setFamilyId(info.getFamilyId());
        }
        // There is no duplicate check: adding an id already present leaves two entries, and
        // getMemberForId then returns the first.
        familyList.getPatientInfo().add(info);
    }

    /** Removes a member the server has deleted from the family list. */
    public static void deleteFamilyMember(UserInfo info) {
        if (info == null || familyList == null || familyList.getPatientInfo() == null) {
            return;
        }
        ArrayList<UserInfo> list = familyList.getPatientInfo();
        // Walks backwards so that removing index i does not shift entries still to be visited.
        // With ids [A, B, B], i goes 2 then 1, removing both B entries, then 0 keeps A.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (info.getPatientId() != null && info.getPatientId().equals(list.get(i).getPatientId())) {
                list.remove(i);
            }
        }
    }

    public static void addFamilyMember(HashMap<String, UserInfo> params, Callback<ResponseBody> callback) {
        api().addFamilyMember(params).enqueue(callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deleteFamilyMember(HashMap<String, Object> params, Callback<ResponseBody> callback) {
        api().deleteFamilyMember((Map) params).enqueue(callback);
    }

    public static void updateInfo(UserInfo info, Callback<ResponseBody> callback) {
        api().updateInfo(info).enqueue(callback);
    }

    public static void uploadFile(String path, Callback<ResponseBody> callback) {
        File file = new File(path);
        // OkHttp reads the file when the body is written during the call. A missing path therefore
        // shows up through the callback's failure path, not as an exception here.
        RequestBody body = RequestBody.create(file, FILE_TYPE);
        api().uploadFile(MultipartBody.Part.createFormData("file", file.getName(), body)).enqueue(callback);
    }

    /** Uploads the picked images (content or file URIs) in one request. */
    public static void uploadMultiFile(Context context, List<Uri> uris, Callback<ResponseBody> callback) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Each image is read fully into memory before the request is built, so memory use grows
        // with the total size of all picked images.
        for (Uri uri : uris) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // A null stream skips this URI. An IOException below does the same, including for
                // a URI that cannot be opened.
                if (in == null) {
                    continue;
                }
                RequestBody body = RequestBody.create(readAll(in), FILE_TYPE);
                // All images share the form field files; each part's filename comes from fileName.
                parts.add(MultipartBody.Part.createFormData("files", fileName(context, uri), body));
            } catch (IOException e) {
                // an unreadable image is left out of the upload
            }
        }
        // Sent even when every URI was skipped, in which case the request has no parts.
        api().uploadMultiFile(parts).enqueue(callback);
    }

    public static void uploadFeedBack(FeedbackModel model, Callback<ResponseBody> callback) {
        api().uploadFeedBack(model).enqueue(callback);
    }

    public static void downloadFeedBack(HashMap<String, String> params, Callback<ResponseBody> callback) {
        api().downloadFeedBack(params).enqueue(callback);
    }

    public static void bindPhone(RequestBindPhone request, Callback<ResponseBody> callback) {
        api().bindPhone(request).enqueue(callback);
    }

    public static void verificationCode(HashMap<String, String> params, Callback<ResponseBody> callback) {
        api().verificationCode(params).enqueue(callback);
    }

    public static void logoutAccount(HashMap<String, String> params, Callback<ResponseBody> callback) {
        api().logoutAccount(params).enqueue(callback);
    }

    private static ApiService api() {
        // Looked up on each call instead of kept in a field, so every request uses what
        // getLoginApi returns at that moment.
        return DeviceDataService.INSTANCE.getLoginApi();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end and, with a non-empty buffer, never returns 0, so the loop
        // stops only when the stream is exhausted.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String fileName(Context context, Uri uri) {
        // Queries only the display name column. A null cursor, an empty result or a
        // RuntimeException falls through to the path-based name.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            // file URIs have no display name column
        }
        String last = uri.getLastPathSegment();
        // Example: a URI ending in /pictures/cat.png gives cat.png, and a URI without any path
        // segment gives image.jpg.
        return last != null ? last : "image.jpg";
    }
}
