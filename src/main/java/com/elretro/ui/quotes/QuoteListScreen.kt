/*
 * Lists every quote from QuoteListViewModel as a tappable card, with a floating button to start a
 * new one. The view model's StateFlow is collected with lifecycle awareness. While it still holds
 * null, the scaffold body stays blank. An empty list shows a centred message, and otherwise a
 * LazyColumn renders one card per quote. Money and dates are formatted through the country profile
 * read from LocalCountryProfile, and each card's status marker is chosen against a clock reading
 * taken once per composition.
 */
package com.elretro.ui.quotes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elretro.R
import com.elretro.core.country.LocalCountryProfile
import com.elretro.elretroViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuoteListScreen(onNavigateToQuote: (Long) -> Unit, onNavigateToCreateQuote: () -> Unit) {
    val vm: QuoteListViewModel = elretroViewModel()
    val quotes by vm.quotes.collectAsStateWithLifecycle()
    val profile = LocalCountryProfile.current
    // Read once per recomposition, so the expired marker only updates when the screen recomposes;
    // a quote whose validUntil equals this value is not yet expired.
    val now = System.currentTimeMillis()
    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.quotes_title)) }) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = onNavigateToCreateQuote,
                icon = { Icon(Icons.Default.Add, contentDescription = null) },
                text = { Text(stringResource(R.string.quote_list_new)) },
            )
        },
    ) { padding ->
        val list = quotes ?: return@Scaffold
        // An empty list is distinct from null: null means the database has not answered yet and
        // shows nothing, while an empty result shows the message below.
        if (list.isEmpty()) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.quotes_empty), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Returning here keeps the LazyColumn from being composed under the empty message.
            return@Scaffold
        }
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keys must be unique within the list or LazyColumn throws at runtime; keying by quote
            // id also keeps each item attached to its quote when the list reorders.
            items(list, key = { it.quote.id }) { q ->
                Card(Modifier.fillMaxWidth().clickable { onNavigateToQuote(q.quote.id) }) {
                    Column(Modifier.padding(16.dp)) {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            Text(stringResource(R.string.quote_list_n, q.quote.number), fontWeight = FontWeight.SemiBold)
                            // The total shown is the tax-inclusive amount in cents, formatted by
                            // the country profile.
                            Text(profile.formatMoney(q.quote.totalTtcCents), fontWeight = FontWeight.SemiBold)
                        }
                        Text(q.client.name)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(
                                stringResource(R.string.quote_valid_until, profile.formatDate(q.quote.validUntil)),
                                style = MaterialTheme.typography.bodySmall,
                            )
                            // Only the first matching branch shows, so a converted quote never
                            // shows as expired even past its validity date; a quote that is
                            // neither converted nor past due gets no marker.
                            when {
                                q.quote.convertedInvoiceId != null -> Text(
                                    stringResource(R.string.quote_converted_marker),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.primary,
                                )
                                q.quote.validUntil < now -> Text(
                                    stringResource(R.string.quote_status_expired),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.error,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
