package com.elretro.ui.navigation

/** Routes paramétrées du graphe de navigation (voir NavHostContent). */
object Routes {
    fun detail(id: Long) = "invoices/$id"
    fun quoteDetail(id: Long) = "quotes/$id"
}
