/*
 * Converts the four enum types to and from their constant names for Room columns. Reading a stored
 * name that matches no constant makes valueOf throw IllegalArgumentException.
 */
package com.elretro.data.local

import androidx.room.TypeConverter
import com.elretro.data.local.entity.InvoiceStatus
import com.elretro.data.local.entity.InvoiceType
import com.elretro.data.local.entity.OperationCategory
import com.elretro.data.local.entity.PaymentMethod

/** Les énumérations sont stockées sous leur name() (les requêtes filtrent sur 'CREDIT_NOTE', 'CANCELLED'). */
class RoomConverters {
    @TypeConverter fun statusToString(value: InvoiceStatus): String = value.name
    @TypeConverter fun statusFromString(value: String): InvoiceStatus = InvoiceStatus.valueOf(value)
    @TypeConverter fun typeToString(value: InvoiceType): String = value.name
    @TypeConverter fun typeFromString(value: String): InvoiceType = InvoiceType.valueOf(value)
    @TypeConverter fun paymentToString(value: PaymentMethod): String = value.name
    @TypeConverter fun paymentFromString(value: String): PaymentMethod = PaymentMethod.valueOf(value)
    /**
     * Operation category is the only nullable pair: a null value or a null column passes through
     * as null in both directions.
     */
    @TypeConverter fun opCategoryToString(value: OperationCategory?): String? = value?.name
    @TypeConverter fun opCategoryFromString(value: String?): OperationCategory? = value?.let(OperationCategory::valueOf)
}
