package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.torrotra.modules.domain.Name;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
    private final RoomDatabase __db;

    /**
     * Returns for all conversations the name object containing the generated name, alias
     * and secure alias. The keys are conversation remote ids.
     */
    @Override
    public Object getAllConversationAliasesAndGeneratedNames(final String currentUserRemoteId,
            final Continuation<? super Map<String, Name>> $completion) {
        // For IM or group conversations, the name is the members' display names joined with ", ".
        // Each member uses their secure alias, then alias, then pretty name, then 'Unknown User'.
        // The current user is left out unless they are the only member. If no members match,
        // GROUP_CONCAT yields NULL and 'Unknown Conversation' is used.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT\n            conversation_remote_id,\n            COALESCE(\n                CASE\n                    WHEN conversation_type = 'IM' OR conversation_is_group = 1 THEN (\n                        SELECT GROUP_CONCAT(COALESCE(user_secure_alias_value, user_alias_value, user_properties_pretty_name, 'Unknown User'), ', ')\n                        FROM user\n                        LEFT JOIN user_secure_alias ON user_secure_alias_user_remote_id = user_remote_id\n                        LEFT JOIN user_alias ON user_alias_user_remote_id = user_remote_id\n                        JOIN conversation_member ON conversation_member_user_id = user_id AND conversation_member_conversation_id = conversation_id\n                        WHERE conversation_member_count = 1 OR user_remote_id != ?\n                    )\n                    ELSE conversation_title\n                END,\n                'Unknown Conversation'\n            ) AS actual,\n            conversation_alias_value AS alias,\n            conversation_secure_alias_value AS secureAlias\n        FROM conversation\n        LEFT JOIN conversation_secure_alias ON conversation_secure_alias_conversation_remote_id = conversation_remote_id\n        LEFT JOIN conversation_alias ON conversation_alias_conversation_remote_id = conversation_remote_id\n        WHERE\n            conversation_secure_alias_value IS NOT NULL\n            OR conversation_alias_value IS NOT NULL\n            OR conversation_type = 'IM'\n            OR conversation_is_group = 1\n        ",
                1);
        // With NULL bound, "user_remote_id != ?" is never true, so members are listed only when
        // the member count is 1.
        if (currentUserRemoteId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, currentUserRemoteId);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The true flag runs the read inside a transaction. The signal lets coroutine cancellation
        // abort the query.
        return CoroutinesRoom.execute(__db, true, signal, new Callable<Map<String, Name>>() {
            @Override
            @NonNull
            public Map<String, Name> call() throws Exception {
                ConversationAndAllDetailDao_Impl.this.__db.beginTransaction();
                Map<String, Name> map;
                try {
                    Cursor cursor = DBUtil.query(ConversationAndAllDetailDao_Impl.this.__db, _statement, false, null);
                    try {
                        // Only the id column is found by name. Columns 1..3 are read by position,
                        // so reordering the SELECT list breaks them.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_remote_id");
                        // LinkedHashMap keeps the query's row order.
                        map = new LinkedHashMap<>();
                        while (cursor.moveToNext()) {
                            String remoteId;
                            if (cursor.isNull(columnIndexOrThrow)) {
                                remoteId = null;
                            } else {
                                remoteId = cursor.getString(columnIndexOrThrow);
                            }
                            // Columns 1..3 are actual, alias and secureAlias; all null maps to a null name
                            if (cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)) {
                                map.put(remoteId, null);
                                continue;
                            }
                            String actual = cursor.isNull(1) ? null : cursor.getString(1);
                            String alias = cursor.isNull(2) ? null : cursor.getString(2);
                            String secureAlias = cursor.isNull(3) ? null : cursor.getString(3);
                            Name name = new Name(actual, alias, secureAlias);
                            // The alias LEFT JOINs can repeat a remote id. The first row for an id
                            // wins and later ones are ignored.
                            if (!map.containsKey(remoteId)) {
                                map.put(remoteId, name);
                            }
                        }
                        ConversationAndAllDetailDao_Impl.this.__db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        // The statement is released once, right after its single run.
                        _statement.release();
                    }
                } finally {
                    ConversationAndAllDetailDao_Impl.this.__db.endTransaction();
                }
                return map;
            }
        }, $completion);
    }
}
