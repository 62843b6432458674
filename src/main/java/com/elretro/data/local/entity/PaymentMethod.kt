/*
 * Five fixed payment method values, with OTHER as the last.
 */
package com.elretro.data.local.entity

enum class PaymentMethod { CASH, TRANSFER, CARD, CHECK, OTHER }
