/*
 * Three fixed values for the kind of operation invoiced.
 */
package com.elretro.data.local.entity

enum class OperationCategory { GOODS, SERVICES, MIXED }
