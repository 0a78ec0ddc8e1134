/*
 * Key/value table of system parameters in which each row holds the key text, its Java
 * String.hashCode, a current value and a default value. Rows are matched by the hash rather than
 * the text: update, delete and lookup all compute key.hashCode() and compare it with the integer
 * column. init seeds rows that carry only a default, and later add or add2 calls set value by hash
 * or insert a new row. getValue prefers the stored value, then the default, then an empty string.
 */
package com.fenbevia.zhongzhi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.bean.DefSysParams;
import com.fenbevia.zhongzhi.bean.KeyValue;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.util.List;
import java.util.Locale;

final class SysParamTBL extends BaseTBL<KeyValue> {
    private static final String TB_NAME = "sys_param";
    public static final String KEY = "key_text";
    private static final String KEY_HASH_CODE = "key_hash_code";
    private static final String VALUE = "value";
    private static final String DEFAULT_VALUE = "def_value";

    @Override
    public String getTableName(){
        return TB_NAME;
    }

    SysParamTBL(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void insert(KeyValue object) {
        db.insert(TB_NAME, null, getContentValue(object));
    }

    @Override
    public void delete(KeyValue object) {
        // The hash is written straight into the where clause as an integer; a negative hash such
        // as -5 becomes key_hash_code = -5. A null key throws NullPointerException, which
        // ClientDbHelper catches.
        db.delete(TB_NAME, String.format(Locale.CHINA, " %s = %d ", KEY_HASH_CODE, object.getKey().hashCode()), null);
    }

    @Override
    public int update(KeyValue object) {
        // Returns the affected row count, which BaseTBL.add uses to decide whether to insert.
        return db.update(TB_NAME, getContentValue(object), String.format(Locale.CHINA, " %s = %d ", KEY_HASH_CODE, object.getKey().hashCode()), null);
    }

    @Override
    public ContentValues getContentValue(KeyValue object) {
        // def_value is not put, so an update leaves it untouched and an insert leaves it NULL.
        ContentValues cv = new ContentValues(4);
        cv.put(KEY, object.getKey());
        cv.put(KEY_HASH_CODE, object.getKey().hashCode());
        cv.put(VALUE, object.getValue());
        return cv;
    }

    public static String getDDL(){
        String DDL = "CREATE TABLE sys_param \n(  key_text               TEXT      NOT NULL,\n" +
                "   key_hash_code          INTEGER   DEFAULT NULL ,\n" +
                "   value                  TEXT      DEFAULT NULL ,\n" +
                "   def_value              TEXT      DEFAULT NULL);";
        LogUtil.d("SQL",DDL);
        return DDL;
    }

    public String getValue(String key){
        if(TextUtils.isEmpty(key)){
            return "";
        }
        // limit 1 reads a single row even if several rows share the hash.
        String sql = String.format(Locale.CHINA,"SELECT value, def_value FROM sys_param WHERE key_hash_code = %d limit 1;", key.hashCode());
        LogUtil.d("SQL",sql);
        Cursor c = db.rawQuery(sql,null);
        String result;
        if(c != null && c.getCount() > 0){
            if(c.moveToNext()){
                // 值为空时回退到默认值
                result = c.getString(c.getColumnIndex(VALUE));
                // TextUtils.isEmpty treats both NULL and "" as unset, so a stored value of "" also
                // falls back to def_value.
                if(TextUtils.isEmpty(result)){
                    result = c.getString(c.getColumnIndex(DEFAULT_VALUE));
                }
                // def_value can itself be NULL, e.g. for a key first written through add rather
                // than init.
                if(result == null){
                    result = "";
                }
                c.close();
                return result;
            }
        }
        if(c != null){
            c.close();
        }
        return "";
    }

    public boolean isEmpty(){
        String sql = "SELECT count(key_text) FROM sys_param;";
        LogUtil.d("SQL",sql);

        Cursor c = db.rawQuery(sql, null);
        if(c != null && c.getCount() > 0){
            boolean isEmpty = true;
            if(c.moveToNext()){
                // count() yields one row; e.g. a count of 0 makes isEmpty true.
                isEmpty = c.getInt(0) < 1;
            }
            c.close();
            LogUtil.d("SQL", String.format("system param table is empty : %b",isEmpty));
            return isEmpty;
        }
        // A null cursor is also reported as empty.
        return true;
    }

    /**
     * Plain inserts with no update-first step, and blank keys are skipped. Each row gets only
     * def_value, leaving value NULL, so getValue returns the default until add or add2 writes a
     * value.
     */
    public void init(List<DefSysParams> list){
        for(DefSysParams param:list){
            String key = param.getKey();
            if(TextUtils.isEmpty(key)){
                continue;
            }

            ContentValues cv = new ContentValues(4);
            cv.put(KEY, key);
            cv.put(KEY_HASH_CODE, key.hashCode());
            cv.put(DEFAULT_VALUE, param.getDefValue());

            db.insert(TB_NAME, null, cv);
        }
    }
}
