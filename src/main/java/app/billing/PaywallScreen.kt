/*
 * Builds a Compose paywall from a product, a loading flag and an error message, and hands every
 * user action to a callback from the caller. PaywallScreen stacks three layers in one Box: a
 * scrolling column of logo, texts and two cards, a translucent top bar, and, only when a product
 * exists, a purchase panel pinned to the bottom over a GradientBrushDrawer backdrop with
 * PlanStatusContent inside the button. The caller owns all state. The screen remembers only its
 * scroll position and the gradient drawer, and a shown error stays until the caller passes null
 * again. FeatureCard and InfoCard wrap private content composables in a rounded surface.
 */
package app.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.ProductDetails
import com.calsatec.onewallet.R

/**
 * Card with an icon, a title and a description.
 */
@Composable
fun FeatureCard(
    icon: ImageVector,
    title: String,
    description: String,
    accentColor: Color
) {
    // Positional arguments are modifier, shape and color, so the card takes the theme surface
    // color with 16dp corners.
    Surface(
        Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), MaterialTheme.colorScheme.surface
    ) {
        // Arguments follow FeatureCardContent's own order, which puts accentColor first, not the
        // order of FeatureCard's parameters.
        FeatureCardContent(accentColor, icon, title, description)
    }
}

@Composable
private fun FeatureCardContent(accentColor: Color, icon: ImageVector, title: String, description: String) {
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription leaves the icon out of accessibility, since the title and
        // description beside it carry the meaning.
        Icon(icon, contentDescription = null, tint = accentColor)
        Spacer(Modifier.width(16.dp))
        Column {
            Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Premium paywall screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallScreen(
    product: ProductDetails?,
    isLoading: Boolean,
    errorMessage: String?,
    onPurchase: () -> Unit,
    onRestore: () -> Unit,
    onBackPressed: () -> Unit,
    onClearError: () -> Unit
) {
    // The scroll position is remembered across recompositions, so the column keeps its offset when
    // isLoading or errorMessage changes.
    val scrollState = rememberScrollState()
    // Falls back to "" when product is null or has no one-time offer.
    val formattedPrice = product?.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
    // The snackbar host draws a snackbar only while errorMessage is non-null, so it appears and
    // disappears with each recomposition, not on a timer.
    Scaffold(
        // Snackbar showing the current error, if any
        snackbarHost = {
            if (errorMessage != null) {
                // The snackbar has no dismiss logic of its own; tapping OK only calls
                // onClearError, and it vanishes once the caller passes null.
                Snackbar(
                    Modifier.padding(16.dp),
                    action = { ErrorDismissAction(onClearError) },
                    containerColor = MaterialTheme.colorScheme.errorContainer,
                    contentColor = MaterialTheme.colorScheme.onErrorContainer
                ) {
                    Text(errorMessage)
                }
            }
        },
        containerColor = Color.White
    ) { paddingValues: PaddingValues ->
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface, RectangleShape)
                .padding(paddingValues)
        ) {
            // This 24 is reused for the card shapes, the value after the image and the panel's
            // last padding, so changing it moves all of them.
            val horizontalPadding = 24.dp
            // Children of the Box draw in order, so the top bar and bottom panel paint over this
            // column. The 60dp top padding clears the bar. The 180dp bottom padding plus the 100dp
            // spacer extend the scroll range so the last card can rise above the panel.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = horizontalPadding)
                    .padding(top = 60.dp, bottom = 180.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(20.dp))
                Image(
                    painterResource(R.drawable.logo_top), stringResource(R.string.paywall_image_description),
                    Modifier.size(120.dp)
                )
                Spacer(Modifier.height(horizontalPadding))

                // Title
                Text(
                    stringResource(R.string.paywall_title), color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium
                )
                Spacer(Modifier.height(8.dp))

                // Subtitle
                Text(
                    stringResource(R.string.paywall_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(40.dp))
                Card(
                    Modifier.fillMaxWidth(), RoundedCornerShape(horizontalPadding),
                    CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
                    CardDefaults.cardElevation(defaultElevation = 0.dp),
                    content = ComposableSingletons.lambdaFeatureCards
                )
                Spacer(Modifier.height(32.dp))
                Card(
                    Modifier.fillMaxWidth(), RoundedCornerShape(horizontalPadding),
                    CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.3f)),
                    CardDefaults.cardElevation(defaultElevation = 0.dp),
                    content = ComposableSingletons.lambdaFeatureList
                )
                Spacer(Modifier.height(100.dp))
            }

            // Top bar with back navigation
            TopAppBar(
                title = ComposableSingletons.lambdaEmpty,
                navigationIcon = { BackNavigationIcon(onBackPressed) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.5f)
                )
            )
            // With no product the whole panel is skipped, so no purchase or restore button is
            // shown, and isLoading has no visible effect.
            if (product != null) {
                val surfaceColor = MaterialTheme.colorScheme.surface
                // Keying remember on surfaceColor builds a new drawer only when the theme surface
                // color changes. For example, switching to dark theme yields a gradient fading to
                // the dark surface.
                val drawGradient = remember(surfaceColor) { GradientBrushDrawer(surfaceColor) }
                // drawBehind sits before both paddings, so the gradient fills the panel's full
                // bounds, padding included, fading from clear at the top to opaque surface at the
                // bottom.
                Column(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .drawBehind(drawGradient)
                        .padding(horizontal = horizontalPadding)
                        .padding(top = 32.dp, bottom = horizontalPadding),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Purchase button. The single flag !isLoading enables both the purchase and
                    // restore buttons, and loading also switches PlanStatusContent to its spinner.
                    val enabled = !isLoading
                    // This Surface overload takes onClick first. When enabled is false the Surface
                    // ignores taps, so a purchase cannot be started twice while loading.
                    Surface(
                        onPurchase, Modifier.fillMaxWidth().height(70.dp), enabled,
                        RoundedCornerShape(28.dp), MaterialTheme.colorScheme.primary,
                        shadowElevation = 8.dp
                    ) {
                        // When formattedPrice is the empty fallback, the button still shows the
                        // buy label with an empty line beneath it.
                        PlanStatusContent(isLoading, formattedPrice)
                    }
                    Spacer(Modifier.height(12.dp))

                    // Restore purchases button
                    TextButton(onRestore, Modifier.fillMaxWidth(), enabled, content = ComposableSingletons.lambdaRestoreButton)
                    Spacer(Modifier.height(16.dp))
                    Text(
                        stringResource(R.string.paywall_footer), Modifier.padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

@Composable
private fun ErrorDismissAction(onClearError: () -> Unit) {
    // The action only reports the tap. Hiding the snackbar depends on the caller clearing
    // errorMessage.
    TextButton(onClearError) {
        Text(stringResource(R.string.button_ok))
    }
}

@Composable
private fun BackNavigationIcon(onBackPressed: () -> Unit) {
    // The icon content comes from a shared lambda, and the only behaviour here is forwarding the
    // tap to onBackPressed.
    IconButton(onBackPressed, content = ComposableSingletons.lambdaCloseIcon)
}

/**
 * Card with a title and a description.
 */
@Composable
fun InfoCard(title: String, description: String) {
    Surface(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), MaterialTheme.colorScheme.surface) {
        // InfoCardContent takes description before title, the reverse of InfoCard's parameters, so
        // swapping these arguments would swap the bold heading and the body text.
        InfoCardContent(description, title)
    }
}

@Composable
private fun InfoCardContent(description: String, title: String) {
    // Title and description share one 16dp inset, with a 4dp gap between them.
    Column(Modifier.padding(16.dp)) {
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(4.dp))
        Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}
