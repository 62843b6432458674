package com.elretro

import android.app.Application

/** Application : crée le câblage de l'application, qui lui injecte ses membres. */
class ElretroApp : Application() {
    lateinit var graph: AppGraph

    override fun onCreate() {
        super.onCreate()
        AppGraph(this).injectElretroApp(this)
    }
}
