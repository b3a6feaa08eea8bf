/*
 * SQLite helper for assistant messages in AI.db, schema version 2, with all statements built by
 * AiMsgSql. A single static instance is tied to the static userId; asking for a different id
 * replaces both, and queryMessages reads only rows whose USER_ID matches the current id. Reads
 * return pages of at most 20 rows in ascending time order. saveMessage inserts a row and reads its
 * id back into localId, saveMessages inserts a batch in one transaction, updateMessage rewrites a
 * row by _ID, and deleteMessage removes it.
 */
package ai.chat.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Base64;

import ai.bean.Message2;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.List;

public class AiMsgDatabase extends SQLiteOpenHelper {

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * published instance.
     */
    public static volatile AiMsgDatabase instance;
    public static volatile String userId;

    public AiMsgDatabase() {
        super(AppContext.getContext(), "AI.db", null, 2);
    }

    /**
     * 获取数据库实例
     *
     * @param id 用户ID
     * @return 数据库实例
     */
    public static AiMsgDatabase getInstance(String id) {
        // Any id different from the current one builds a new helper on the same file. This
        // includes switching between a user id and a session id.
        if (instance == null || !TextUtils.equals(AiMsgDatabase.userId, id)) {
            synchronized (AiMsgDatabase.class) {
                if (instance == null || !TextUtils.equals(AiMsgDatabase.userId, id)) {
                    // userId is set before instance, so a thread that skips the lock and sees
                    // the new instance also sees the new id.
                    AiMsgDatabase.userId = id;
                    instance = new AiMsgDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * 获取消息记录
     *
     * @param message 需要查询的聊天记录开始的消息
     * @return 获取消息记录列表
     */
    public List<Message2> queryMessages(Message2 message) {
        //查询20条数据库的数据
        long time = message == null ? System.currentTimeMillis() : message.timestamp;
        // With a null message the query starts from the current time. It returns up to 20 rows
        // with UPDATE_TIME strictly below that time, newest first.
        String sql = AiMsgSql.querySql(userId, time, 20);
        Cursor cursor = getWritableDatabase().rawQuery(sql, null);

        List<Message2> messageList = new ArrayList<>();
        try {
            // Rows arrive newest first, and each is inserted at index 0, which turns the page into
            // ascending order.
            while (cursor.moveToNext()) {
                Message2 imMessage = new Message2();
                // 注意下标
                imMessage.localId = cursor.getInt(0);
                imMessage.sessionId = cursor.getString(1);
                imMessage.sequence = cursor.getLong(2);
                imMessage.timestamp = cursor.getLong(3);
                imMessage.content = new String(Base64.decode(cursor.getString(4), Base64.NO_WRAP), "utf-8");
                imMessage.channel = cursor.getString(5);
                imMessage.sourceType = cursor.getInt(6);
                imMessage.incoming = cursor.getInt(7) == 1;
                imMessage.outgoing = cursor.getInt(8) == 1;

                imMessage.type = cursor.getString(9);
                imMessage.data = cursor.getString(10);
                // 每次都加载在最开头
                // 升序逻辑
                messageList.add(0, Message2.convert(imMessage));
            }
        } catch (Exception e) {
            // Any exception stops the loop, and the messages read up to that point are still
            // returned.
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return messageList;
    }

    /**
     * 保存一条消息
     *
     * @param message 需要保存的消息
     * @return true 保存成功，false 保存失败
     */
    public boolean saveMessage(Message2 message) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = AiMsgSql.insertSql(message);
        db.execSQL(sql);

        sql = AiMsgSql.selectIdSql(message);
        Cursor cursor = db.rawQuery(sql, null);
        try {
            // localId is recovered by matching CREATE_TIME to the message's sequence. If several
            // rows share that value, the last row read wins.
            while (cursor.moveToNext()) {
                message.localId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            cursor.close();
        }

        return true;
    }

    public boolean updateMessage(Message2 message) {
        boolean ret = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // updateSql includes _ID, so REPLACE overwrites the row whose id equals localId.
            String sql = AiMsgSql.updateSql(message);
            db.execSQL(sql);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String tableSql = AiMsgSql.createTableSql();
        db.execSQL(tableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 tables lack TYPE and DATA, so both columns are added, with TYPE defaulting to
        // text. Other old versions get no change.
        if (oldVersion == 1) {
            String sql = AiMsgSql.addTypeColumnSql();
            db.execSQL(sql);

            sql = AiMsgSql.addDataColumnSql();
            db.execSQL(sql);
        }
    }

    public boolean saveMessages(List<Message2> messages) {
        SQLiteDatabase db = getWritableDatabase();
        boolean ret;
        try {
            // Either all inserts commit or none do. Unlike saveMessage, this leaves localId unset.
            db.beginTransaction();

            for (Message2 message : messages) {
                String sql = AiMsgSql.insertSql(message);
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            db.endTransaction();
        }

        return ret;
    }

    public void deleteMessage(Message2 message) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = AiMsgSql.deleteSql(message);
        db.execSQL(sql);
    }
}
