package app.billing

import D.U_2
import D.V_2

import L.I0_2
import L.N0_2
import L.O0_2
import L.c0_2

import O.w1_2

import h0.X_2

// Purchase button content: a spinner while loading, otherwise a label and the price.
class PlanStatusContent(
    @JvmField val showSpinner: Boolean,
    @JvmField val message: String
) : Function2<O.k_2, Int, Unit> {
    override fun invoke(composer: O.k_2, changed: Int) {
        // Only bits 0 and 1 of changed decide this branch. Their value must be exactly 2 and j()
        // must be true.
        if ((changed and 3) == 2 && composer.j()) {
            composer.D()
        } else {
            val center = a0.c_2.a_2.e
            val modifierCompanion = a0.h_2.a_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.b
            val boxPolicy = D.d_2.e(center, false)
            val boxKey = composer.F()
            val boxLocals = composer.n()
            val boxModifier = a0.g_2.c(composer, fillMaxSize)
            val nodeConstructor = z0.g_2.a_2.b_4
            // Emit the Box node
            if (composer.k() == null) {
                O.h_2.a()
                throw NullPointerException()
            }
            composer.B()
            if (composer.f()) {
                composer.g(nodeConstructor)
            } else {
                composer.p()
            }
            val setMeasurePolicy = z0.g_2.a_2.e
            w1_2.a(composer, boxPolicy, setMeasurePolicy)
            val setLocals = z0.g_2.a_2.d_4
            w1_2.a(composer, boxLocals, setLocals)
            val setCompositeKey = z0.g_2.a_2.f
            if (composer.f() || composer.x() != boxKey) {
                U_2.a(boxKey, composer, boxKey, setCompositeKey)
            }
            val setModifier = z0.g_2.a_2.c_4
            w1_2.a(composer, boxModifier, setModifier)
            // Each branch opens its own group key, 1010581357 or 1010886490, and each I() is
            // closed by its own E(), so the two branches never share a group key.
            if (showSpinner) {
                composer.I(1010581357)
                c0_2.a(
                    androidx.compose.foundation.layout.c_2.d(modifierCompanion, 24f), (composer.A(L.D_2.a_5) as L.C_2).b,
                    0.0f, 0L, 0, composer, 6, 28
                )
                composer.E()
            } else {
                composer.I(1010886490)
                val centerHorizontally = a0.c_2.a_2.m
                val columnPolicy = D.j_2.a(D.b_2.e, centerHorizontally, composer, 54)
                val columnKey = composer.F()
                val columnLocals = composer.n()
                val columnModifier = a0.g_2.c(composer, modifierCompanion)
                // Emit the Column node
                if (composer.k() == null) {
                    O.h_2.a()
                    throw NullPointerException()
                }
                composer.B()
                if (composer.f()) {
                    composer.g(nodeConstructor)
                } else {
                    composer.p()
                }
                w1_2.a(composer, columnPolicy, setMeasurePolicy)
                w1_2.a(composer, columnLocals, setLocals)
                if (composer.f() || composer.x() != columnKey) {
                    U_2.a(columnKey, composer, columnKey, setCompositeKey)
                }
                w1_2.a(composer, columnModifier, setModifier)
                // The label and the message both start from the scheme's b color. The message
                // passes it through X_2.b with 0.9 and uses the medium weight instead of bold.
                val label = E0.e_2.a(2132017956, composer)
                val typographyLocal = O0_2.a_5
                val labelStyle = (composer.A(typographyLocal) as N0_2).h
                val bold = M0.p_2.f
                val colorSchemeLocal = L.D_2.a_5
                I0_2.b(
                    label, null, (composer.A(colorSchemeLocal) as L.C_2).b, 0L, bold, 0L, null, 0L, 0, false, 0, 0,
                    labelStyle, composer, 196608, 65498
                )
                V_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 4f))
                val messageStyle = (composer.A(typographyLocal) as N0_2).j
                val medium = M0.p_2.c
                val messageColor = X_2.b((composer.A(colorSchemeLocal) as L.C_2).b, 0.9f)
                I0_2.b(
                    message, null, messageColor, 0L, medium, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer,
                    196608, 65498
                )
                // s() ends the Column before E() closes the branch group, and the outer s() below
                // ends the Box.
                composer.s()
                composer.E()
            }
            composer.s()
        }
    }
}
