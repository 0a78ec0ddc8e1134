/*
 * Generic table helper over one shared SQLiteDatabase: subclasses supply per-row insert, update,
 * delete and column mapping, and this base builds upserts and batch operations on top of them.
 * add(T) calls update first and inserts only when no row changed, so a subclass's update must
 * return the affected row count. The list versions of add, insert, update and remove skip null or
 * empty lists and run the loop in one transaction, committing only if every element succeeds.
 */
package com.fenbevia.zhongzhi.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public abstract class BaseTBL<T>{
    protected SQLiteDatabase db;
    protected BaseTBL(SQLiteDatabase db){
        this.db = db;
    }

    /**
     * Upsert: if update returns 0, no row matched and insert runs; a return of 1 or more skips
     * insert.
     */
    public void add(T object){
        int r = update(object);
        if(r < 1){
            insert(object);
        }
    }

    /**
     * 在一个事务中逐条添加（先更新，更新不到则插入）
     * @param list 数据集合
     */
    public void add(List<T> list){
        if(list == null || list.size() < 1){
            return;
        }
        db.beginTransaction();
        try {
            for(T t:list) {
                add(t);
            }
            // Reached only when no element threw; otherwise endTransaction in finally rolls the
            // whole batch back.
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    public void insert(List<T> list){
        if(list == null || list.size() < 1){
            return;
        }
        try {
            db.beginTransaction();
            for(T t:list) {
                insert(t);
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

    }

    public void update(List<T> list){
        if(list == null || list.size() < 1){
            return;
        }
        try {
            db.beginTransaction();
            for(T t:list) {
                update(t);
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    public void remove(List<T> list){
        if(list == null || list.size() < 1){
            return;
        }
        try {
            db.beginTransaction();
            for(T t:list) {
                delete(t);
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    /**
     * 将 list 里的所有数据添加到数据库中
     * @param list 数据集合
     */
    public void add2(List<? extends T> list){
        // Accepts lists of any subtype of T, such as a List<? extends KeyValue>.
        if(list == null || list.isEmpty()){
            return;
        }
        // Unlike add(List), no transaction is opened here, so each element's update or insert
        // takes effect as it runs unless the caller already holds one.
        for(T t : list){
            add(t);
        }
    }

    public abstract void insert(T object);

    public abstract void delete(T object);

    /**
     * Must return the number of rows changed; add treats a value below 1 as "no such row" and
     * inserts.
     */
    public abstract int update(T object);

    public abstract ContentValues getContentValue(T object);

    public abstract String getTableName();

    public void deleteAll(){
        // A null where clause deletes every row of the subclass's table.
        db.delete(getTableName(),null,null);
    }
}
