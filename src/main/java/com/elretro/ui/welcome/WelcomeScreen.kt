/*
 * First-launch form that collects the business name, the manager name and a country profile, then
 * passes them to WelcomeViewModel. Field values survive recreation through rememberSaveable, and
 * the country starts on the France profile code. The view model's done flow drives navigation:
 * once it turns true, an effect calls onDone and the start button is disabled. A blank name is
 * refused at once by start, and the screen shows that as an error on the name field.
 */
package com.elretro.ui.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elretro.R
import com.elretro.core.country.FranceProfile
import com.elretro.core.country.UsProfile
import com.elretro.elretroViewModel

/** Premier lancement : l'entreprise et son pays ; onDone ouvre la liste des factures. */
@Composable
fun WelcomeScreen(onDone: () -> Unit) {
    val vm: WelcomeViewModel = elretroViewModel()
    val done by vm.done.collectAsState()
    // The effect is keyed on done so it reruns when done flips, and the check inside stops the
    // first run, with false, from navigating.
    LaunchedEffect(done) { if (done) onDone() }
    var name by rememberSaveable { mutableStateOf("") }
    var manager by rememberSaveable { mutableStateOf("") }
    var country by rememberSaveable { mutableStateOf(FranceProfile.code) }
    var nameError by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.welcome_title), style = MaterialTheme.typography.headlineMedium)
        // Editing the name clears the error, so the error shows only until the user changes the
        // field.
        OutlinedTextField(
            value = name,
            onValueChange = { name = it; nameError = false },
            label = { Text(stringResource(R.string.welcome_business_name)) },
            isError = nameError,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = manager,
            onValueChange = { manager = it },
            label = { Text(stringResource(R.string.welcome_manager_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        CountryChips(country) { country = it }
        // start returns false only for a blank name, so the error flag is its negation. On true
        // the save continues in the background, and navigation waits for done.
        Button(
            onClick = { nameError = !vm.start(name, manager, country) },
            enabled = !done,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.welcome_start)) }
    }
}

/** Choix du profil pays, à l'accueil comme sur la fiche entreprise. */
@Composable
internal fun CountryChips(country: String, onSelect: (String) -> Unit) {
    // There are two chips, one per profile code. Selection is exact string equality with the code,
    // so any other code leaves both chips unselected. The chips only report the click, and the
    // caller holds the selected value.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        FilterChip(
            selected = country == FranceProfile.code,
            onClick = { onSelect(FranceProfile.code) },
            label = { Text(stringResource(R.string.country_france)) },
        )
        FilterChip(
            selected = country == UsProfile.code,
            onClick = { onSelect(UsProfile.code) },
            label = { Text(stringResource(R.string.country_us)) },
        )
    }
}
