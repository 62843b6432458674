/*
 * Stores and reads invoices and their lines in SQLite through Room. Each suspend-style method
 * passes a Callable to CoroutinesRoom.execute, and each observe method passes one to
 * CoroutinesRoom.createFlow, so the SQL runs on Room's executors rather than on the caller's
 * thread. Inserts and updates bind every entity property to a positional parameter, and reads
 * rebuild entities column by column, with the one shared RoomConverters instance turning enums and
 * similar values to and from stored text. The two detail queries read invoice rows, gather their
 * client ids and invoice ids, and then call the two private relation fetchers, which fill keyed
 * maps with clients and line lists. Those maps are then joined back onto each invoice row.
 */
package com.elretro.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elretro.data.local.RoomConverters;
import com.elretro.data.local.entity.ClientEntity;
import com.elretro.data.local.entity.InvoiceEntity;
import com.elretro.data.local.entity.InvoiceLineEntity;
import com.elretro.data.local.entity.InvoiceStatus;
import com.elretro.data.local.entity.InvoiceType;
import com.elretro.data.local.entity.OperationCategory;
import com.elretro.data.local.entity.PaymentMethod;
import com.elretro.data.local.relation.InvoiceWithDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements InvoiceDao with hand-written SQL over one RoomDatabase. Each method taking a
 * Continuation and returning Object is the Java shape of a Kotlin suspend function: the returned
 * Object is either the result or the suspension marker, and the value arrives through the
 * Continuation. The Flow-returning methods do no work when called; their query runs each time the
 * Flow is collected and again whenever Room reports a change to the listed tables. Every field is
 * assigned once in the constructor and never reassigned, so one instance can be shared by callers
 * on different coroutines.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceDao_Impl implements InvoiceDao {
  // Every statement, cursor and transaction in this class goes through this database. The begin,
  // success and end transaction calls below all act on it, so a relation fetch made inside a
  // detail query joins the transaction that query opened.
  private final RoomDatabase __db;

  // Binds all 34 invoice columns for insertInvoice. Room compiles its SQL once and reuses the
  // compiled statement for each insert.
  private final EntityInsertionAdapter<InvoiceEntity> __insertionAdapterOfInvoiceEntity;

  // Binds the eleven invoice_lines columns. insertLines runs it once per list element inside one
  // transaction.
  private final EntityInsertionAdapter<InvoiceLineEntity> __insertionAdapterOfInvoiceLineEntity;

  // Rewrites every column of an invoice row, with the row found by id. update uses it, and it
  // shares the binding layout of the insertion adapter plus one extra WHERE parameter.
  private final EntityDeletionOrUpdateAdapter<InvoiceEntity> __updateAdapterOfInvoiceEntity;

  // One reusable compiled UPDATE for setPdfPath. acquire hands out the compiled statement and
  // release returns it, so concurrent callers do not bind into the same statement at the same
  // time.
  private final SharedSQLiteStatement __preparedStmtOfSetPdfPath;

  // This one instance does every enum-to-text and text-to-enum conversion in the class: payment
  // method, status, type and operation category. The text it writes on insert must be the same
  // text the string literals 'CANCELLED' and 'CREDIT_NOTE' in the queries below compare against,
  // or those filters stop matching.
  private final RoomConverters __roomConverters = new RoomConverters();

  // Builds the three adapters and the shared statement against the given database. Each one only
  // creates its SQL text lazily when Room first asks for it, so the constructor runs no queries.
  public InvoiceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoiceEntity = new EntityInsertionAdapter<InvoiceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), so an entity whose id is 0 stores NULL
        // there and the database picks the key, while any other id, say 42, is written as given.
        // OR ABORT means a constraint violation throws out of the insert. The transaction in
        // insertInvoice then ends without being marked successful, so nothing from that call is
        // kept. The column order here fixes the parameter numbers used in bind below.
        return "INSERT OR ABORT INTO `invoices` (`id`,`number`,`clientId`,`issueDate`,`dueDate`,`deliveryDate`,`totalHtCents`,`totalVatCents`,`totalTtcCents`,`discountCents`,`currency`,`paymentMethod`,`paymentDate`,`paymentReference`,`paymentNote`,`status`,`issuerName`,`pdfPath`,`type`,`linkedInvoiceId`,`comment`,`companyNameAtIssue`,`companySirenAtIssue`,`companyAddressAtIssue`,`companyPostalAtIssue`,`companyCityAtIssue`,`companyVatNumberAtIssue`,`companyManagerAtIssue`,`taxOptedOutAtIssue`,`clientSiretAtIssue`,`deliveryAddress`,`operationCategoryAtIssue`,`vatOnDebitsAtIssue`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InvoiceEntity entity) {
        // Parameter numbers follow the column list above one to one: 1 is id, 2 number, and so on
        // up to 34 for createdAt. If a column is added to or reordered in the SQL, every later
        // index in this method must move with it.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        statement.bindLong(3, entity.getClientId());
        statement.bindLong(4, entity.getIssueDate());
        statement.bindLong(5, entity.getDueDate());
        // Nullable properties bind SQL NULL instead of a value. A Long getter that returns null
        // would throw on unboxing if passed straight to bindLong, so this test comes first.
        if (entity.getDeliveryDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDeliveryDate());
        }
        statement.bindLong(7, entity.getTotalHtCents());
        statement.bindLong(8, entity.getTotalVatCents());
        statement.bindLong(9, entity.getTotalTtcCents());
        statement.bindLong(10, entity.getDiscountCents());
        statement.bindString(11, entity.getCurrency());
        // The payment method is stored as text produced by the shared converter. Status at 16 and
        // type at 19 follow the same pattern, and none of the three is checked for null before
        // binding.
        final String _tmp = __roomConverters.paymentToString(entity.getPaymentMethod());
        statement.bindString(12, _tmp);
        if (entity.getPaymentDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPaymentDate());
        }
        if (entity.getPaymentReference() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getPaymentReference());
        }
        if (entity.getPaymentNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPaymentNote());
        }
        final String _tmp_1 = __roomConverters.statusToString(entity.getStatus());
        statement.bindString(16, _tmp_1);
        statement.bindString(17, entity.getIssuerName());
        if (entity.getPdfPath() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPdfPath());
        }
        final String _tmp_2 = __roomConverters.typeToString(entity.getType());
        statement.bindString(19, _tmp_2);
        if (entity.getLinkedInvoiceId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getLinkedInvoiceId());
        }
        if (entity.getComment() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getComment());
        }
        if (entity.getCompanyNameAtIssue() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCompanyNameAtIssue());
        }
        if (entity.getCompanySirenAtIssue() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCompanySirenAtIssue());
        }
        if (entity.getCompanyAddressAtIssue() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCompanyAddressAtIssue());
        }
        if (entity.getCompanyPostalAtIssue() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCompanyPostalAtIssue());
        }
        if (entity.getCompanyCityAtIssue() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCompanyCityAtIssue());
        }
        if (entity.getCompanyVatNumberAtIssue() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCompanyVatNumberAtIssue());
        }
        if (entity.getCompanyManagerAtIssue() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getCompanyManagerAtIssue());
        }
        // Nullable Booleans are stored as integers. TRUE becomes 1, FALSE becomes 0 and null stays
        // NULL, so the column keeps three distinct states. vatOnDebitsAtIssue at 33 uses the same
        // mapping.
        final Integer _tmp_3;
        if (entity.getTaxOptedOutAtIssue() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getTaxOptedOutAtIssue() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_3);
        }
        if (entity.getClientSiretAtIssue() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getClientSiretAtIssue());
        }
        if (entity.getDeliveryAddress() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getDeliveryAddress());
        }
        // Unlike the other converted values, the operation category text is checked for null. A
        // null category, or a converter result of null, is stored as NULL.
        final String _tmp_4 = __roomConverters.opCategoryToString(entity.getOperationCategoryAtIssue());
        if (_tmp_4 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.getVatOnDebitsAtIssue() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.getVatOnDebitsAtIssue() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_5);
        }
        // createdAt is the 34th and last parameter, matching the last column in the INSERT list.
        statement.bindLong(34, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfInvoiceLineEntity = new EntityInsertionAdapter<InvoiceLineEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same nullif(?, 0) key rule as the invoice insert, so lines built with id 0 get fresh
        // keys. The stored column names differ from some property names: quantity and
        // vatRatePermille are filled from getQuantityMilliUnits and getVatRateBp in bind below.
        return "INSERT OR ABORT INTO `invoice_lines` (`id`,`invoiceId`,`description`,`extraNote`,`quantity`,`unitPriceHtCents`,`vatRatePermille`,`lineHtCents`,`lineVatCents`,`lineTtcCents`,`position`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InvoiceLineEntity entity) {
        // Binds line properties in the order of the column list above. Only extraNote is nullable
        // here. Every other property is bound directly, so the stored amounts and position are
        // never NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getInvoiceId());
        statement.bindString(3, entity.getDescription());
        if (entity.getExtraNote() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExtraNote());
        }
        // Parameter 5 fills the quantity column and parameter 7 fills vatRatePermille. The
        // relation fetcher at the end of the class reads these same two columns back into the same
        // two properties.
        statement.bindLong(5, entity.getQuantityMilliUnits());
        statement.bindLong(6, entity.getUnitPriceHtCents());
        statement.bindLong(7, entity.getVatRateBp());
        statement.bindLong(8, entity.getLineHtCents());
        statement.bindLong(9, entity.getLineVatCents());
        statement.bindLong(10, entity.getLineTtcCents());
        statement.bindLong(11, entity.getPosition());
      }
    };
    this.__updateAdapterOfInvoiceEntity = new EntityDeletionOrUpdateAdapter<InvoiceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets every column, id included, and matches the row by id. Since both the SET id and the
        // WHERE id come from the same getId, the key never changes. An entity whose id matches no
        // row updates nothing and raises no error. OR ABORT makes a constraint violation throw.
        return "UPDATE OR ABORT `invoices` SET `id` = ?,`number` = ?,`clientId` = ?,`issueDate` = ?,`dueDate` = ?,`deliveryDate` = ?,`totalHtCents` = ?,`totalVatCents` = ?,`totalTtcCents` = ?,`discountCents` = ?,`currency` = ?,`paymentMethod` = ?,`paymentDate` = ?,`paymentReference` = ?,`paymentNote` = ?,`status` = ?,`issuerName` = ?,`pdfPath` = ?,`type` = ?,`linkedInvoiceId` = ?,`comment` = ?,`companyNameAtIssue` = ?,`companySirenAtIssue` = ?,`companyAddressAtIssue` = ?,`companyPostalAtIssue` = ?,`companyCityAtIssue` = ?,`companyVatNumberAtIssue` = ?,`companyManagerAtIssue` = ?,`taxOptedOutAtIssue` = ?,`clientSiretAtIssue` = ?,`deliveryAddress` = ?,`operationCategoryAtIssue` = ?,`vatOnDebitsAtIssue` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InvoiceEntity entity) {
        // Parameters 1 to 34 mirror the insertion binder exactly, nulls and converters included.
        // Parameter 35 feeds the WHERE clause.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        statement.bindLong(3, entity.getClientId());
        statement.bindLong(4, entity.getIssueDate());
        statement.bindLong(5, entity.getDueDate());
        if (entity.getDeliveryDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDeliveryDate());
        }
        statement.bindLong(7, entity.getTotalHtCents());
        statement.bindLong(8, entity.getTotalVatCents());
        statement.bindLong(9, entity.getTotalTtcCents());
        statement.bindLong(10, entity.getDiscountCents());
        statement.bindString(11, entity.getCurrency());
        final String _tmp = __roomConverters.paymentToString(entity.getPaymentMethod());
        statement.bindString(12, _tmp);
        if (entity.getPaymentDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPaymentDate());
        }
        if (entity.getPaymentReference() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getPaymentReference());
        }
        if (entity.getPaymentNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPaymentNote());
        }
        final String _tmp_1 = __roomConverters.statusToString(entity.getStatus());
        statement.bindString(16, _tmp_1);
        statement.bindString(17, entity.getIssuerName());
        if (entity.getPdfPath() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPdfPath());
        }
        final String _tmp_2 = __roomConverters.typeToString(entity.getType());
        statement.bindString(19, _tmp_2);
        if (entity.getLinkedInvoiceId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getLinkedInvoiceId());
        }
        if (entity.getComment() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getComment());
        }
        if (entity.getCompanyNameAtIssue() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCompanyNameAtIssue());
        }
        if (entity.getCompanySirenAtIssue() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCompanySirenAtIssue());
        }
        if (entity.getCompanyAddressAtIssue() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCompanyAddressAtIssue());
        }
        if (entity.getCompanyPostalAtIssue() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCompanyPostalAtIssue());
        }
        if (entity.getCompanyCityAtIssue() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCompanyCityAtIssue());
        }
        if (entity.getCompanyVatNumberAtIssue() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCompanyVatNumberAtIssue());
        }
        if (entity.getCompanyManagerAtIssue() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getCompanyManagerAtIssue());
        }
        final Integer _tmp_3;
        if (entity.getTaxOptedOutAtIssue() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getTaxOptedOutAtIssue() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_3);
        }
        if (entity.getClientSiretAtIssue() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getClientSiretAtIssue());
        }
        if (entity.getDeliveryAddress() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getDeliveryAddress());
        }
        final String _tmp_4 = __roomConverters.opCategoryToString(entity.getOperationCategoryAtIssue());
        if (_tmp_4 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.getVatOnDebitsAtIssue() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.getVatOnDebitsAtIssue() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_5);
        }
        statement.bindLong(34, entity.getCreatedAt());
        // The 35th parameter selects the row to rewrite. With id 7, the statement rewrites the row
        // whose id is 7, and sets its id to 7 again.
        statement.bindLong(35, entity.getId());
      }
    };
    this.__preparedStmtOfSetPdfPath = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Changes only pdfPath, leaving every other column of the row untouched. An id with no row
        // changes nothing.
        final String _query = "UPDATE invoices SET pdfPath = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Inserts one invoice and returns its row id. Passing true tells Room the work is transactional,
  // and the explicit transaction inside the Callable makes the insert commit or roll back as one
  // step.
  @Override
  public Object insertInvoice(final InvoiceEntity invoice,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // setTransactionSuccessful is only reached after the insert returns. If the insert throws,
        // the finally block ends the transaction unmarked and the insert is rolled back.
        __db.beginTransaction();
        try {
          // Returns the row id the database assigned. For an entity with id 0 that is the new key
          // chosen through nullif; for an entity with id 42 it is 42. A constraint failure under
          // OR ABORT throws instead of returning.
          final Long _result = __insertionAdapterOfInvoiceEntity.insertAndReturnId(invoice);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts all lines in one transaction, so either every line is stored or, if one fails, none
  // are. Nothing in this class inserts the invoice and its lines together in one transaction; a
  // caller that needs both to succeed or fail together must wrap the two calls itself.
  @Override
  public Object insertLines(final List<InvoiceLineEntity> lines,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields one row id per element, in the order of the input list, and an empty list for
          // empty input. Each line's invoiceId is stored as given; nothing here checks that it
          // refers to an existing invoice.
          final List<Long> _result = __insertionAdapterOfInvoiceLineEntity.insertAndReturnIdsList(lines);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored invoice that has the entity's id with every value of the entity, inside
  // a transaction.
  @Override
  public Object update(final InvoiceEntity invoice, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the count of rows changed, which is dropped here. A caller cannot tell
          // whether an invoice with that id existed.
          __updateAdapterOfInvoiceEntity.handle(invoice);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores a PDF path on one invoice, leaving all other columns as they are. The statement is
  // bound before the transaction opens, and released after it ends.
  @Override
  public Object setPdfPath(final long id, final String path,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Borrows the shared compiled statement. The outer finally below must always hand it back,
        // or the next acquire would have to build a fresh one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetPdfPath.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, path);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The changed-row count is discarded, so an unknown id passes silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release runs whether or not the update threw. It returns the statement to the shared
          // holder for reuse.
          __preparedStmtOfSetPdfPath.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the full invoice list, each entry joined with its client and lines. A change to any of
  // the three tables listed re-runs the whole read and emits a new list.
  @Override
  public Flow<List<InvoiceWithDetails>> observeAllWithDetails() {
    // Newest issue date first, and within one date the higher number first. Invoices numbered 3
    // and 4 that share an issue date appear as 4 then 3.
    final String _sql = "SELECT * FROM invoices ORDER BY issueDate DESC, number DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches clients and invoice_lines as well as invoices, because the detail objects
    // embed rows from all three. Editing a client's name therefore also emits a fresh invoice
    // list.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"clients",
        "invoice_lines", "invoices"}, new Callable<List<InvoiceWithDetails>>() {
      @Override
      @NonNull
      public List<InvoiceWithDetails> call() throws Exception {
        // The main query and both relation fetches run in one transaction, so the clients and
        // lines joined in match the invoice rows read, even if another writer commits in between.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Indexes are looked up by name once per run. A missing column throws at once instead
            // of misreading data in the loop.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
            final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
            final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
            final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDate");
            final int _cursorIndexOfTotalHtCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalHtCents");
            final int _cursorIndexOfTotalVatCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVatCents");
            final int _cursorIndexOfTotalTtcCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTtcCents");
            final int _cursorIndexOfDiscountCents = CursorUtil.getColumnIndexOrThrow(_cursor, "discountCents");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
            final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentDate");
            final int _cursorIndexOfPaymentReference = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentReference");
            final int _cursorIndexOfPaymentNote = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentNote");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIssuerName = CursorUtil.getColumnIndexOrThrow(_cursor, "issuerName");
            final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfPath");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLinkedInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedInvoiceId");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfCompanyNameAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyNameAtIssue");
            final int _cursorIndexOfCompanySirenAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companySirenAtIssue");
            final int _cursorIndexOfCompanyAddressAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddressAtIssue");
            final int _cursorIndexOfCompanyPostalAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyPostalAtIssue");
            final int _cursorIndexOfCompanyCityAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCityAtIssue");
            final int _cursorIndexOfCompanyVatNumberAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyVatNumberAtIssue");
            final int _cursorIndexOfCompanyManagerAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyManagerAtIssue");
            final int _cursorIndexOfTaxOptedOutAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "taxOptedOutAtIssue");
            final int _cursorIndexOfClientSiretAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSiretAtIssue");
            final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
            final int _cursorIndexOfOperationCategoryAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "operationCategoryAtIssue");
            final int _cursorIndexOfVatOnDebitsAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "vatOnDebitsAtIssue");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            // Keys are client ids in the first map and invoice ids in the second. Values start as
            // null and as empty lists, and the two fetchers fill them before the second pass reads
            // them.
            final LongSparseArray<ClientEntity> _collectionFactory = new LongSparseArray<ClientEntity>();
            final LongSparseArray<ArrayList<InvoiceLineEntity>> _collectionlines = new LongSparseArray<ArrayList<InvoiceLineEntity>>();
            // First pass: only the keys are collected. No entity is built until both maps are
            // filled.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfClientId);
              // The client slot starts null. Several invoices of one client share one key, so
              // repeated puts collapse to a single entry and a single bound parameter.
              _collectionFactory.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // Keeps an existing list rather than replacing it, so every key gets exactly one
              // list. Every invoice therefore ends up with a list, empty when it has no lines.
              if (!_collectionlines.containsKey(_tmpKey_1)) {
                _collectionlines.put(_tmpKey_1, new ArrayList<InvoiceLineEntity>());
              }
            }
            // Rewinds to before the first row, so the moveToNext loop below starts again at row
            // one. Without this, the second loop would see no rows and emit an empty list.
            _cursor.moveToPosition(-1);
            // Replaces each null client slot with the matching ClientEntity. Slots whose client
            // row is missing stay null.
            __fetchRelationshipclientsAscomElretroDataLocalEntityClientEntity(_collectionFactory);
            // Appends each stored line to the list of its invoice.
            __fetchRelationshipinvoiceLinesAscomElretroDataLocalEntityInvoiceLineEntity(_collectionlines);
            // The row count is only an initial capacity. The list ends with exactly one entry per
            // cursor row.
            final List<InvoiceWithDetails> _result = new ArrayList<InvoiceWithDetails>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final InvoiceWithDetails _item;
              final InvoiceEntity _tmpInvoice;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpNumber;
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
              final long _tmpClientId;
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
              final long _tmpIssueDate;
              _tmpIssueDate = _cursor.getLong(_cursorIndexOfIssueDate);
              final long _tmpDueDate;
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
              final Long _tmpDeliveryDate;
              // Nullable columns are tested with isNull first. getLong on NULL would return 0,
              // which could not be told apart from a real stored 0.
              if (_cursor.isNull(_cursorIndexOfDeliveryDate)) {
                _tmpDeliveryDate = null;
              } else {
                _tmpDeliveryDate = _cursor.getLong(_cursorIndexOfDeliveryDate);
              }
              final long _tmpTotalHtCents;
              _tmpTotalHtCents = _cursor.getLong(_cursorIndexOfTotalHtCents);
              final long _tmpTotalVatCents;
              _tmpTotalVatCents = _cursor.getLong(_cursorIndexOfTotalVatCents);
              final long _tmpTotalTtcCents;
              _tmpTotalTtcCents = _cursor.getLong(_cursorIndexOfTotalTtcCents);
              final long _tmpDiscountCents;
              _tmpDiscountCents = _cursor.getLong(_cursorIndexOfDiscountCents);
              final String _tmpCurrency;
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              final PaymentMethod _tmpPaymentMethod;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPaymentMethod);
              // The stored text goes back through the same converter instance that produced it on
              // insert. Status and type are handled the same way further down, and none of the
              // three is read with a null check first.
              _tmpPaymentMethod = __roomConverters.paymentFromString(_tmp);
              final Long _tmpPaymentDate;
              if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
                _tmpPaymentDate = null;
              } else {
                _tmpPaymentDate = _cursor.getLong(_cursorIndexOfPaymentDate);
              }
              final String _tmpPaymentReference;
              if (_cursor.isNull(_cursorIndexOfPaymentReference)) {
                _tmpPaymentReference = null;
              } else {
                _tmpPaymentReference = _cursor.getString(_cursorIndexOfPaymentReference);
              }
              final String _tmpPaymentNote;
              if (_cursor.isNull(_cursorIndexOfPaymentNote)) {
                _tmpPaymentNote = null;
              } else {
                _tmpPaymentNote = _cursor.getString(_cursorIndexOfPaymentNote);
              }
              final InvoiceStatus _tmpStatus;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = __roomConverters.statusFromString(_tmp_1);
              final String _tmpIssuerName;
              _tmpIssuerName = _cursor.getString(_cursorIndexOfIssuerName);
              final String _tmpPdfPath;
              if (_cursor.isNull(_cursorIndexOfPdfPath)) {
                _tmpPdfPath = null;
              } else {
                _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
              }
              final InvoiceType _tmpType;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
              _tmpType = __roomConverters.typeFromString(_tmp_2);
              final Long _tmpLinkedInvoiceId;
              if (_cursor.isNull(_cursorIndexOfLinkedInvoiceId)) {
                _tmpLinkedInvoiceId = null;
              } else {
                _tmpLinkedInvoiceId = _cursor.getLong(_cursorIndexOfLinkedInvoiceId);
              }
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
              }
              final String _tmpCompanyNameAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyNameAtIssue)) {
                _tmpCompanyNameAtIssue = null;
              } else {
                _tmpCompanyNameAtIssue = _cursor.getString(_cursorIndexOfCompanyNameAtIssue);
              }
              final String _tmpCompanySirenAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanySirenAtIssue)) {
                _tmpCompanySirenAtIssue = null;
              } else {
                _tmpCompanySirenAtIssue = _cursor.getString(_cursorIndexOfCompanySirenAtIssue);
              }
              final String _tmpCompanyAddressAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyAddressAtIssue)) {
                _tmpCompanyAddressAtIssue = null;
              } else {
                _tmpCompanyAddressAtIssue = _cursor.getString(_cursorIndexOfCompanyAddressAtIssue);
              }
              final String _tmpCompanyPostalAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyPostalAtIssue)) {
                _tmpCompanyPostalAtIssue = null;
              } else {
                _tmpCompanyPostalAtIssue = _cursor.getString(_cursorIndexOfCompanyPostalAtIssue);
              }
              final String _tmpCompanyCityAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyCityAtIssue)) {
                _tmpCompanyCityAtIssue = null;
              } else {
                _tmpCompanyCityAtIssue = _cursor.getString(_cursorIndexOfCompanyCityAtIssue);
              }
              final String _tmpCompanyVatNumberAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyVatNumberAtIssue)) {
                _tmpCompanyVatNumberAtIssue = null;
              } else {
                _tmpCompanyVatNumberAtIssue = _cursor.getString(_cursorIndexOfCompanyVatNumberAtIssue);
              }
              final String _tmpCompanyManagerAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyManagerAtIssue)) {
                _tmpCompanyManagerAtIssue = null;
              } else {
                _tmpCompanyManagerAtIssue = _cursor.getString(_cursorIndexOfCompanyManagerAtIssue);
              }
              final Boolean _tmpTaxOptedOutAtIssue;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTaxOptedOutAtIssue)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfTaxOptedOutAtIssue);
              }
              // Any non-zero integer reads as true, so 1 and 5 both give TRUE, 0 gives FALSE, and
              // NULL gives null. This mirrors the 1/0/NULL encoding used on insert.
              if (_tmp_3 == null) {
                _tmpTaxOptedOutAtIssue = null;
              } else {
                _tmpTaxOptedOutAtIssue = _tmp_3 != 0;
              }
              final String _tmpClientSiretAtIssue;
              if (_cursor.isNull(_cursorIndexOfClientSiretAtIssue)) {
                _tmpClientSiretAtIssue = null;
              } else {
                _tmpClientSiretAtIssue = _cursor.getString(_cursorIndexOfClientSiretAtIssue);
              }
              final String _tmpDeliveryAddress;
              if (_cursor.isNull(_cursorIndexOfDeliveryAddress)) {
                _tmpDeliveryAddress = null;
              } else {
                _tmpDeliveryAddress = _cursor.getString(_cursorIndexOfDeliveryAddress);
              }
              final OperationCategory _tmpOperationCategoryAtIssue;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfOperationCategoryAtIssue)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfOperationCategoryAtIssue);
              }
              // Here, unlike for payment method, status and type, the converter can receive null,
              // namely when the column is NULL.
              _tmpOperationCategoryAtIssue = __roomConverters.opCategoryFromString(_tmp_4);
              final Boolean _tmpVatOnDebitsAtIssue;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfVatOnDebitsAtIssue)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfVatOnDebitsAtIssue);
              }
              if (_tmp_5 == null) {
                _tmpVatOnDebitsAtIssue = null;
              } else {
                _tmpVatOnDebitsAtIssue = _tmp_5 != 0;
              }
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              // Constructor arguments are passed in the same order as the table columns. Adding a
              // column means updating this call, both binders and all three readers.
              _tmpInvoice = new InvoiceEntity(_tmpId,_tmpNumber,_tmpClientId,_tmpIssueDate,_tmpDueDate,_tmpDeliveryDate,_tmpTotalHtCents,_tmpTotalVatCents,_tmpTotalTtcCents,_tmpDiscountCents,_tmpCurrency,_tmpPaymentMethod,_tmpPaymentDate,_tmpPaymentReference,_tmpPaymentNote,_tmpStatus,_tmpIssuerName,_tmpPdfPath,_tmpType,_tmpLinkedInvoiceId,_tmpComment,_tmpCompanyNameAtIssue,_tmpCompanySirenAtIssue,_tmpCompanyAddressAtIssue,_tmpCompanyPostalAtIssue,_tmpCompanyCityAtIssue,_tmpCompanyVatNumberAtIssue,_tmpCompanyManagerAtIssue,_tmpTaxOptedOutAtIssue,_tmpClientSiretAtIssue,_tmpDeliveryAddress,_tmpOperationCategoryAtIssue,_tmpVatOnDebitsAtIssue,_tmpCreatedAt);
              final ClientEntity _tmpClient;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfClientId);
              // Comes from the map filled earlier. It is null when the fetcher found no client row
              // for this clientId.
              _tmpClient = _collectionFactory.get(_tmpKey_2);
              final ArrayList<InvoiceLineEntity> _tmpLinesCollection;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              // Never null, because every invoice id got a list in the first pass. Line order
              // inside the list is the row order of the relation query, which has no ORDER BY.
              _tmpLinesCollection = _collectionlines.get(_tmpKey_3);
              _item = new InvoiceWithDetails(_tmpInvoice,_tmpClient,_tmpLinesCollection);
              _result.add(_item);
            }
            // Nothing was written, but a transaction not marked successful ends in rollback.
            // Marking it keeps the normal path distinct from a failure.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The one bound statement is re-executed on every emission, so it cannot be released after a
      // single run. It is released only once the Callable itself is collected by the garbage
      // collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one invoice with its client and lines, or null when the id is absent. It uses the same
  // two-pass join as observeAllWithDetails, but runs once.
  @Override
  public Object getWithDetails(final long id,
      final Continuation<? super InvoiceWithDetails> $completion) {
    final String _sql = "SELECT * FROM invoices WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal is passed to execute, so cancelling the calling coroutine can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<InvoiceWithDetails>() {
      @Override
      @Nullable
      public InvoiceWithDetails call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
            final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
            final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
            final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDate");
            final int _cursorIndexOfTotalHtCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalHtCents");
            final int _cursorIndexOfTotalVatCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVatCents");
            final int _cursorIndexOfTotalTtcCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTtcCents");
            final int _cursorIndexOfDiscountCents = CursorUtil.getColumnIndexOrThrow(_cursor, "discountCents");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
            final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentDate");
            final int _cursorIndexOfPaymentReference = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentReference");
            final int _cursorIndexOfPaymentNote = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentNote");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIssuerName = CursorUtil.getColumnIndexOrThrow(_cursor, "issuerName");
            final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfPath");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLinkedInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedInvoiceId");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfCompanyNameAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyNameAtIssue");
            final int _cursorIndexOfCompanySirenAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companySirenAtIssue");
            final int _cursorIndexOfCompanyAddressAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddressAtIssue");
            final int _cursorIndexOfCompanyPostalAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyPostalAtIssue");
            final int _cursorIndexOfCompanyCityAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCityAtIssue");
            final int _cursorIndexOfCompanyVatNumberAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyVatNumberAtIssue");
            final int _cursorIndexOfCompanyManagerAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyManagerAtIssue");
            final int _cursorIndexOfTaxOptedOutAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "taxOptedOutAtIssue");
            final int _cursorIndexOfClientSiretAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSiretAtIssue");
            final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
            final int _cursorIndexOfOperationCategoryAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "operationCategoryAtIssue");
            final int _cursorIndexOfVatOnDebitsAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "vatOnDebitsAtIssue");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final LongSparseArray<ClientEntity> _collectionFactory = new LongSparseArray<ClientEntity>();
            final LongSparseArray<ArrayList<InvoiceLineEntity>> _collectionlines = new LongSparseArray<ArrayList<InvoiceLineEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfClientId);
              _collectionFactory.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionlines.containsKey(_tmpKey_1)) {
                _collectionlines.put(_tmpKey_1, new ArrayList<InvoiceLineEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipclientsAscomElretroDataLocalEntityClientEntity(_collectionFactory);
            __fetchRelationshipinvoiceLinesAscomElretroDataLocalEntityInvoiceLineEntity(_collectionlines);
            final InvoiceWithDetails _result;
            // id selects at most one row, so only the first row is mapped. The key maps still went
            // through the full first pass, which here covers that single row.
            if(_cursor.moveToFirst()) {
              final InvoiceEntity _tmpInvoice;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpNumber;
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
              final long _tmpClientId;
              _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
              final long _tmpIssueDate;
              _tmpIssueDate = _cursor.getLong(_cursorIndexOfIssueDate);
              final long _tmpDueDate;
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
              final Long _tmpDeliveryDate;
              if (_cursor.isNull(_cursorIndexOfDeliveryDate)) {
                _tmpDeliveryDate = null;
              } else {
                _tmpDeliveryDate = _cursor.getLong(_cursorIndexOfDeliveryDate);
              }
              final long _tmpTotalHtCents;
              _tmpTotalHtCents = _cursor.getLong(_cursorIndexOfTotalHtCents);
              final long _tmpTotalVatCents;
              _tmpTotalVatCents = _cursor.getLong(_cursorIndexOfTotalVatCents);
              final long _tmpTotalTtcCents;
              _tmpTotalTtcCents = _cursor.getLong(_cursorIndexOfTotalTtcCents);
              final long _tmpDiscountCents;
              _tmpDiscountCents = _cursor.getLong(_cursorIndexOfDiscountCents);
              final String _tmpCurrency;
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              final PaymentMethod _tmpPaymentMethod;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPaymentMethod);
              _tmpPaymentMethod = __roomConverters.paymentFromString(_tmp);
              final Long _tmpPaymentDate;
              if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
                _tmpPaymentDate = null;
              } else {
                _tmpPaymentDate = _cursor.getLong(_cursorIndexOfPaymentDate);
              }
              final String _tmpPaymentReference;
              if (_cursor.isNull(_cursorIndexOfPaymentReference)) {
                _tmpPaymentReference = null;
              } else {
                _tmpPaymentReference = _cursor.getString(_cursorIndexOfPaymentReference);
              }
              final String _tmpPaymentNote;
              if (_cursor.isNull(_cursorIndexOfPaymentNote)) {
                _tmpPaymentNote = null;
              } else {
                _tmpPaymentNote = _cursor.getString(_cursorIndexOfPaymentNote);
              }
              final InvoiceStatus _tmpStatus;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = __roomConverters.statusFromString(_tmp_1);
              final String _tmpIssuerName;
              _tmpIssuerName = _cursor.getString(_cursorIndexOfIssuerName);
              final String _tmpPdfPath;
              if (_cursor.isNull(_cursorIndexOfPdfPath)) {
                _tmpPdfPath = null;
              } else {
                _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
              }
              final InvoiceType _tmpType;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
              _tmpType = __roomConverters.typeFromString(_tmp_2);
              final Long _tmpLinkedInvoiceId;
              if (_cursor.isNull(_cursorIndexOfLinkedInvoiceId)) {
                _tmpLinkedInvoiceId = null;
              } else {
                _tmpLinkedInvoiceId = _cursor.getLong(_cursorIndexOfLinkedInvoiceId);
              }
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
              }
              final String _tmpCompanyNameAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyNameAtIssue)) {
                _tmpCompanyNameAtIssue = null;
              } else {
                _tmpCompanyNameAtIssue = _cursor.getString(_cursorIndexOfCompanyNameAtIssue);
              }
              final String _tmpCompanySirenAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanySirenAtIssue)) {
                _tmpCompanySirenAtIssue = null;
              } else {
                _tmpCompanySirenAtIssue = _cursor.getString(_cursorIndexOfCompanySirenAtIssue);
              }
              final String _tmpCompanyAddressAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyAddressAtIssue)) {
                _tmpCompanyAddressAtIssue = null;
              } else {
                _tmpCompanyAddressAtIssue = _cursor.getString(_cursorIndexOfCompanyAddressAtIssue);
              }
              final String _tmpCompanyPostalAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyPostalAtIssue)) {
                _tmpCompanyPostalAtIssue = null;
              } else {
                _tmpCompanyPostalAtIssue = _cursor.getString(_cursorIndexOfCompanyPostalAtIssue);
              }
              final String _tmpCompanyCityAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyCityAtIssue)) {
                _tmpCompanyCityAtIssue = null;
              } else {
                _tmpCompanyCityAtIssue = _cursor.getString(_cursorIndexOfCompanyCityAtIssue);
              }
              final String _tmpCompanyVatNumberAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyVatNumberAtIssue)) {
                _tmpCompanyVatNumberAtIssue = null;
              } else {
                _tmpCompanyVatNumberAtIssue = _cursor.getString(_cursorIndexOfCompanyVatNumberAtIssue);
              }
              final String _tmpCompanyManagerAtIssue;
              if (_cursor.isNull(_cursorIndexOfCompanyManagerAtIssue)) {
                _tmpCompanyManagerAtIssue = null;
              } else {
                _tmpCompanyManagerAtIssue = _cursor.getString(_cursorIndexOfCompanyManagerAtIssue);
              }
              final Boolean _tmpTaxOptedOutAtIssue;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTaxOptedOutAtIssue)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfTaxOptedOutAtIssue);
              }
              if (_tmp_3 == null) {
                _tmpTaxOptedOutAtIssue = null;
              } else {
                _tmpTaxOptedOutAtIssue = _tmp_3 != 0;
              }
              final String _tmpClientSiretAtIssue;
              if (_cursor.isNull(_cursorIndexOfClientSiretAtIssue)) {
                _tmpClientSiretAtIssue = null;
              } else {
                _tmpClientSiretAtIssue = _cursor.getString(_cursorIndexOfClientSiretAtIssue);
              }
              final String _tmpDeliveryAddress;
              if (_cursor.isNull(_cursorIndexOfDeliveryAddress)) {
                _tmpDeliveryAddress = null;
              } else {
                _tmpDeliveryAddress = _cursor.getString(_cursorIndexOfDeliveryAddress);
              }
              final OperationCategory _tmpOperationCategoryAtIssue;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfOperationCategoryAtIssue)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfOperationCategoryAtIssue);
              }
              _tmpOperationCategoryAtIssue = __roomConverters.opCategoryFromString(_tmp_4);
              final Boolean _tmpVatOnDebitsAtIssue;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfVatOnDebitsAtIssue)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfVatOnDebitsAtIssue);
              }
              if (_tmp_5 == null) {
                _tmpVatOnDebitsAtIssue = null;
              } else {
                _tmpVatOnDebitsAtIssue = _tmp_5 != 0;
              }
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              _tmpInvoice = new InvoiceEntity(_tmpId,_tmpNumber,_tmpClientId,_tmpIssueDate,_tmpDueDate,_tmpDeliveryDate,_tmpTotalHtCents,_tmpTotalVatCents,_tmpTotalTtcCents,_tmpDiscountCents,_tmpCurrency,_tmpPaymentMethod,_tmpPaymentDate,_tmpPaymentReference,_tmpPaymentNote,_tmpStatus,_tmpIssuerName,_tmpPdfPath,_tmpType,_tmpLinkedInvoiceId,_tmpComment,_tmpCompanyNameAtIssue,_tmpCompanySirenAtIssue,_tmpCompanyAddressAtIssue,_tmpCompanyPostalAtIssue,_tmpCompanyCityAtIssue,_tmpCompanyVatNumberAtIssue,_tmpCompanyManagerAtIssue,_tmpTaxOptedOutAtIssue,_tmpClientSiretAtIssue,_tmpDeliveryAddress,_tmpOperationCategoryAtIssue,_tmpVatOnDebitsAtIssue,_tmpCreatedAt);
              final ClientEntity _tmpClient;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfClientId);
              _tmpClient = _collectionFactory.get(_tmpKey_2);
              final ArrayList<InvoiceLineEntity> _tmpLinesCollection;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpLinesCollection = _collectionlines.get(_tmpKey_3);
              _result = new InvoiceWithDetails(_tmpInvoice,_tmpClient,_tmpLinesCollection);
            } else {
              // No row for the id: the result is null, and the relation fetchers returned at once
              // because their maps were empty.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // A one-shot query can free its statement as soon as the cursor is closed, unlike the
            // Flow queries, which keep theirs.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads a bare invoice with no client and no lines. Passing false and opening no transaction
  // fits a single read. The result is null when no row has the id.
  @Override
  public Object get(final long id, final Continuation<? super InvoiceEntity> $completion) {
    final String _sql = "SELECT * FROM invoices WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<InvoiceEntity>() {
      @Override
      @Nullable
      public InvoiceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDate");
          final int _cursorIndexOfTotalHtCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalHtCents");
          final int _cursorIndexOfTotalVatCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVatCents");
          final int _cursorIndexOfTotalTtcCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTtcCents");
          final int _cursorIndexOfDiscountCents = CursorUtil.getColumnIndexOrThrow(_cursor, "discountCents");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
          final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentDate");
          final int _cursorIndexOfPaymentReference = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentReference");
          final int _cursorIndexOfPaymentNote = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentNote");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIssuerName = CursorUtil.getColumnIndexOrThrow(_cursor, "issuerName");
          final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfPath");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedInvoiceId");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCompanyNameAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyNameAtIssue");
          final int _cursorIndexOfCompanySirenAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companySirenAtIssue");
          final int _cursorIndexOfCompanyAddressAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddressAtIssue");
          final int _cursorIndexOfCompanyPostalAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyPostalAtIssue");
          final int _cursorIndexOfCompanyCityAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCityAtIssue");
          final int _cursorIndexOfCompanyVatNumberAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyVatNumberAtIssue");
          final int _cursorIndexOfCompanyManagerAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyManagerAtIssue");
          final int _cursorIndexOfTaxOptedOutAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "taxOptedOutAtIssue");
          final int _cursorIndexOfClientSiretAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSiretAtIssue");
          final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
          final int _cursorIndexOfOperationCategoryAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "operationCategoryAtIssue");
          final int _cursorIndexOfVatOnDebitsAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "vatOnDebitsAtIssue");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final InvoiceEntity _result;
          if(_cursor.moveToFirst()) {
            // Builds the entity in a single expression, using the same null rules and converters
            // as the detail readers. Both Boolean columns decode NULL as null and any non-zero
            // integer as true.
            _result = new InvoiceEntity(_cursor.getLong(_cursorIndexOfId),_cursor.getInt(_cursorIndexOfNumber),_cursor.getLong(_cursorIndexOfClientId),_cursor.getLong(_cursorIndexOfIssueDate),_cursor.getLong(_cursorIndexOfDueDate),_cursor.isNull(_cursorIndexOfDeliveryDate) ? null : _cursor.getLong(_cursorIndexOfDeliveryDate),_cursor.getLong(_cursorIndexOfTotalHtCents),_cursor.getLong(_cursorIndexOfTotalVatCents),_cursor.getLong(_cursorIndexOfTotalTtcCents),_cursor.getLong(_cursorIndexOfDiscountCents),_cursor.getString(_cursorIndexOfCurrency),__roomConverters.paymentFromString(_cursor.getString(_cursorIndexOfPaymentMethod)),_cursor.isNull(_cursorIndexOfPaymentDate) ? null : _cursor.getLong(_cursorIndexOfPaymentDate),_cursor.isNull(_cursorIndexOfPaymentReference) ? null : _cursor.getString(_cursorIndexOfPaymentReference),_cursor.isNull(_cursorIndexOfPaymentNote) ? null : _cursor.getString(_cursorIndexOfPaymentNote),__roomConverters.statusFromString(_cursor.getString(_cursorIndexOfStatus)),_cursor.getString(_cursorIndexOfIssuerName),_cursor.isNull(_cursorIndexOfPdfPath) ? null : _cursor.getString(_cursorIndexOfPdfPath),__roomConverters.typeFromString(_cursor.getString(_cursorIndexOfType)),_cursor.isNull(_cursorIndexOfLinkedInvoiceId) ? null : _cursor.getLong(_cursorIndexOfLinkedInvoiceId),_cursor.isNull(_cursorIndexOfComment) ? null : _cursor.getString(_cursorIndexOfComment),_cursor.isNull(_cursorIndexOfCompanyNameAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyNameAtIssue),_cursor.isNull(_cursorIndexOfCompanySirenAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanySirenAtIssue),_cursor.isNull(_cursorIndexOfCompanyAddressAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyAddressAtIssue),_cursor.isNull(_cursorIndexOfCompanyPostalAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyPostalAtIssue),_cursor.isNull(_cursorIndexOfCompanyCityAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyCityAtIssue),_cursor.isNull(_cursorIndexOfCompanyVatNumberAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyVatNumberAtIssue),_cursor.isNull(_cursorIndexOfCompanyManagerAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyManagerAtIssue),_cursor.isNull(_cursorIndexOfTaxOptedOutAtIssue) ? null : _cursor.getInt(_cursorIndexOfTaxOptedOutAtIssue) != 0,_cursor.isNull(_cursorIndexOfClientSiretAtIssue) ? null : _cursor.getString(_cursorIndexOfClientSiretAtIssue),_cursor.isNull(_cursorIndexOfDeliveryAddress) ? null : _cursor.getString(_cursorIndexOfDeliveryAddress),__roomConverters.opCategoryFromString((_cursor.isNull(_cursorIndexOfOperationCategoryAtIssue) ? null : _cursor.getString(_cursorIndexOfOperationCategoryAtIssue))),_cursor.isNull(_cursorIndexOfVatOnDebitsAtIssue) ? null : _cursor.getInt(_cursorIndexOfVatOnDebitsAtIssue) != 0,_cursor.getLong(_cursorIndexOfCreatedAt));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds a credit note linked to the given invoice, or null when there is none.
  @Override
  public Object findCreditFor(final long originalId,
      final Continuation<? super InvoiceEntity> $completion) {
    // Matches rows whose stored type text is CREDIT_NOTE and whose linkedInvoiceId equals the
    // argument. If several match, LIMIT 1 without ORDER BY returns whichever one SQLite reaches
    // first.
    final String _sql = "SELECT * FROM invoices WHERE type = 'CREDIT_NOTE' AND linkedInvoiceId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, originalId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<InvoiceEntity>() {
      @Override
      @Nullable
      public InvoiceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDate");
          final int _cursorIndexOfTotalHtCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalHtCents");
          final int _cursorIndexOfTotalVatCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVatCents");
          final int _cursorIndexOfTotalTtcCents = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTtcCents");
          final int _cursorIndexOfDiscountCents = CursorUtil.getColumnIndexOrThrow(_cursor, "discountCents");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
          final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentDate");
          final int _cursorIndexOfPaymentReference = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentReference");
          final int _cursorIndexOfPaymentNote = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentNote");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIssuerName = CursorUtil.getColumnIndexOrThrow(_cursor, "issuerName");
          final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfPath");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedInvoiceId");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCompanyNameAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyNameAtIssue");
          final int _cursorIndexOfCompanySirenAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companySirenAtIssue");
          final int _cursorIndexOfCompanyAddressAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddressAtIssue");
          final int _cursorIndexOfCompanyPostalAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyPostalAtIssue");
          final int _cursorIndexOfCompanyCityAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCityAtIssue");
          final int _cursorIndexOfCompanyVatNumberAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyVatNumberAtIssue");
          final int _cursorIndexOfCompanyManagerAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "companyManagerAtIssue");
          final int _cursorIndexOfTaxOptedOutAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "taxOptedOutAtIssue");
          final int _cursorIndexOfClientSiretAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSiretAtIssue");
          final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
          final int _cursorIndexOfOperationCategoryAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "operationCategoryAtIssue");
          final int _cursorIndexOfVatOnDebitsAtIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "vatOnDebitsAtIssue");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final InvoiceEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new InvoiceEntity(_cursor.getLong(_cursorIndexOfId),_cursor.getInt(_cursorIndexOfNumber),_cursor.getLong(_cursorIndexOfClientId),_cursor.getLong(_cursorIndexOfIssueDate),_cursor.getLong(_cursorIndexOfDueDate),_cursor.isNull(_cursorIndexOfDeliveryDate) ? null : _cursor.getLong(_cursorIndexOfDeliveryDate),_cursor.getLong(_cursorIndexOfTotalHtCents),_cursor.getLong(_cursorIndexOfTotalVatCents),_cursor.getLong(_cursorIndexOfTotalTtcCents),_cursor.getLong(_cursorIndexOfDiscountCents),_cursor.getString(_cursorIndexOfCurrency),__roomConverters.paymentFromString(_cursor.getString(_cursorIndexOfPaymentMethod)),_cursor.isNull(_cursorIndexOfPaymentDate) ? null : _cursor.getLong(_cursorIndexOfPaymentDate),_cursor.isNull(_cursorIndexOfPaymentReference) ? null : _cursor.getString(_cursorIndexOfPaymentReference),_cursor.isNull(_cursorIndexOfPaymentNote) ? null : _cursor.getString(_cursorIndexOfPaymentNote),__roomConverters.statusFromString(_cursor.getString(_cursorIndexOfStatus)),_cursor.getString(_cursorIndexOfIssuerName),_cursor.isNull(_cursorIndexOfPdfPath) ? null : _cursor.getString(_cursorIndexOfPdfPath),__roomConverters.typeFromString(_cursor.getString(_cursorIndexOfType)),_cursor.isNull(_cursorIndexOfLinkedInvoiceId) ? null : _cursor.getLong(_cursorIndexOfLinkedInvoiceId),_cursor.isNull(_cursorIndexOfComment) ? null : _cursor.getString(_cursorIndexOfComment),_cursor.isNull(_cursorIndexOfCompanyNameAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyNameAtIssue),_cursor.isNull(_cursorIndexOfCompanySirenAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanySirenAtIssue),_cursor.isNull(_cursorIndexOfCompanyAddressAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyAddressAtIssue),_cursor.isNull(_cursorIndexOfCompanyPostalAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyPostalAtIssue),_cursor.isNull(_cursorIndexOfCompanyCityAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyCityAtIssue),_cursor.isNull(_cursorIndexOfCompanyVatNumberAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyVatNumberAtIssue),_cursor.isNull(_cursorIndexOfCompanyManagerAtIssue) ? null : _cursor.getString(_cursorIndexOfCompanyManagerAtIssue),_cursor.isNull(_cursorIndexOfTaxOptedOutAtIssue) ? null : _cursor.getInt(_cursorIndexOfTaxOptedOutAtIssue) != 0,_cursor.isNull(_cursorIndexOfClientSiretAtIssue) ? null : _cursor.getString(_cursorIndexOfClientSiretAtIssue),_cursor.isNull(_cursorIndexOfDeliveryAddress) ? null : _cursor.getString(_cursorIndexOfDeliveryAddress),__roomConverters.opCategoryFromString((_cursor.isNull(_cursorIndexOfOperationCategoryAtIssue) ? null : _cursor.getString(_cursorIndexOfOperationCategoryAtIssue))),_cursor.isNull(_cursorIndexOfVatOnDebitsAtIssue) ? null : _cursor.getInt(_cursorIndexOfVatOnDebitsAtIssue) != 0,_cursor.getLong(_cursorIndexOfCreatedAt));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the highest stored invoice number, or null when the table has no rows.
  @Override
  public Object maxNumber(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT MAX(number) FROM invoices";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // MAX over an empty table still returns one row, holding NULL. So an empty table
            // yields null, not 0, and callers must treat null as the no-invoice case.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the sum of totalTtcCents for invoices issued at or after since, skipping cancelled ones.
  // It re-emits whenever the invoices table changes.
  @Override
  public Flow<Long> observeRevenueSince(final long since) {
    // Worked case with since = 100: an invoice issued at 100 with a total of 1200, another at 150
    // with 300 marked CANCELLED, and one at 90 with 500 give 1200. The first counts because the
    // bound is inclusive, the second is excluded by status, and the third is too early.
    final String _sql = "SELECT SUM(totalTtcCents) FROM invoices WHERE status != 'CANCELLED' AND issueDate >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"invoices"}, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // SUM over zero matching rows returns NULL, so the Flow emits null rather than 0 when
            // nothing matches.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits how many non-cancelled invoices were issued at or after since. It uses the same filter
  // as observeRevenueSince, so both always cover the same rows.
  @Override
  public Flow<Integer> observeCountSince(final long since) {
    final String _sql = "SELECT COUNT(*) FROM invoices WHERE status != 'CANCELLED' AND issueDate >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"invoices"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // COUNT always returns one row, even when it is 0, so this fallback only applies if
            // the cursor is unexpectedly empty. The Flow never emits null.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits per-rate totals of line amounts for non-cancelled invoices issued in the half-open range
  // from (inclusive) to to (exclusive). Changes to either table re-run it.
  @Override
  public Flow<List<VatRateBreakdown>> vatBreakdown(final long from, final long to) {
    // Lines with rate 200 and HT 1000, rate 200 and HT 500, and rate 55 and HT 2000 give two rows:
    // 200 with 1500, then 55 with 2000, highest rate first. The inner join drops invoices that
    // have no lines. An invoice issued exactly at to falls outside the range.
    final String _sql = "SELECT l.vatRatePermille AS rateBp,\n                  SUM(l.lineHtCents) AS htCents,\n                  SUM(l.lineVatCents) AS vatCents,\n                  SUM(l.lineTtcCents) AS ttcCents\n           FROM invoice_lines l JOIN invoices i ON i.id = l.invoiceId\n           WHERE i.status != 'CANCELLED' AND i.issueDate >= ? AND i.issueDate < ?\n           GROUP BY l.vatRatePermille\n           ORDER BY l.vatRatePermille DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"invoice_lines",
        "invoices"}, new Callable<List<VatRateBreakdown>>() {
      @Override
      @NonNull
      public List<VatRateBreakdown> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<VatRateBreakdown> _result = new ArrayList<VatRateBreakdown>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VatRateBreakdown _item;
            final int _tmpRateBp;
            // Columns are read by position 0 to 3, following the SELECT order rateBp, htCents,
            // vatCents and ttcCents, not by alias. Reordering the SELECT means changing these
            // indexes.
            _tmpRateBp = _cursor.getInt(0);
            final long _tmpHtCents;
            _tmpHtCents = _cursor.getLong(1);
            final long _tmpVatCents;
            _tmpVatCents = _cursor.getLong(2);
            final long _tmpTtcCents;
            _tmpTtcCents = _cursor.getLong(3);
            _item = new VatRateBreakdown(_tmpRateBp,_tmpHtCents,_tmpVatCents,_tmpTtcCents);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty, because this class builds its own RoomConverters instance instead of receiving one from
  // the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills a map of client id to client in place. On entry every key is a client id with a null
  // value. On return, each key whose client row exists holds that row, and any other key stays
  // null.
  private void __fetchRelationshipclientsAscomElretroDataLocalEntityClientEntity(
      @NonNull final LongSparseArray<ClientEntity> _map) {
    // No keys means nothing to look up, and an IN () list with no values is avoided.
    if (_map.isEmpty()) {
      return;
    }
    // An IN list larger than Room's bind-parameter limit cannot be prepared in one statement.
    // RelationUtil splits the map into smaller maps, calls back into this method for each, and
    // copies the results into the original map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipclientsAscomElretroDataLocalEntityClientEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Names the columns explicitly instead of using *, so their positions are fixed and match the
    // constant indexes used below.
    _stringBuilder.append("SELECT `id`,`name`,`phone`,`email`,`addressLine`,`postalCode`,`city`,`siret`,`createdAt` FROM `clients` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key: three keys give "?,?,?" inside the parentheses.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's own order, which LongSparseArray keeps sorted by key. With keys 5, 9
    // and 12, parameter 1 is 5, parameter 2 is 9 and parameter 3 is 12.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Opens no transaction of its own. The detail queries call this while their transaction is
    // open, which keeps the clients consistent with the invoices just read.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column were missing, the method returns and every slot keeps its null client.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are valid because the SELECT above lists the columns in exactly this
      // order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfPhone = 2;
      final int _cursorIndexOfEmail = 3;
      final int _cursorIndexOfAddressLine = 4;
      final int _cursorIndexOfPostalCode = 5;
      final int _cursorIndexOfCity = 6;
      final int _cursorIndexOfSiret = 7;
      final int _cursorIndexOfCreatedAt = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows are kept only for keys that were asked for. When batching splits the work, each
        // call's map holds only its own keys.
        if (_map.containsKey(_tmpKey)) {
          final ClientEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpAddressLine;
          if (_cursor.isNull(_cursorIndexOfAddressLine)) {
            _tmpAddressLine = null;
          } else {
            _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
          }
          final String _tmpPostalCode;
          if (_cursor.isNull(_cursorIndexOfPostalCode)) {
            _tmpPostalCode = null;
          } else {
            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
          }
          final String _tmpCity;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmpSiret;
          if (_cursor.isNull(_cursorIndexOfSiret)) {
            _tmpSiret = null;
          } else {
            _tmpSiret = _cursor.getString(_cursorIndexOfSiret);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          _item_1 = new ClientEntity(_tmpId,_tmpName,_tmpPhone,_tmpEmail,_tmpAddressLine,_tmpPostalCode,_tmpCity,_tmpSiret,_tmpCreatedAt);
          // Replaces the null placeholder with the loaded client, so every invoice that shares
          // this client gets the same ClientEntity object.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map of invoice id to line list in place. Each key enters with an empty list, and each
  // matching line row is appended to the list of its invoiceId.
  private void __fetchRelationshipinvoiceLinesAscomElretroDataLocalEntityInvoiceLineEntity(
      @NonNull final LongSparseArray<ArrayList<InvoiceLineEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching rule as the client fetch. Lines from every batch end up in the lists of the
    // caller's original map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipinvoiceLinesAscomElretroDataLocalEntityInvoiceLineEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // No ORDER BY, so lines come back in whatever order SQLite returns them. A caller that needs
    // line order should sort on position.
    _stringBuilder.append("SELECT `id`,`invoiceId`,`description`,`extraNote`,`quantity`,`unitPriceHtCents`,`vatRatePermille`,`lineHtCents`,`lineVatCents`,`lineTtcCents`,`position` FROM `invoice_lines` WHERE `invoiceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Should invoiceId be missing from the cursor, every list is left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "invoiceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfInvoiceId = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfExtraNote = 3;
      final int _cursorIndexOfQuantityMilliUnits = 4;
      final int _cursorIndexOfUnitPriceHtCents = 5;
      final int _cursorIndexOfVatRateBp = 6;
      final int _cursorIndexOfLineHtCents = 7;
      final int _cursorIndexOfLineVatCents = 8;
      final int _cursorIndexOfLineTtcCents = 9;
      final int _cursorIndexOfPosition = 10;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means the row's invoiceId was not requested, so the row is skipped. Every
        // requested key already holds a list, so nothing new has to be created here.
        final ArrayList<InvoiceLineEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final InvoiceLineEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpInvoiceId;
          _tmpInvoiceId = _cursor.getLong(_cursorIndexOfInvoiceId);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final String _tmpExtraNote;
          if (_cursor.isNull(_cursorIndexOfExtraNote)) {
            _tmpExtraNote = null;
          } else {
            _tmpExtraNote = _cursor.getString(_cursorIndexOfExtraNote);
          }
          final long _tmpQuantityMilliUnits;
          _tmpQuantityMilliUnits = _cursor.getLong(_cursorIndexOfQuantityMilliUnits);
          final long _tmpUnitPriceHtCents;
          _tmpUnitPriceHtCents = _cursor.getLong(_cursorIndexOfUnitPriceHtCents);
          final int _tmpVatRateBp;
          _tmpVatRateBp = _cursor.getInt(_cursorIndexOfVatRateBp);
          final long _tmpLineHtCents;
          _tmpLineHtCents = _cursor.getLong(_cursorIndexOfLineHtCents);
          final long _tmpLineVatCents;
          _tmpLineVatCents = _cursor.getLong(_cursorIndexOfLineVatCents);
          final long _tmpLineTtcCents;
          _tmpLineTtcCents = _cursor.getLong(_cursorIndexOfLineTtcCents);
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          _item_1 = new InvoiceLineEntity(_tmpId,_tmpInvoiceId,_tmpDescription,_tmpExtraNote,_tmpQuantityMilliUnits,_tmpUnitPriceHtCents,_tmpVatRateBp,_tmpLineHtCents,_tmpLineVatCents,_tmpLineTtcCents,_tmpPosition);
          // Appends to the list that the detail query will hand to InvoiceWithDetails, so these
          // lines appear in the emitted result.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
