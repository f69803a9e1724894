package app.billing

import A.q0_2

import D.U_2

import L.C0_2
import L.D0_2
import L.I0_2
import L.M0_2
import L.N0_2
import L.O0_2
import L.V_2

import O.w1_2

import app.subscription.SubscriptionProduct

import h0.X_2
import h0.w0_2

import z0.Z_2

/**
 * Card with an icon, a title and a description.
 */
fun FeatureCard(
    icon: n0.d_2,
    title: String,
    description: String,
    accentColor: Long,
    composer: O.k_2,
    changed: Int
) {
    val restartComposer = composer.i(427587290)
    // Each of the four parameters adds 2 when H or e returns false and 4 when it returns true,
    // shifted three bits per parameter (2, 16, 128, 1024 against 4, 32, 256, 2048). The mask 0x493
    // is 1170 plus bit 0. This branch is taken only when bit 0 of changed is clear, all four low
    // markers are set and j() is true.
    if (((changed or (if (restartComposer.H(icon)) 4 else 2) or (if (restartComposer.H(title)) 32 else 16) or
            (if (restartComposer.H(description)) 256 else 128) or (if (restartComposer.e(accentColor)) 2048 else 1024)) and 0x493) == 1170 &&
        restartComposer.j()
    ) {
        restartComposer.D()
    } else {
        restartComposer.o0()
        // Bit 0 of changed is checked together with X(), and this check sits between o0() and R().
        if ((changed and 1) != 0 && !restartComposer.X()) {
            restartComposer.D()
        }
        restartComposer.R()
        D0_2.a(
            androidx.compose.foundation.layout.c_2.a, F.f_2.a(16f), (restartComposer.A(L.D_2.a_5) as L.C_2).p, 0L, 0.0f,
            W.c_2.b(-1944346955, FeatureCardContent(accentColor, icon, title, description), restartComposer),
            restartComposer, 12582918, 120
        )
    }
    // The block keeps every argument and the caller's changed value, not the recomputed mask. It
    // is stored only when S() returns non-null.
    val scope = restartComposer.S()
    if (scope != null) {
        scope.d = FeatureCardRestartBlock(icon, title, description, accentColor, changed)
    }
}

/**
 * Premium subscription paywall screen.
 */
fun PaywallScreen(
    product: SubscriptionProduct?,
    isLoading: Boolean,
    errorMessage: String?,
    onPurchase: () -> Unit,
    onRestore: () -> Unit,
    onBackPressed: () -> Unit,
    onClearError: () -> Unit,
    composer: O.k_2,
    changed: Int
) {
    val restartComposer = composer.i(1774338845)
    // This is the same scheme for seven parameters. 599186 is 2+16+128+1024+8192+65536+524288, and
    // 0x92493 adds bit 0, so every parameter's low marker must be set and bit 0 of changed clear.
    if (((changed or (if (restartComposer.z(product)) 4 else 2) or (if (restartComposer.b(isLoading)) 32 else 16) or
            (if (restartComposer.H(errorMessage)) 256 else 128) or (if (restartComposer.z(onPurchase)) 2048 else 1024) or
            (if (restartComposer.z(onRestore)) 16384 else 8192) or (if (restartComposer.z(onBackPressed)) 131072 else 65536) or
            (if (restartComposer.z(onClearError)) 1048576 else 524288)) and 0x92493) == 599186 &&
        restartComposer.j()
    ) {
        restartComposer.D()
    } else {
        val scrollState = q0_2.a(restartComposer)
        // Falls back to "" when product is null or pricing() returns null.
        val formattedPrice = product?.pricing()?.formattedPrice ?: ""
        val containerColor = X_2.e
        L.q0_2.a(
            null, null, null,
            // Snackbar showing the current error, if any
            W.c_2.b(877227875, { snackbarComposer: O.k_2, snackbarChanged: Int ->
                if ((snackbarChanged and 3) == 2 && snackbarComposer.j()) {
                    snackbarComposer.D()
                } else {
                    val message = errorMessage
                    // No snackbar content is emitted while errorMessage is null. onClearError is
                    // reached only through the dismiss action.
                    if (message != null) {
                        val snackbarModifier = androidx.compose.foundation.layout.b_2.b(a0.h_2.a_2.a, 16f)
                        val dismissAction = W.c_2.b(-372351438, ErrorDismissAction(onClearError), snackbarComposer)
                        val colorSchemeLocal = L.D_2.a_5
                        C0_2.a(
                            snackbarModifier, dismissAction, null, (snackbarComposer.A(colorSchemeLocal) as L.C_2).y,
                            (snackbarComposer.A(colorSchemeLocal) as L.C_2).z, 0L, 0L,
                            W.c_2.b(-177392854, ErrorMessageText(message), snackbarComposer), snackbarComposer, 805306422
                        )
                    }
                }
                Unit
            }, restartComposer),
            null, 0, containerColor, 0L, null,
            W.c_2.b(1988318060, { paddingValues: D.E_2, contentComposer: O.k_2, contentChanged: Int ->
                val contentDirty = if ((contentChanged and 6) == 0) {
                    contentChanged or (if (contentComposer.H(paddingValues)) 4 else 2)
                } else {
                    contentChanged
                }
                // 0x13 keeps bits 0, 1 and 4, and 18 means bits 1 and 4 are set with bit 0 clear.
                if ((contentDirty and 0x13) == 18 && contentComposer.j()) {
                    contentComposer.D()
                } else {
                    val modifierCompanion = a0.h_2.a_2.a
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.b
                    val rootModifier = androidx.compose.foundation.layout.b_2.a(
                        androidx.compose.foundation.a_2.a(fillMaxSize, V_2.a(contentComposer).p, w0_2.a), paddingValues
                    )
                    val boxPolicy = D.d_2.e(a0.c_2.a_2.a, false)
                    // The key is read before the node is emitted and compared with x() afterwards.
                    val boxKey = contentComposer.F()
                    val boxLocals = contentComposer.n()
                    val boxModifier = a0.g_2.c(contentComposer, rootModifier)
                    val nodeConstructor = z0.g_2.a_2.b_4
                    // Emit the outer Box node
                    if (contentComposer.k() == null) {
                        O.h_2.a()
                        throw NullPointerException()
                    }
                    contentComposer.B()
                    if (contentComposer.f()) {
                        contentComposer.g(nodeConstructor)
                    } else {
                        contentComposer.p()
                    }
                    val setMeasurePolicy = z0.g_2.a_2.e
                    // Setters run in the order measure policy, locals, composite key, modifier.
                    // The Column and the panel use the same order and the same nodeConstructor.
                    w1_2.a(contentComposer, boxPolicy, setMeasurePolicy)
                    val setLocals = z0.g_2.a_2.d_4
                    w1_2.a(contentComposer, boxLocals, setLocals)
                    val setCompositeKey = z0.g_2.a_2.f
                    // The key is written only on the f() path or when x() differs from boxKey.
                    if (contentComposer.f() || contentComposer.x() != boxKey) {
                        U_2.a(boxKey, contentComposer, boxKey, setCompositeKey)
                    }
                    val setModifier = z0.g_2.a_2.c_4
                    w1_2.a(contentComposer, boxModifier, setModifier)
                    val boxScope = androidx.compose.foundation.layout.a_2.a
                    val scrollModifier = q0_2.b(fillMaxSize, scrollState)
                    // This 24 is reused for the card shapes, the value after the image and the
                    // panel's last modifier argument, so changing it moves all of them.
                    val horizontalPadding = 24f
                    val columnModifier = androidx.compose.foundation.layout.b_2.e(
                        androidx.compose.foundation.layout.b_2.d(scrollModifier, horizontalPadding, 0.0f, 2),
                        0.0f, 60f, 0.0f, 180f, 5
                    )
                    val centerHorizontally = a0.c_2.a_2.m
                    val arrangementTop = D.b_2.c
                    val columnPolicy = D.j_2.a(arrangementTop, centerHorizontally, contentComposer, 48)
                    val columnKey = contentComposer.F()
                    val columnLocals = contentComposer.n()
                    val columnMaterialized = a0.g_2.c(contentComposer, columnModifier)
                    // Emit the scrollable Column node
                    if (contentComposer.k() == null) {
                        O.h_2.a()
                        throw NullPointerException()
                    }
                    contentComposer.B()
                    if (contentComposer.f()) {
                        contentComposer.g(nodeConstructor)
                    } else {
                        contentComposer.p()
                    }
                    w1_2.a(contentComposer, columnPolicy, setMeasurePolicy)
                    w1_2.a(contentComposer, columnLocals, setLocals)
                    if (contentComposer.f() || contentComposer.x() != columnKey) {
                        U_2.a(columnKey, contentComposer, columnKey, setCompositeKey)
                    }
                    w1_2.a(contentComposer, columnMaterialized, setModifier)
                    D.V_2.a(contentComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 20f))
                    A.X_2.a(
                        E0.b_2.a(contentComposer), E0.e_2.a(2132017841, contentComposer),
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 120f), null, null, 0.0f, contentComposer, 384, 120
                    )
                    D.V_2.a(contentComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, horizontalPadding))

                    // Title
                    val title = E0.e_2.a(2132017840, contentComposer)
                    val typographyLocal = O0_2.a_5
                    val titleStyle = (contentComposer.A(typographyLocal) as N0_2).e
                    val bold = M0.p_2.f
                    I0_2.b(
                        title, null, V_2.a(contentComposer).q, 0L, bold, 0L, T0.h_2(3), 0L, 0, false, 0, 0, titleStyle,
                        contentComposer, 196608, 64986
                    )
                    val smallSpacing = 8f
                    D.V_2.a(contentComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, smallSpacing))

                    // Subtitle
                    val subtitle = E0.e_2.a(2132017839, contentComposer)
                    val subtitleStyle = (contentComposer.A(typographyLocal) as N0_2).j
                    I0_2.b(
                        subtitle, null, V_2.a(contentComposer).s, 0L, null, 0L, T0.h_2(3), 0L, 0, false, 0, 0, subtitleStyle,
                        contentComposer, 0, 65018
                    )
                    D.V_2.a(contentComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 40f))
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
                    val cardShape = F.f_2.a(horizontalPadding)
                    val cardColors = L.x_2.a(V_2.a(contentComposer).r, contentComposer)
                    val noElevation = 0f
                    L.B_2.a(
                        fillMaxWidth, cardShape, cardColors, L.x_2.b(noElevation, 62),
                        PaywallComposableSingletons.primaryCardContent, contentComposer, 196614
                    )
                    // 32 is reused as the panel's second modifier argument.
                    val sectionSpacing = 32f
                    D.V_2.a(contentComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, sectionSpacing))
                    L.B_2.a(
                        fillMaxWidth, F.f_2.a(horizontalPadding),
                        L.x_2.a(X_2.b(V_2.a(contentComposer).l, 0.3f), contentComposer), L.x_2.b(noElevation, 62),
                        PaywallComposableSingletons.secondaryCardContent, contentComposer, 196614
                    )
                    D.V_2.a(contentComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 100f))
                    // This matches the Column's B() call. The top bar and purchase panel that
                    // follow are emitted as further children of the Box.
                    contentComposer.s()

                    // Top bar with back navigation
                    val topBarTitle = PaywallComposableSingletons.topBarTitle
                    val navigationIcon = W.c_2.b(-260190996, BackNavigationIcon(onBackPressed), contentComposer)
                    val topBarHeight = M0_2.a
                    L.k_2.b(
                        topBarTitle, null, navigationIcon, null, 0.0f, null,
                        M0_2.a(X_2.b(V_2.a(contentComposer).p, 0.5f), contentComposer), contentComposer, 390
                    )
                    // I(928269530) is paired with the E() after the if, so the group is opened
                    // whether or not product is null.
                    contentComposer.I(928269530)
                    // Without a product, no purchase panel, buttons or footer are emitted.
                    if (product != null) {
                        val surfaceColor = V_2.a(contentComposer).p
                        val bottomModifier = (boxScope.a(a0.c_2.a_2.h) as Z_2).h(fillMaxWidth)
                        contentComposer.I(5004770)
                        // A new GradientBrushDrawer is made and stored through r() only when
                        // e(surfaceColor) is true or x() returns the O.k_2.a_2.a marker. Otherwise
                        // the stored instance is reused.
                        val colorChanged = contentComposer.e(surfaceColor)
                        var cachedDrawer = contentComposer.x()
                        if (colorChanged || cachedDrawer == O.k_2.a_2.a) {
                            cachedDrawer = GradientBrushDrawer(surfaceColor)
                            contentComposer.r(cachedDrawer)
                        }
                        // This is an unchecked cast of the stored slot value.
                        val drawGradient = cachedDrawer as (j0.f_2) -> Unit
                        contentComposer.E()
                        val panelModifier = androidx.compose.foundation.layout.b_2.e(
                            androidx.compose.foundation.layout.b_2.d(
                                androidx.compose.ui.draw.a_2.a(bottomModifier, drawGradient), horizontalPadding, 0.0f, 2
                            ),
                            0.0f, sectionSpacing, 0.0f, horizontalPadding, 5
                        )
                        val panelPolicy = D.j_2.a(arrangementTop, centerHorizontally, contentComposer, 48)
                        val panelKey = contentComposer.F()
                        val panelLocals = contentComposer.n()
                        val panelMaterialized = a0.g_2.c(contentComposer, panelModifier)
                        // Emit the bottom purchase panel node
                        if (contentComposer.k() == null) {
                            O.h_2.a()
                            throw NullPointerException()
                        }
                        contentComposer.B()
                        if (contentComposer.f()) {
                            contentComposer.g(nodeConstructor)
                        } else {
                            contentComposer.p()
                        }
                        w1_2.a(contentComposer, panelPolicy, setMeasurePolicy)
                        w1_2.a(contentComposer, panelLocals, setLocals)
                        if (contentComposer.f() || contentComposer.x() != panelKey) {
                            U_2.a(panelKey, contentComposer, panelKey, setCompositeKey)
                        }
                        w1_2.a(contentComposer, panelMaterialized, setModifier)

                        // Purchase button
                        val buttonModifier = androidx.compose.foundation.layout.c_2.b(fillMaxWidth, 70f)
                        val loading = isLoading
                        val buttonShape = F.f_2.a(28f)
                        val buttonColor = V_2.a(contentComposer).a
                        val buttonContent = W.c_2.b(-506944950, PlanStatusContent(loading, formattedPrice), contentComposer)
                        // The single flag !isLoading enables both the purchase and restore
                        // buttons, and loading also switches PlanStatusContent to its spinner.
                        val enabled = !loading
                        D0_2.b(
                            onPurchase, buttonModifier, enabled, buttonShape, buttonColor, 0L, smallSpacing, null, buttonContent,
                            contentComposer, 12582960, 864
                        )
                        D.V_2.a(contentComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 12f))

                        // Restore purchases button
                        val restoreContent = PaywallComposableSingletons.restoreButtonContent
                        L.v_2.b(onRestore, fillMaxWidth, enabled, null, null, null, restoreContent, contentComposer, 805306416, 504)
                        val footerPadding = 16f
                        D.V_2.a(contentComposer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, footerPadding))
                        val footer = E0.e_2.a(2132017835, contentComposer)
                        val footerStyle = (contentComposer.A(typographyLocal) as N0_2).l
                        val footerColor = V_2.a(contentComposer).s
                        I0_2.b(
                            footer, androidx.compose.foundation.layout.b_2.d(modifierCompanion, footerPadding, 0.0f, 2), footerColor,
                            0L, null, 0L, T0.h_2(3), 0L, 0, false, 0, 0, footerStyle, contentComposer, 48, 65016
                        )
                        // Closes the panel Column.
                        contentComposer.s()
                    }
                    contentComposer.E()
                    // Closes the outer Box.
                    contentComposer.s()
                }
                Unit
            }, restartComposer),
            restartComposer, 806882304, 439
        )
    }
    val scope = restartComposer.S()
    if (scope != null) {
        scope.d = PaywallScreenRestartBlock(
            product, isLoading, errorMessage, onPurchase, onRestore, onBackPressed, onClearError, changed
        )
    }
}

/**
 * Card with a title and a description.
 */
fun InfoCard(title: String, description: String, composer: O.k_2, changed: Int) {
    val restartComposer = composer.i(1412153387)
    if ((((if (restartComposer.H(title)) 4 else 2) or changed or (if (restartComposer.H(description)) 256 else 128)) and 0x93) == 146 &&
        restartComposer.j()
    ) {
        restartComposer.D()
    } else {
        D0_2.a(
            androidx.compose.foundation.layout.c_2.a, F.f_2.a(16f), (restartComposer.A(L.D_2.a_5) as L.C_2).p, 0L, 0.0f,
            W.c_2.b(2043362736, InfoCardContent(description, title), restartComposer), restartComposer, 12582918, 120
        )
    }
    val scope = restartComposer.S()
    if (scope != null) {
        scope.d = InfoCardRestartBlock(title, description, changed)
    }
}
