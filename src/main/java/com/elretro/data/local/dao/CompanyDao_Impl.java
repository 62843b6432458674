/*
 * Stores and reads one company record in a Room database, and every query and counter change works
 * on the row whose id is 1. Writes go through two adapters whose bind methods turn each entity
 * property into one of nineteen positional parameters, converting the operation category through
 * RoomConverters and the VAT-on-debits flag to 1 or 0. Reads do the reverse and build a
 * CompanyEntity from a cursor. Each public operation is handed to CoroutinesRoom, so callers
 * suspend while the work runs off their thread. The invoice and quote counters are raised by SQL
 * increments and read by separate peek methods, each call with its own transaction or query.
 */
package com.elretro.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elretro.data.local.RoomConverters;
import com.elretro.data.local.entity.CompanyEntity;
import com.elretro.data.local.entity.OperationCategory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements CompanyDao against the RoomDatabase passed to the constructor, which every method
 * below uses for its transactions and queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompanyDao_Impl implements CompanyDao {
  private final RoomDatabase db;

  // Writes the whole entity with INSERT OR REPLACE, so an insert whose id matches an existing row
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<CompanyEntity> __insertionAdapterOfCompanyEntity;

  // Rewrites every column of the row whose id matches the entity's id; UPDATE OR ABORT stops the
  // statement if a constraint is broken.
  private final EntityDeletionOrUpdateAdapter<CompanyEntity> __updateAdapterOfCompanyEntity;

  // Statements shared across calls; each use acquires one and must release it so that later calls
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfBumpInvoiceNumber;

  private final SharedSQLiteStatement __preparedStmtOfBumpQuoteNumber;

  // The only converter between OperationCategory and its stored string; the write adapters and
  // both readers go through it.
  private final RoomConverters __roomConverters = new RoomConverters();

  // Builds the adapters and shared statements once per DAO instance, so the SQL text is fixed for
  // the lifetime of the object.
  public CompanyDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCompanyEntity = new EntityInsertionAdapter<CompanyEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The nineteen placeholders follow the column list in order, and bind must fill indices 1
        // to 19 in that same order; adding or moving a column means changing both this string and
        // bind together. The defaultTaxPermille column is filled from getDefaultTaxBp.
        return "INSERT OR REPLACE INTO `company` (`id`,`name`,`legalForm`,`siren`,`vatNumber`,`addressLine`,`postalCode`,`city`,`country`,`phone`,`email`,`website`,`managerName`,`iban`,`nextInvoiceNumber`,`nextQuoteNumber`,`defaultTaxPermille`,`operationCategory`,`vatOnDebits`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CompanyEntity entity) {
        // Binds the id as given, so upserting an entity with id 1 replaces the row that the
        // readers and counter updates target.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getLegalForm());
        statement.bindString(4, entity.getSiren());
        // vatNumber and iban are the two nullable text columns here and are bound as SQL NULL when
        // absent; the other text fields are bound directly.
        if (entity.getVatNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVatNumber());
        }
        statement.bindString(6, entity.getAddressLine());
        statement.bindString(7, entity.getPostalCode());
        statement.bindString(8, entity.getCity());
        statement.bindString(9, entity.getCountry());
        statement.bindString(10, entity.getPhone());
        statement.bindString(11, entity.getEmail());
        statement.bindString(12, entity.getWebsite());
        statement.bindString(13, entity.getManagerName());
        if (entity.getIban() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getIban());
        }
        statement.bindLong(15, entity.getNextInvoiceNumber());
        statement.bindLong(16, entity.getNextQuoteNumber());
        statement.bindLong(17, entity.getDefaultTaxBp());
        // The converter result may be null and is then stored as NULL, but both readers throw on a
        // NULL category, so such a row can be written and not read back.
        final String _tmp = __roomConverters.opCategoryToString(entity.getOperationCategory());
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp);
        }
        // Stores the boolean as 1 or 0; the readers treat any nonzero value as true.
        final int _tmp_1 = entity.getVatOnDebits() ? 1 : 0;
        statement.bindLong(19, _tmp_1);
      }
    };
    this.__updateAdapterOfCompanyEntity = new EntityDeletionOrUpdateAdapter<CompanyEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameters 1 to 19 set the new values and parameter 20 picks the row, so id is both
        // written and matched.
        return "UPDATE OR ABORT `company` SET `id` = ?,`name` = ?,`legalForm` = ?,`siren` = ?,`vatNumber` = ?,`addressLine` = ?,`postalCode` = ?,`city` = ?,`country` = ?,`phone` = ?,`email` = ?,`website` = ?,`managerName` = ?,`iban` = ?,`nextInvoiceNumber` = ?,`nextQuoteNumber` = ?,`defaultTaxPermille` = ?,`operationCategory` = ?,`vatOnDebits` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CompanyEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getLegalForm());
        statement.bindString(4, entity.getSiren());
        if (entity.getVatNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVatNumber());
        }
        statement.bindString(6, entity.getAddressLine());
        statement.bindString(7, entity.getPostalCode());
        statement.bindString(8, entity.getCity());
        statement.bindString(9, entity.getCountry());
        statement.bindString(10, entity.getPhone());
        statement.bindString(11, entity.getEmail());
        statement.bindString(12, entity.getWebsite());
        statement.bindString(13, entity.getManagerName());
        if (entity.getIban() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getIban());
        }
        statement.bindLong(15, entity.getNextInvoiceNumber());
        statement.bindLong(16, entity.getNextQuoteNumber());
        statement.bindLong(17, entity.getDefaultTaxBp());
        final String _tmp = __roomConverters.opCategoryToString(entity.getOperationCategory());
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp);
        }
        final int _tmp_1 = entity.getVatOnDebits() ? 1 : 0;
        statement.bindLong(19, _tmp_1);
        // Binds the same id used for parameter 1, so the row keeps its id and only the other
        // columns change.
        statement.bindLong(20, entity.getId());
      }
    };
    this.__preparedStmtOfBumpInvoiceNumber = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Raises the stored counter in place, for example from 7 to 8, without reading it into
        // Java first; if no row has id 1 the update touches nothing and raises no error.
        final String _query = "UPDATE company SET nextInvoiceNumber = nextInvoiceNumber + 1 WHERE id = 1";
        return _query;
      }
    };
    this.__preparedStmtOfBumpQuoteNumber = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same pattern as the invoice counter, but for nextQuoteNumber, which is a separate column
        // and changes independently.
        final String _query = "UPDATE company SET nextQuoteNumber = nextQuoteNumber + 1 WHERE id = 1";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final CompanyEntity company, final Continuation<? super Unit> $completion) {
    // The true flag asks CoroutinesRoom to run the callable as a transactional write; the Callable
    // returns Unit because the suspend function returns nothing.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        db.beginTransaction();
        try {
          __insertionAdapterOfCompanyEntity.insert(company);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CompanyEntity company, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle updates only the row with a matching id and its row count is discarded, so
          // updating an id that is not stored finishes without error or change.
          __updateAdapterOfCompanyEntity.handle(company);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object bumpInvoiceNumber(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back to the shared pool even when the update or the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBumpInvoiceNumber.acquire();
        try {
          db.beginTransaction();
          try {
            // The affected-row count is ignored, so a missing company row goes unnoticed here.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfBumpInvoiceNumber.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object bumpQuoteNumber(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Mirrors bumpInvoiceNumber with the quote statement: acquire, run inside a transaction,
        // then release in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBumpQuoteNumber.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfBumpQuoteNumber.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<CompanyEntity> observe() {
    // Always the fixed row with id 1; the query has no parameters, hence the zero argument count.
    final String _sql = "SELECT * FROM company WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs the callable each time Room marks the company table as changed, emitting a
    // new entity, or null when the row is missing.
    return CoroutinesRoom.createFlow(db, false, new String[] {"company"}, new Callable<CompanyEntity>() {
      @Override
      @Nullable
      public CompanyEntity call() throws Exception {
        // Runs the query again on each emission; the false flag leaves the cursor unwrapped.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are found by name, so the SELECT * column order does not matter; a
          // renamed or missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLegalForm = CursorUtil.getColumnIndexOrThrow(_cursor, "legalForm");
          final int _cursorIndexOfSiren = CursorUtil.getColumnIndexOrThrow(_cursor, "siren");
          final int _cursorIndexOfVatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vatNumber");
          final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfManagerName = CursorUtil.getColumnIndexOrThrow(_cursor, "managerName");
          final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "iban");
          final int _cursorIndexOfNextInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nextInvoiceNumber");
          final int _cursorIndexOfNextQuoteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nextQuoteNumber");
          // The defaultTaxPermille column fills the value the entity constructor takes as its tax
          // field, the same pairing the write adapters use.
          final int _cursorIndexOfDefaultTaxBp = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxPermille");
          final int _cursorIndexOfOperationCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "operationCategory");
          final int _cursorIndexOfVatOnDebits = CursorUtil.getColumnIndexOrThrow(_cursor, "vatOnDebits");
          final CompanyEntity _result;
          // Only the first row is used; when the cursor is empty the flow emits null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLegalForm;
            _tmpLegalForm = _cursor.getString(_cursorIndexOfLegalForm);
            final String _tmpSiren;
            _tmpSiren = _cursor.getString(_cursorIndexOfSiren);
            final String _tmpVatNumber;
            // Only the nullable columns are checked with isNull; the rest are read with getString
            // or getInt as they are.
            if (_cursor.isNull(_cursorIndexOfVatNumber)) {
              _tmpVatNumber = null;
            } else {
              _tmpVatNumber = _cursor.getString(_cursorIndexOfVatNumber);
            }
            final String _tmpAddressLine;
            _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            final String _tmpManagerName;
            _tmpManagerName = _cursor.getString(_cursorIndexOfManagerName);
            final String _tmpIban;
            if (_cursor.isNull(_cursorIndexOfIban)) {
              _tmpIban = null;
            } else {
              _tmpIban = _cursor.getString(_cursorIndexOfIban);
            }
            final int _tmpNextInvoiceNumber;
            _tmpNextInvoiceNumber = _cursor.getInt(_cursorIndexOfNextInvoiceNumber);
            final int _tmpNextQuoteNumber;
            _tmpNextQuoteNumber = _cursor.getInt(_cursorIndexOfNextQuoteNumber);
            final int _tmpDefaultTaxBp;
            _tmpDefaultTaxBp = _cursor.getInt(_cursorIndexOfDefaultTaxBp);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOperationCategory)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOperationCategory);
            }
            final OperationCategory _tmpOperationCategory;
            // Any null from the converter, whether from a NULL column or from a string it maps to
            // null, throws IllegalStateException, so no entity is built without a category.
            final OperationCategory _tmp_1 = __roomConverters.opCategoryFromString(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.elretro.data.local.entity.OperationCategory', but it was NULL.");
            } else {
              _tmpOperationCategory = _tmp_1;
            }
            final boolean _tmpVatOnDebits;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVatOnDebits);
            // Any nonzero stored value reads as true, so a stored 2 gives true just as 1 does.
            _tmpVatOnDebits = _tmp_2 != 0;
            _result = new CompanyEntity(_tmpId,_tmpName,_tmpLegalForm,_tmpSiren,_tmpVatNumber,_tmpAddressLine,_tmpPostalCode,_tmpCity,_tmpCountry,_tmpPhone,_tmpEmail,_tmpWebsite,_tmpManagerName,_tmpIban,_tmpNextInvoiceNumber,_tmpNextQuoteNumber,_tmpDefaultTaxBp,_tmpOperationCategory,_tmpVatOnDebits);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes only the cursor; the statement stays open because the flow may run the same
          // query many times.
          _cursor.close();
        }
      }

      // Releases the query object when the callable is garbage collected, since no single emission
      // can tell when the flow is done.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final Continuation<? super CompanyEntity> $completion) {
    // Same query and row mapping as observe, but it runs once and returns a single result.
    final String _sql = "SELECT * FROM company WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read with no surrounding transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CompanyEntity>() {
      @Override
      @Nullable
      public CompanyEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLegalForm = CursorUtil.getColumnIndexOrThrow(_cursor, "legalForm");
          final int _cursorIndexOfSiren = CursorUtil.getColumnIndexOrThrow(_cursor, "siren");
          final int _cursorIndexOfVatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vatNumber");
          final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfManagerName = CursorUtil.getColumnIndexOrThrow(_cursor, "managerName");
          final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "iban");
          final int _cursorIndexOfNextInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nextInvoiceNumber");
          final int _cursorIndexOfNextQuoteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nextQuoteNumber");
          final int _cursorIndexOfDefaultTaxBp = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxPermille");
          final int _cursorIndexOfOperationCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "operationCategory");
          final int _cursorIndexOfVatOnDebits = CursorUtil.getColumnIndexOrThrow(_cursor, "vatOnDebits");
          final CompanyEntity _result;
          // An empty result gives null to the caller, as in observe.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLegalForm;
            _tmpLegalForm = _cursor.getString(_cursorIndexOfLegalForm);
            final String _tmpSiren;
            _tmpSiren = _cursor.getString(_cursorIndexOfSiren);
            final String _tmpVatNumber;
            if (_cursor.isNull(_cursorIndexOfVatNumber)) {
              _tmpVatNumber = null;
            } else {
              _tmpVatNumber = _cursor.getString(_cursorIndexOfVatNumber);
            }
            final String _tmpAddressLine;
            _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            final String _tmpManagerName;
            _tmpManagerName = _cursor.getString(_cursorIndexOfManagerName);
            final String _tmpIban;
            if (_cursor.isNull(_cursorIndexOfIban)) {
              _tmpIban = null;
            } else {
              _tmpIban = _cursor.getString(_cursorIndexOfIban);
            }
            final int _tmpNextInvoiceNumber;
            _tmpNextInvoiceNumber = _cursor.getInt(_cursorIndexOfNextInvoiceNumber);
            final int _tmpNextQuoteNumber;
            _tmpNextQuoteNumber = _cursor.getInt(_cursorIndexOfNextQuoteNumber);
            final int _tmpDefaultTaxBp;
            _tmpDefaultTaxBp = _cursor.getInt(_cursorIndexOfDefaultTaxBp);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOperationCategory)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOperationCategory);
            }
            final OperationCategory _tmpOperationCategory;
            final OperationCategory _tmp_1 = __roomConverters.opCategoryFromString(_tmp);
            if (_tmp_1 == null) {
              // Same rule as in observe: a NULL category fails the read with this message.
              throw new IllegalStateException("Expected NON-NULL 'com.elretro.data.local.entity.OperationCategory', but it was NULL.");
            } else {
              _tmpOperationCategory = _tmp_1;
            }
            final boolean _tmpVatOnDebits;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVatOnDebits);
            _tmpVatOnDebits = _tmp_2 != 0;
            _result = new CompanyEntity(_tmpId,_tmpName,_tmpLegalForm,_tmpSiren,_tmpVatNumber,_tmpAddressLine,_tmpPostalCode,_tmpCity,_tmpCountry,_tmpPhone,_tmpEmail,_tmpWebsite,_tmpManagerName,_tmpIban,_tmpNextInvoiceNumber,_tmpNextQuoteNumber,_tmpDefaultTaxBp,_tmpOperationCategory,_tmpVatOnDebits);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the statement are released here, because this query runs only
          // once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object peekNextInvoiceNumber(final Continuation<? super Integer> $completion) {
    // Reads only the counter column, so the cursor has one column at index 0.
    final String _sql = "SELECT nextInvoiceNumber FROM company WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Declared to return a non-null Integer, which holds because the empty case below supplies 0.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // When no row has id 1 this returns 0, so a missing company row and a stored counter of
          // 0 look the same to the caller.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Index 0 is the only column the SELECT returns.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object peekNextQuoteNumber(final Continuation<? super Integer> $completion) {
    // Reads the quote counter the same way, again from the row with id 1 only.
    final String _sql = "SELECT nextQuoteNumber FROM company WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // As with invoices, 0 stands for both a missing row and a stored zero.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that the database builder does not need to supply any converter instances; this DAO
  // creates its RoomConverters itself in a field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
