/*
 * Process-wide SQLite access point that keeps one database file per user and routes request-cache,
 * system-parameter and new-message operations to three table helpers sharing one writable
 * connection. Every public data method is synchronized on the helper and catches RuntimeException,
 * logging it and returning a fallback (empty string, true, 0 or null) instead of propagating.
 * close() clears the singleton, so the next getInstance() builds a new helper and reads the user
 * id again. Tables are created in onCreate, and the schema version follows the app's version code.
 */
package com.fenbevia.zhongzhi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.DefSysParams;
import com.fenbevia.zhongzhi.bean.KeyValue;
import com.fenbevia.zhongzhi.concrete.base.bean.NewMsg;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.util.List;
import java.util.Locale;

public final class ClientDbHelper extends SQLiteOpenHelper {

    private static volatile ClientDbHelper instance;

    /**
     * The volatile field plus the second null check inside the lock let only one helper be built
     * when threads race, and let other threads see it fully constructed.
     */
    public static ClientDbHelper getInstance() {
        if (instance == null) {
            synchronized (ClientDbHelper.class) {
                if (instance == null) {
                    instance = new ClientDbHelper(AppManager.getInstance());
                }
            }
        }
        return instance;
    }

    private RequestTBL requestTBL;
    private SysParamTBL sysParamTBL;
    private NewMsgTBL newMsgTBL;

    private ClientDbHelper(Context context) {
        this(context, null);
    }

    private ClientDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        // The file name embeds the user id, e.g. uid 42 gives zhjk_42.db, so each user gets a
        // separate database; the app version code is passed as the schema version.
        super(context, String.format(Locale.CHINA, "zhjk_%s.db", AppManager.getInstance().getUid()), factory, AppUtil.getVersionCode());
        // Opening the writable database here runs onCreate on first use, so the tables exist
        // before the three helpers, which all share this one connection, are used.
        SQLiteDatabase db = getWritableDatabase();
        requestTBL = new RequestTBL(db);
        sysParamTBL = new SysParamTBL(db);
        newMsgTBL = new NewMsgTBL(db);
    }

    @Override
    public synchronized void close() {
        try {
            // Cleared before super.close, so even if closing throws, the next getInstance builds a
            // fresh helper.
            instance = null;
            super.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            LogUtil.d("database closed fail");
        }
        LogUtil.d("database closed");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist.
        db.execSQL(RequestTBL.getDDL());
        db.execSQL(SysParamTBL.getDDL());
        db.execSQL(NewMsgTBL.getDDL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void printError(Exception e) {
        e.printStackTrace();
        LogUtil.e(String.format("db error : %s", e.getMessage()));
    }


    public synchronized String getRequestCache(String api) {
        try {
            return requestTBL.getCache(api);
        } catch (RuntimeException e) {
            printError(e);
        }
        // Reached only after an error; callers get an empty string rather than an exception.
        return "";
    }

    public synchronized void addRequestCache(String api, String body, String eTag, int requestType) {
        try {
            requestTBL.update(api, requestType, body, eTag);
        } catch (RuntimeException e) {
            printError(e);
        }
    }

    public synchronized void updateETag(String api, String eTag) {
        try {
            requestTBL.updateETag(api, eTag);
        } catch (RuntimeException e) {
            printError(e);
        }
    }

    public synchronized String getETag(String api) {
        try {
            return requestTBL.getETag(api);
        } catch (RuntimeException e) {
            printError(e);
        }
        return "";
    }

    public synchronized void deleteOfflineData(String begin) {
        try {
            requestTBL.deleteOfflineData(begin);
        } catch (RuntimeException e) {
            printError(e);
        }
    }


    public synchronized boolean isSystemParamEmpty() {
        try {
            return sysParamTBL.isEmpty();
        } catch (RuntimeException e) {
            printError(e);
        }
        // On error the table is reported as empty.
        return true;
    }

    public synchronized void initParams(List<DefSysParams> list) {
        try {
            sysParamTBL.init(list);
        } catch (RuntimeException e) {
            printError(e);
        }
    }

    public synchronized void updateSysParam(List<? extends KeyValue> list) {
        try {
            // add2 upserts each KeyValue by key hash, one at a time with no wrapping transaction,
            // so an exception partway leaves the earlier entries written.
            sysParamTBL.add2(list);
        } catch (RuntimeException e) {
            printError(e);
        }
    }

    public synchronized String getValue(String key) {
        try {
            return sysParamTBL.getValue(key);
        } catch (RuntimeException e) {
            printError(e);
        }
        return "";
    }

    public synchronized void updateNewMSG(NewMsg newMsg) {
        try {
            newMsgTBL.update(newMsg);
        } catch (RuntimeException e) {
            printError(e);
        }
    }

    public synchronized int getInquiryMsgCount(String docId) {
        try {
            return newMsgTBL.getInquiryMsgCount(docId);
        } catch (RuntimeException e) {
            printError(e);
        }
        // On error the count is reported as 0.
        return 0;
    }

    /**
     * Returns null on error, besides whatever newMsgTBL returns.
     */
    @Nullable
    public synchronized NewMsg getNewMsg(String docId) {
        try {
            return newMsgTBL.getInquiryMsg(docId);
        } catch (RuntimeException e) {
            printError(e);
        }
        return null;
    }
}
