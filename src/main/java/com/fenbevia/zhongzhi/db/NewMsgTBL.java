package com.fenbevia.zhongzhi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.concrete.base.bean.NewMsg;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.util.Locale;

public class NewMsgTBL extends BaseTBL<NewMsg>{
    public static final String TB_NAME = "new_msg";
    public static final String COLUMN_TARGET_ID = "target_id";
    public static final String COLUMN_COUNT = "count";

    protected NewMsgTBL(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return TB_NAME;
    }

    public static String getDDL(){
        return "CREATE TABLE IF NOT EXISTS new_msg(target_id TEXT PRIMARY KEY , count INTEGER)";
    }


    @Override
    public void insert(NewMsg object) {
        db.insert(getTableName(), null, getContentValue(object));
    }

    @Override
    public void delete(NewMsg object) {
        db.delete(getTableName(), "target_id = ? ", new String[]{object.getTargetId()});
    }

    @Override
    public int update(NewMsg object) {
        int r = db.update(getTableName(), getContentValue(object), "target_id = ? ", new String[]{object.getTargetId()});
        if(r < 1){
            insert(object);
        }
        return r;
    }

    @Override
    public ContentValues getContentValue(NewMsg object) {
        ContentValues cv = new ContentValues(2);
        cv.put(COLUMN_TARGET_ID , object.getTargetId());
        cv.put(COLUMN_COUNT , object.getCount());
        return cv;
    }

    public int getInquiryMsgCount(String targetId)
    {
        int count = 0;
        if(!TextUtils.isEmpty(targetId))
        {
            String sql = String.format(Locale.CHINA, "select %1$s from %2$s where %3$s = ? limit 1;", COLUMN_COUNT, getTableName(), COLUMN_TARGET_ID);
            LogUtil.d("SQL", sql);

            Cursor c = db.rawQuery(sql, new String[]{targetId});
            if(c != null)
            {
                if(c.moveToNext())
                {
                    count = c.getInt(c.getColumnIndex(COLUMN_COUNT));
                }
                c.close();
            }
        }
        return count;
    }
    @Nullable
    public NewMsg getInquiryMsg(String targetId)
    {
        NewMsg msg = null;
        if(!TextUtils.isEmpty(targetId))
        {
            String sql = String.format(Locale.CHINA, "select * from %1$s where %2$s = ? limit 1;", getTableName(), COLUMN_TARGET_ID);
            LogUtil.d("SQL", sql);

            Cursor c = db.rawQuery(sql, new String[]{targetId});
            if(c != null)
            {
                if(c.moveToNext())
                {
                    int count = c.getInt(c.getColumnIndex(COLUMN_COUNT));
                    msg = new NewMsg(targetId, count);
                }
                c.close();
            }
        }

        return msg;
    }
}
