/*
 * Two fixed invoice kinds: a normal invoice or a credit note.
 */
package com.elretro.data.local.entity

enum class InvoiceType { INVOICE, CREDIT_NOTE }
