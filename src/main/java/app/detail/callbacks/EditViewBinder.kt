/*
 * Builds the editor input panel on demand. Invoking it inflates the editor layout, adds it to the
 * activity's footer frame, looks up every required child view by ID, and packs the views into an
 * EditorBinding that it returns. The steps run in a fixed order: inflate, attach, look up,
 * construct, then codeInputViewModel.initEditView. So the view model is told only after the panel
 * is in the footer and every lookup has passed. The binder keeps no state of its own, and
 * everything it touches comes from the DetailActivity given at construction.
 */
package app.detail.callbacks

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.binding.EditorBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

/** Inflates the code edit view into the activity's footer container and binds its views. */
class EditViewBinder(private val activity: DetailActivity) : () -> EditorBinding {
    /**
     * Each call inflates and attaches a fresh copy of the layout. Two calls leave two editor
     * panels in footerFrame and return two separate bindings.
     */
    override fun invoke(): EditorBinding {
        val inflater = activity.layoutInflater
        val root = activity.binding.footerFrame
        // Passing the footer frame as parent with attachToRoot false lets the inflater take the
        // frame's layout params for the new root. It still returns the inflated view itself, which
        // the next line attaches by hand.
        val view = inflater.inflate(R.layout.layout_editor_input, root, false)
        // Attaching happens before the lookups, so the panel is already in the footer when a
        // required view is found missing.
        root.addView(view)

        // Every view is required; the first missing one aborts with its resource name.
        fun <T : View> bind(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The lookups do not depend on each other. The first missing ID throws, and the lookups
        // after it are never reached.
        val checkMask = bind<Chip>(R.id.checkMask)
        val leftInput = bind<LinearLayout>(R.id.leftInput)
        val rightInput = bind<LinearLayout>(R.id.rightInput)
        val contentLeft = bind<LinearLayout>(R.id.contentLeft)
        val contentRight = bind<LinearLayout>(R.id.contentRight)
        val meta = bind<LinearLayout>(R.id.meta)
        val contentLeftBlank = bind<LinearLayout>(R.id.contentLeftBlank)
        val guideDivider = bind<LinearLayout>(R.id.guideDivider)
        val optionContainer = bind<LinearLayout>(R.id.optionContainer)

        val icon1 = bind<ImageView>(R.id.icon1)
        val input1 = bind<EditText>(R.id.input1)
        val labelInput1 = bind<MaterialTextView>(R.id.labelInput1)
        val optionContainer1 = bind<LinearLayout>(R.id.optionContainer1)
        val optionContainer2 = bind<LinearLayout>(R.id.optionContainer2)
        val icon2 = bind<ImageView>(R.id.icon2)
        val icon3 = bind<ImageView>(R.id.icon3)
        // icon4 and icon5 are looked up but their results are thrown away. They are not passed to
        // EditorBinding, yet the layout must still contain them or this call throws.
        bind<ImageView>(R.id.icon4)
        bind<ImageView>(R.id.icon5)

        val label1 = bind<MaterialTextView>(R.id.label1)
        val label2 = bind<MaterialTextView>(R.id.label2)
        val label3 = bind<MaterialTextView>(R.id.label3)
        val input2 = bind<EditText>(R.id.input2)
        val label4 = bind<MaterialTextView>(R.id.label4)

        val input3 = bind<EditText>(R.id.input3)
        val input4 = bind<EditText>(R.id.input4)
        val input5 = bind<EditText>(R.id.input5)
        val input6 = bind<EditText>(R.id.input6)
        val input7 = bind<EditText>(R.id.input7)
        val input8 = bind<EditText>(R.id.input8)
        val icon6 = bind<ImageView>(R.id.icon6)
        val input9 = bind<EditText>(R.id.input9)
        val input10 = bind<EditText>(R.id.input10)
        val input11 = bind<EditText>(R.id.input11)
        val input12 = bind<EditText>(R.id.input12)
        val input13 = bind<EditText>(R.id.input13)
        val input14 = bind<EditText>(R.id.input14)
        val input15 = bind<EditText>(R.id.input15)
        val input16 = bind<EditText>(R.id.input16)
        val input17 = bind<EditText>(R.id.input17)
        val input18 = bind<EditText>(R.id.input18)
        val input19 = bind<EditText>(R.id.input19)
        val input20 = bind<EditText>(R.id.input20)
        val input21 = bind<EditText>(R.id.input21)
        val input22 = bind<EditText>(R.id.input22)
        val input23 = bind<EditText>(R.id.input23)
        val input24 = bind<EditText>(R.id.input24)
        val input25 = bind<EditText>(R.id.input25)
        val input26 = bind<EditText>(R.id.input26)

        val button1 = bind<ImageView>(R.id.button1)
        val button2 = bind<ImageView>(R.id.button2)
        val button3 = bind<ImageView>(R.id.button3)
        val button4 = bind<ImageView>(R.id.button4)
        val button5 = bind<ImageView>(R.id.button5)
        val button6 = bind<ImageView>(R.id.button6)
        val button7 = bind<ImageView>(R.id.button7)
        val button8 = bind<ImageView>(R.id.button8)
        val button9 = bind<ImageView>(R.id.button9)
        val button10 = bind<ImageView>(R.id.button10)
        val button11 = bind<ImageView>(R.id.button11)
        val button12 = bind<ImageView>(R.id.button12)
        val button13 = bind<ImageView>(R.id.button13)
        val button14 = bind<ImageView>(R.id.button14)
        val button15 = bind<ImageView>(R.id.button15)
        val button16 = bind<ImageView>(R.id.button16)
        val button17 = bind<ImageView>(R.id.button17)
        val button18 = bind<ImageView>(R.id.button18)
        val button19 = bind<ImageView>(R.id.button19)
        val button20 = bind<ImageView>(R.id.button20)
        // The same holds for inputContainer here and label5 below: they are checked for presence
        // only and are never part of the returned binding.
        bind<LinearLayout>(R.id.inputContainer)

        val animation = bind<LottieAnimationView>(R.id.animation)
        bind<MaterialTextView>(R.id.label5)

        val inputLayout1 = bind<MaterialTextView>(R.id.inputLayout1)
        val inputLayout2 = bind<MaterialTextView>(R.id.inputLayout2)
        val inputLayout3 = bind<MaterialTextView>(R.id.inputLayout3)
        // EditorBinding takes its views by position, so the argument order below must match its
        // parameter order exactly. Swapping two views of the same type would still compile but
        // would bind them to the wrong fields. The cast of the root requires the layout's top
        // element to be a LinearLayout.
        val b = EditorBinding(
            view as LinearLayout,
            checkMask,
            leftInput,
            rightInput,
            contentLeft,
            contentRight,
            meta,
            contentLeftBlank,
            guideDivider,
            optionContainer,
            icon1,
            input1,
            labelInput1,
            optionContainer1,
            optionContainer2,
            icon2,
            icon3,
            label1,
            label2,
            label3,
            input2,
            label4,
            input3,
            input4,
            input5,
            input6,
            input7,
            input8,
            icon6,
            input9,
            input10,
            input11,
            input12,
            input13,
            input14,
            input15,
            input16,
            input17,
            input18,
            input19,
            input20,
            input21,
            input22,
            input23,
            input24,
            input25,
            input26,
            button1,
            button2,
            button3,
            button4,
            button5,
            button6,
            button7,
            button8,
            button9,
            button10,
            button11,
            button12,
            button13,
            button14,
            button15,
            button16,
            button17,
            button18,
            button19,
            button20,
            animation,
            inputLayout1,
            inputLayout2,
            inputLayout3,
        )
        // This runs only after every lookup has succeeded and the panel is attached. If anything
        // above throws, initEditView is never called for this inflation.
        activity.codeInputViewModel.initEditView()
        // The binding goes back to the caller, and this class does not keep it.
        return b
    }
}
