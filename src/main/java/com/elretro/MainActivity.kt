/*
 * Hosts the whole app in one activity, with content shown behind an optional device-credential
 * lock. On the first launch, unlocked follows the lock preference. If the lock is on, the system
 * credential prompt opens straight away, and its result flips the Compose state that swaps
 * LockScreen for AppContent. AppContent waits for StartupViewModel to choose a start route,
 * provides the country profile, and shows the bottom bar only on the three tab routes.
 */
package com.elretro

import android.app.KeyguardManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.elretro.core.country.LocalCountryProfile
import com.elretro.ui.NavHostContent
import com.elretro.ui.StartupViewModel
import com.elretro.ui.security.LockScreen

/** Activité unique : thème aux couleurs de la marque, profil pays, barre du bas et navigation. */
class MainActivity : ComponentActivity() {
    // Verrou de l'application : le contenu n'apparaît qu'après l'authentification de l'appareil.
    private var unlocked by mutableStateOf(false)
    /**
     * Set by unlock when the system returns no credential intent; LockScreen receives it so it can
     * react to a device without a lock.
     */
    private var noAuth by mutableStateOf(false)
    /**
     * Registered as a field initialiser, before the activity starts, as the result API requires.
     * Any result other than RESULT_OK, including a cancelled prompt, leaves the app locked.
     */
    private val authenticate = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        unlocked = it.resultCode == RESULT_OK
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When state was saved, getBoolean yields a non-null value, so the elvis branch applies
        // only on a fresh start. Example: a fresh start with the lock enabled gives unlocked =
        // false.
        unlocked = savedInstanceState?.getBoolean("unlocked")
            ?: !(application as ElretroApp).graph.securityPreferences.lockEnabled
        // The prompt opens by itself only on a fresh start. After recreation while still locked,
        // the user must trigger unlock from LockScreen.
        if (!unlocked && savedInstanceState == null) unlock()
        setContent {
            MaterialTheme(
                colorScheme = lightColorScheme(
                    primary = colorResource(R.color.brand_primary),
                    primaryContainer = colorResource(R.color.brand_primary_dark),
                    onPrimaryContainer = Color.White,
                    secondary = colorResource(R.color.brand_accent),
                ),
            ) { if (unlocked) AppContent() else LockScreen(noAuth, ::unlock) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the flag keeps an unlocked session open across recreation, such as a rotation,
        // without asking again.
        outState.putBoolean("unlocked", unlocked)
    }

    /** Demande au système le code, le schéma ou la biométrie de l'appareil (null s'il n'en a plus). */
    private fun unlock() {
        // createConfirmDeviceCredentialIntent gives null when the device has no secure lock
        // screen.
        val intent = getSystemService(KeyguardManager::class.java)!!.createConfirmDeviceCredentialIntent(
            getString(R.string.lock_prompt_title), getString(R.string.lock_prompt_subtitle),
        )
        // With no intent, nothing is launched and unlocked stays false.
        noAuth = intent == null
        intent?.let(authenticate::launch)
    }
}

/**
 * The first element of each triple is both the route compared with the current destination and the
 * route passed to navigate.
 */
private val tabs = listOf(
    Triple("invoices", R.string.nav_invoices, Icons.Default.ReceiptLong),
    Triple("quotes", R.string.nav_quotes, Icons.Default.Description),
    Triple("stats", R.string.nav_stats, Icons.Default.BarChart),
)

@Composable
private fun AppContent() {
    // Comes from the graph's factory through elretroViewModel.
    val vm: StartupViewModel = elretroViewModel()
    val start by vm.startRoute.collectAsState()
    val profile by vm.profile.collectAsState()
    // Nothing is composed until startRoute emits a non-null route.
    val first = start ?: return
    CompositionLocalProvider(LocalCountryProfile provides profile) {
        val nav = rememberNavController()
        val route = nav.currentBackStackEntryAsState().value?.destination?.route
        Scaffold(
            bottomBar = {
                if (tabs.any { it.first == route }) {
                    NavigationBar {
                        tabs.forEach { (target, label, icon) ->
                            NavigationBarItem(
                                selected = route == target,
                                onClick = {
                                    nav.navigate(target) {
                                        // Pops back to invoices before each tab switch, so the
                                        // stack never grows past invoices plus one tab. Example:
                                        // invoices → quotes → stats leaves invoices, stats.
                                        // launchSingleTop keeps a reselected tab from being
                                        // stacked twice.
                                        popUpTo("invoices")
                                        launchSingleTop = true
                                    }
                                },
                                icon = { Icon(icon, contentDescription = null) },
                                label = { Text(stringResource(label)) },
                            )
                        }
                    }
                }
            },
        ) { innerPadding -> remember(nav, first) { NavHostContent(nav, first) }(innerPadding) }
    }
}
