/*
 * Four fixed invoice status values, declared with DRAFT first.
 */
package com.elretro.data.local.entity

enum class InvoiceStatus { DRAFT, ISSUED, PAID, CANCELLED }
