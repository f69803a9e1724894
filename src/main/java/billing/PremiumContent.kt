/*
 * Draws a static, centered confirmation screen for premium owners from app resources: a logo, a
 * bold title, a message and an OK button. It keeps no state of its own, and the only action it
 * offers is the button, which calls the onDone given by the caller.
 */
package billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsatec.onewallet.R

/** The screen a premium user sees instead of the paywall; onDone closes it. */
@Composable
fun PremiumContent(onDone: () -> Unit) {
    // The column fills the screen inside a 24dp inset and centers its children both ways, so the
    // block stays in the middle on any screen size.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description marks the logo as decorative for accessibility services.
        Image(painterResource(R.drawable.logo_top), null, Modifier.size(120.dp))
        // The spacers give gaps of 24dp, 8dp and then 32dp, which keeps the title and message
        // close together and sets the button apart.
        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(R.string.premium_owner_title), fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.premium_owner_message), textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.height(32.dp))
        Button(onDone) { Text(stringResource(R.string.button_ok)) }
    }
}
