/*
 * Stores one cached response per request URL in SQLite, with its response code, body and ETag,
 * through the BaseTBL insert, update and delete hooks. Reads go through one column query by exact
 * URL and return "" when nothing is stored. Cached rows can also be removed in bulk by URL prefix.
 */
package com.fenbevia.zhongzhi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenbevia.zhongzhi.bean.RemoteData;
import com.fenbevia.zhongzhi.util.LogUtil;

/**
 * 请求缓存表：每个请求地址一行，保存响应内容和 ETag
 */
final class RequestTBL extends BaseTBL<RemoteData> {
    private static final String TB_NAME = "request_cache";
    private static final String URL = "url";
    private static final String URL_HASH_CODE = "url_hash_code";
    private static final String TYPE = "type";
    private static final String BODY = "body";
    private static final String E_TAG = "e_tag";

    /**
     * Matches the whole URL exactly; the bound value fills the placeholder.
     */
    private static final String WHERE_URL = URL + " = ?";

    RequestTBL(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return TB_NAME;
    }

    /**
     * The table has no primary key or unique constraint on url, so the table itself does not stop
     * two rows for one URL.
     */
    public static String getDDL() {
        String DDL = "CREATE TABLE request_cache \n(  url                    TEXT      NOT NULL,\n" +
                "   url_hash_code          INTEGER   DEFAULT NULL ,\n" +
                "   type                   INTEGER   DEFAULT NULL ,\n" +
                "   body                   TEXT      DEFAULT NULL ,\n" +
                "   e_tag                  TEXT      DEFAULT NULL);";
        LogUtil.d("SQL", DDL);
        return DDL;
    }

    @Override
    public void insert(RemoteData object) {
        db.insert(TB_NAME, null, getContentValue(object));
    }

    @Override
    public void delete(RemoteData object) {
        db.delete(TB_NAME, WHERE_URL, new String[]{object.getUrl()});
    }

    @Override
    public int update(RemoteData object) {
        // Returns the number of rows changed; 0 means no row had this URL.
        return db.update(TB_NAME, getContentValue(object), WHERE_URL, new String[]{object.getUrl()});
    }

    @Override
    public ContentValues getContentValue(RemoteData object) {
        // Five columns, one per field of the DDL.
        ContentValues cv = new ContentValues(5);
        cv.put(URL, object.getUrl());
        cv.put(URL_HASH_CODE, object.getHashCode());
        // The response code is written to the column named type.
        cv.put(TYPE, object.getResponseCode());
        cv.put(BODY, object.getData());
        cv.put(E_TAG, object.getETag());
        return cv;
    }

    /**
     * 保存一个请求的响应（已有则覆盖）
     */
    public void update(String url, int requestType, String body, String eTag) {
        add(new RemoteData(url, requestType, body, eTag));
    }

    public String getCache(String url) {
        return getColumn(url, BODY);
    }

    /**
     * Only the ETag column changes; a URL with no row updates nothing and adds nothing.
     */
    public void updateETag(String url, String eTag) {
        ContentValues cv = new ContentValues(1);
        cv.put(E_TAG, eTag);
        // The URL is trimmed here, as in getColumn, before matching.
        db.update(TB_NAME, cv, WHERE_URL, new String[]{url.trim()});
    }

    public String getETag(String url) {
        return getColumn(url, E_TAG);
    }

    /**
     * 删除地址以 begin 开头的缓存
     */
    public void deleteOfflineData(String begin) {
        db.delete(TB_NAME, "substr(" + URL + ", 1, length(?)) = ?", new String[]{begin, begin});
    }

    private String getColumn(String url, String column) {
        // The limit "1" reads at most one row even if several share the URL.
        Cursor c = db.query(TB_NAME, new String[]{column}, WHERE_URL, new String[]{url.trim()}, null, null, null, "1");
        // Stays "" when no row matches or the column is NULL, so callers get "" rather than null.
        String result = "";
        if (c != null) {
            if (c.moveToNext() && !c.isNull(0)) {
                result = c.getString(0);
            }
            // Closed on every path that got a cursor, including when no row was found.
            c.close();
        }
        return result;
    }
}
