/*
 * Room access code for the TranslateStatus table, whose rows hold an int id and an IPServerStatus
 * stored as text through Converters. The constructor builds three statement adapters once:
 * insert-or-replace, delete by id and update by id. Each write method runs its adapter inside a
 * transaction that is marked successful only if the adapter returns without throwing. getAll reads
 * the rows back through a cursor and rebuilds each IPServerStatus with the same Converters
 * instance the writers use.
 */
package com.gartevia.game.core.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gartevia.game.data.vo.IPServerStatus;
import com.gartevia.game.data.vo.TranslateStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslateStatusDao_Impl implements TranslateStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TranslateStatus> __insertionAdapterOfTranslateStatus;

  // Converters is shared by both writing adapters and getAll. Its field initializer runs before
  // the constructor body, so it exists when the adapters below are created.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<TranslateStatus> __deletionAdapterOfTranslateStatus;

  private final EntityDeletionOrUpdateAdapter<TranslateStatus> __updateAdapterOfTranslateStatus;

  public TranslateStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslateStatus = new EntityInsertionAdapter<TranslateStatus>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, which leaves key choice to the table.
        // Because of OR REPLACE, a non-zero id that already exists replaces that row. Example: ids
        // 0 and 7 add one new row and overwrite row 7.
        return "INSERT OR REPLACE INTO `TranslateStatus` (`id`,`ipServerStatus`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslateStatus value) {
        stmt.bindLong(1, value.getId());
        // A null converter result is stored as SQL NULL, because bindString does not accept null.
        final String _tmp = __converters.ipServerStatusToJson(value.getIpServerStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTranslateStatus = new EntityDeletionOrUpdateAdapter<TranslateStatus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TranslateStatus` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslateStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTranslateStatus = new EntityDeletionOrUpdateAdapter<TranslateStatus>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement. The same id is both set and
        // matched, so the key itself does not change. An object whose id matches no row updates
        // nothing.
        return "UPDATE OR ABORT `TranslateStatus` SET `id` = ?,`ipServerStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslateStatus value) {
        stmt.bindLong(1, value.getId());
        final String _tmp = __converters.ipServerStatusToJson(value.getIpServerStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Parameter 3 is the WHERE id. It reuses getId, so the row is located by the object's
        // current key.
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<TranslateStatus> translateStatusList) {
    // Guards against calling this blocking method from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back every row in the list.
      __insertionAdapterOfTranslateStatus.insert(translateStatusList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TranslateStatus translateStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns an affected-row count that is dropped here, so deleting an absent row
      // returns normally.
      __deletionAdapterOfTranslateStatus.handle(translateStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TranslateStatus> translateStatusList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update statement once per element, all within this single
      // transaction.
      __updateAdapterOfTranslateStatus.handleMultiple(translateStatusList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TranslateStatus> getAll() {
    final String _sql = "SELECT * FROM translatestatus";
    // The query takes no bind arguments, hence a count of 0. The statement comes from Room's pool
    // and is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // if either column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIpServerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ipServerStatus");
      // The list is pre-sized to the row count. An empty table yields an empty list, not null.
      final List<TranslateStatus> _result = new ArrayList<TranslateStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslateStatus _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final IPServerStatus _tmpIpServerStatus;
        final String _tmp;
        // A NULL column reaches jsonToIpServerStatus as null. The resulting value is whatever the
        // converter returns for null.
        if (_cursor.isNull(_cursorIndexOfIpServerStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfIpServerStatus);
        }
        _tmpIpServerStatus = __converters.jsonToIpServerStatus(_tmp);
        _item = new TranslateStatus(_tmpId,_tmpIpServerStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if the converter throws
      // partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  // Declares no required converter classes; this DAO creates its Converters in its own field
  // instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
