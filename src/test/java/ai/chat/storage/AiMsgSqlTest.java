package ai.chat.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;

import ai.bean.Message2;

import com.jalverix.quarolor.testing.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class AiMsgSqlTest {

    @Test
    public void storesAndReadsBackTheAssistantHistory() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(AiMsgSql.createTableSql());
        Message2 message = Message2.createTextMessage("u'1", 1000L, "it's 9 o'clock", "ch", "", 0, true);
        db.execSQL(AiMsgSql.insertSql(message));

        try (Cursor cursor = db.rawQuery(AiMsgSql.querySql("u'1", 2000L, 10), null)) {
            assertTrue(cursor.moveToFirst());
            String content = cursor.getString(cursor.getColumnIndexOrThrow("CONTENT"));
            assertEquals("it's 9 o'clock", new String(Base64.decode(content, Base64.NO_WRAP), StandardCharsets.UTF_8));
            assertEquals(1, cursor.getCount());
        }
        try (Cursor cursor = db.rawQuery(AiMsgSql.querySql("u'1", 1000L, 10), null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    /** A text row whose data has no content reads back with its text, as the history shows it. */
    @Test
    public void textWithoutContentInDataKeepsItsText() {
        String user = "u" + System.nanoTime();
        Message2 message = Message2.createTextMessage(user, 1000L, "明天九点开会", "", "", 0, false);
        message.data = "{\"title\":\"会议\"}";
        AiMsgDatabase history = AiMsgDatabase.getInstance(user);
        history.saveMessage(message);
        assertEquals("明天九点开会", history.queryMessages(null).get(0).content);
    }
}
