/*
 * Attaches the detail screen's handlers to the views in activity.contentBinding when invoked: tap
 * targets get debounced click listeners, editable fields get text watchers, and the title,
 * subtitle and code-number fields also share one focus listener. Every handler is built around the
 * same activity, so all edits and taps act on that one screen. TextView keeps a list of text
 * watchers, so invoking this a second time on the same binding adds a second watcher to each field
 * instead of replacing the first.
 */
package app.detail.callbacks

import actions.CategoryImageClickListener
import actions.ColorPickerClickListener
import actions.LogoPickerClickListener
import actions.QrTypeClickListener
import app.deeplink.DeferredLinkCallback
import app.suggest.SuggestCallback
import app.suggest.SuggestNavigatorHandler
import app.suggest.ViewClickHandler
import app.ui.util.setDebouncedClickListener
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * Implements (Unit) -> Unit so it can be passed wherever such a function is expected; the Unit
 * argument is ignored.
 */
class DetailViewBinder(val activity: DetailActivity) : (Unit) -> Unit {
    /**
     * run makes the binding the receiver, so each bare view name below is a view of
     * activity.contentBinding.
     */
    override fun invoke(unit: Unit) { activity.contentBinding.run {
        containerCategory.setDebouncedClickListener(LoadCategoryClickListener(activity))
        editTitle.addTextChangedListener(TitleTextWatcher(activity))
        editSubTitle.addTextChangedListener(SubTitleTextWatcher(activity))

        containerColorPicker.setDebouncedClickListener(ColorPickerClickListener(activity))
        editCodeNumber.addTextChangedListener(CodeNumberTextWatcher(activity))

        editMemo.addTextChangedListener(MemoTextWatcher(activity))

        // ViewClickHandler here, and DeferredLinkCallback, SuggestCallback and
        // SuggestNavigatorHandler further down, take an integer beside the activity; it is passed
        // as written, and its effect is decided inside those classes.
        containerEditLink.setDebouncedClickListener(ViewClickHandler(1, activity))
        containerEditLogoImage.setDebouncedClickListener(LogoPickerClickListener(activity))
        containerEditOriginalImage1.setDebouncedClickListener(OptionListDialogClick(activity))
        containerEditOriginalImage2.setDebouncedClickListener(SecondOptionListDialogClick(activity))

        // The clicked view is forwarded to the geofence handler on DetailActivity.
        containerEditLocation.setDebouncedClickListener { activity.onGeofenceClick(it) }

        icLocationDelete.setDebouncedClickListener(LocationInputClickAction(activity))

        containerExpiredDate.setDebouncedClickListener(DatePickerDialogClick(activity))
        txtSuggest.setDebouncedClickListener(SuggestCardClickAction(activity))
        imgScanner.setDebouncedClickListener(DetailActionClickListener(activity))
        editCodeType.setDebouncedClickListener(BarcodeFormatPickerClickListener(activity))
        editQrType.setDebouncedClickListener(QrTypeClickListener(activity))
        icLogoImageDelete.setDebouncedClickListener(DeferredLinkCallback(activity, 1))
        icLinkDelete.setDebouncedClickListener(AppLinkInputClickListener(activity))
        icCategoryDelete.setDebouncedClickListener(CategoryClickAction(activity))
        icExpiredDateDelete.setDebouncedClickListener(ExpiredDateClickAction(activity))
        icOriginalImageDelete1.setDebouncedClickListener(SuggestCallback(activity, 2))
        icOriginalImageDelete2.setDebouncedClickListener(SuggestNavigatorHandler(activity, 1))
        editCategoryImage.setDebouncedClickListener(CategoryImageClickListener(activity))

        // A TextWatcher's callbacks receive the text, not the view, so this one shared instance
        // sees edits from all four top boarding fields without being told which field changed.
        val boardingPassWatcher1 = BoardingPassTextWatcher1(activity)
        boardingTopKey1.addTextChangedListener(boardingPassWatcher1)
        boardingTopValue1.addTextChangedListener(boardingPassWatcher1)
        boardingTopKey2.addTextChangedListener(boardingPassWatcher1)
        boardingTopValue2.addTextChangedListener(boardingPassWatcher1)

        // Six bottom key/value pairs, twelve fields in all, feed this second shared watcher.
        val boardingPassWatcher2 = BoardingPassTextWatcher2(activity)
        boardingBottomKey1.addTextChangedListener(boardingPassWatcher2)
        boardingBottomValue1.addTextChangedListener(boardingPassWatcher2)
        boardingBottomKey2.addTextChangedListener(boardingPassWatcher2)
        boardingBottomValue2.addTextChangedListener(boardingPassWatcher2)
        boardingBottomKey3.addTextChangedListener(boardingPassWatcher2)
        boardingBottomValue3.addTextChangedListener(boardingPassWatcher2)
        boardingBottomKey4.addTextChangedListener(boardingPassWatcher2)
        boardingBottomValue4.addTextChangedListener(boardingPassWatcher2)
        boardingBottomKey5.addTextChangedListener(boardingPassWatcher2)
        boardingBottomValue5.addTextChangedListener(boardingPassWatcher2)
        boardingBottomKey6.addTextChangedListener(boardingPassWatcher2)
        boardingBottomValue6.addTextChangedListener(boardingPassWatcher2)

        // The three extend key/value pairs share their own watcher instance.
        val codeInputWatcher = CodeInputWatcher(activity)
        extendKey1.addTextChangedListener(codeInputWatcher)
        extendValue1.addTextChangedListener(codeInputWatcher)
        extendKey2.addTextChangedListener(codeInputWatcher)
        extendValue2.addTextChangedListener(codeInputWatcher)
        extendKey3.addTextChangedListener(codeInputWatcher)
        extendValue3.addTextChangedListener(codeInputWatcher)

        // A view holds a single focus listener, so these assignments replace any earlier one; the
        // same instance serves all three fields.
        val focusScrollListener = FocusScrollListener(activity)
        editTitle.onFocusChangeListener = focusScrollListener
        editSubTitle.onFocusChangeListener = focusScrollListener
        editCodeNumber.onFocusChangeListener = focusScrollListener
    } }
}
