/*
 * Builds the SQL text for the AiMsg table by formatting values into string templates. Text values
 * pass through escape, and message content is stored as Base64 of its UTF-8 bytes, which
 * AiMsgDatabase decodes on read. Inserts and updates use REPLACE, so a row whose _ID already
 * exists is overwritten.
 */
package ai.chat.storage;

import android.util.Base64;

import ai.bean.Message2;

public class AiMsgSql {

    // 转义单引号，避免拼接的SQL语句出错
    private static String escape(String value) {
        // Doubling each single quote keeps a quote inside a value from ending the SQL literal,
        // e.g. it's becomes it''s. A null becomes an empty string, since the text columns are NOT NULL.
        return value == null ? "" : value.replace("'", "''");
    }

    public static String querySql(String userId, long date, int num){
        // USER_ID is compared with like, which acts as equality unless the id contains % or _.
        String sql = "select * from AiMsg where (USER_ID like '%s' and UPDATE_TIME < %d) order by UPDATE_TIME desc limit %d";
        sql = String.format(sql, escape(userId), date, num);
        return sql;
    }

    public static String insertSql(Message2 message){
        String content = "";
        try {
            // If content cannot be encoded, for example because it is null, the exception is
            // caught and an empty string is stored.
            content = Base64.encodeToString(message.content.getBytes("utf-8"), Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }

        String sql = "REPLACE INTO AiMsg(USER_ID, CREATE_TIME, UPDATE_TIME, CONTENT, PATH, AUDIO_TIME, STATUS, IS_MINE, TYPE, DATA)" +
                "VALUES ('%s', %d, '%d', '%s', '%s', '%d', '%d', '%d', '%s', '%s')";
        // The arguments follow the column list: sessionId to USER_ID, sequence to CREATE_TIME,
        // timestamp to UPDATE_TIME, channel to PATH, sourceType to AUDIO_TIME, incoming to STATUS
        // and outgoing to IS_MINE. Booleans become 1 or 0.
        sql = String.format(sql, escape(message.sessionId), message.sequence, message.timestamp, content,
                escape(message.channel), message.sourceType, message.incoming ? 1 : 0,
                message.outgoing ? 1 : 0, escape(message.type), escape(message.data));
        return sql;
    }

    public static String selectIdSql(Message2 message){
        // Matches on CREATE_TIME alone, across all USER_ID values.
        String sql = "select _ID from AiMsg where CREATE_TIME = %d";
        sql = String.format(sql, message.sequence);
        return sql;
    }

    public static String updateSql(Message2 message){
        String content = "";
        try {
            content = Base64.encodeToString(message.content.getBytes("utf-8"), Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
        }

        String sql = "REPLACE INTO AiMsg(_ID, USER_ID, CREATE_TIME, UPDATE_TIME, CONTENT, PATH, AUDIO_TIME, STATUS, IS_MINE, TYPE, DATA)" +
                "VALUES (%d, '%s', %d, '%d', '%s', '%s', '%d', '%d', '%d', '%s', '%s')";
        // Uses the same mapping as insertSql, with localId in front as _ID.
        sql = String.format(sql, message.localId, escape(message.sessionId), message.sequence, message.timestamp, content,
                escape(message.channel), message.sourceType, message.incoming ? 1 : 0,
                message.outgoing ? 1 : 0, escape(message.type), escape(message.data));
        return sql;
    }

    public static String deleteSql(Message2 message){
        // Deletes only the row whose id equals localId. A message that was never read back keeps
        // whatever localId it had.
        String sql = "delete from AiMsg where _id=%d";
        sql = String.format(sql, message.localId);
        return sql;
    }

    /**
     * queryMessages relies on this column order for its numeric indices. New tables get TYPE and
     * DATA as NOT NULL, while tables upgraded from version 1 get them through the ALTER statements
     * below, without that constraint.
     */
    public static String createTableSql(){
        /**
         * Message字段
         * 1.主键 _ID
         * 2.USER_ID 用户ID
         * 3.CREATE_TIME 创建时间，用来区分第几条消息内容
         * 4.UPDATE_TIME 更新时间
         * 5.CONTENT 消息内容
         * 6.PATH 播放地址
         * 7.AUDIO_TIME 语音时长
         * 8.STATUS 发送状态
         * 9.IS_MINE 是否是自己的消息
         */
        String sql = "CREATE TABLE IF NOT EXISTS AiMsg ('_ID' INTEGER PRIMARY KEY AUTOINCREMENT, 'USER_ID' TEXT NOT NULL, 'CREATE_TIME' LONG NOT NULL, 'UPDATE_TIME' LONG NOT NULL," +
                "'CONTENT' TEXT NOT NULL," +
                "'PATH' TEXT NOT NULL," +
                "'AUDIO_TIME' INTEGER NOT NULL," +
                "'STATUS' INTEGER NOT NULL," +
                "'IS_MINE' INTEGER NOT NULL, " +
                "'TYPE' TEXT NOT NULL, " +
                "'DATA' TEXT NOT NULL)";
        return sql;
    }

    public static String addDataColumnSql(){
        String sql = "ALTER TABLE AiMsg ADD COLUMN 'DATA' TEXT";
        return sql;
    }


    public static String addTypeColumnSql(){
        String sql = "ALTER TABLE AiMsg ADD COLUMN 'TYPE' TEXT DEFAULT 'text'";
        return sql;
    }
}
