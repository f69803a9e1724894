package app.detail.callbacks

import actions.CategoryImageClickListener
import actions.ColorPickerClickListener
import actions.EventCallback
import actions.QrTypeClickListener
import app.deeplink.DeferredLinkCallback
import app.suggest.SuggestCallback
import app.suggest.SuggestNavigatorHandler
import app.suggest.ViewClickHandler
import app.ui.util.setDebouncedClickListener
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * Wires the click, text and focus listeners of the detail content binding, each handler holding
 * the activity; the Unit argument lets it be passed as a (Unit) -> Unit.
 */
class DetailViewBinder(val activity: DetailActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) { activity.contentBinding.run {
        containerCategory.setDebouncedClickListener(LoadCategoryClickListener(activity))
        editTitle.addTextChangedListener(TitleTextWatcher(activity))
        editSubTitle.addTextChangedListener(SubTitleTextWatcher(activity))

        containerColorPicker.setDebouncedClickListener(ColorPickerClickListener(activity, 1))
        editCodeNumber.addTextChangedListener(CodeNumberTextWatcher(activity))

        editMemo.addTextChangedListener(MemoTextWatcher(activity))

        containerEditLink.setDebouncedClickListener(ViewClickHandler(activity, 1))
        containerEditLogoImage.setDebouncedClickListener(EventCallback(activity, 1))
        containerEditOriginalImage1.setDebouncedClickListener(OptionListDialogClick(activity))
        containerEditOriginalImage2.setDebouncedClickListener(SecondImageClickListener(activity))

        // The clicked view is forwarded to the static geofence handler on DetailActivity.
        containerEditLocation.setDebouncedClickListener { DetailActivity.onGeofenceClick(activity, it) }

        icLocationDelete.setDebouncedClickListener(LocationInputClickAction(activity))

        containerExpiredDate.setDebouncedClickListener(DatePickerDialogClick(activity))
        txtSuggest.setDebouncedClickListener(SuggestCardClickAction(activity))
        imgScanner.setDebouncedClickListener(DetailActionClickListener(activity))
        editCodeType.setDebouncedClickListener(BarcodeFormatPickerClickListener(activity))
        editQrType.setDebouncedClickListener(QrTypeClickListener(activity, 1))
        icLogoImageDelete.setDebouncedClickListener(DeferredLinkCallback(activity, 1))
        icLinkDelete.setDebouncedClickListener(AppLinkInputClickListener(activity))
        icCategoryDelete.setDebouncedClickListener(CategoryClickAction(activity))
        icExpiredDateDelete.setDebouncedClickListener(ExpiredDateClickAction(activity))
        icOriginalImageDelete1.setDebouncedClickListener(SuggestCallback(activity, 2))
        icOriginalImageDelete2.setDebouncedClickListener(SuggestNavigatorHandler(activity, 1))
        editCategoryImage.setDebouncedClickListener(CategoryImageClickListener(activity, 1))

        // One watcher instance serves all four boarding-pass fields, so an edit in any of them
        // takes the same path.
        val boardingPassWatcher1 = BoardingPassTextWatcher1(activity)
        editBoardingPass1.addTextChangedListener(boardingPassWatcher1)
        editBoardingPass2.addTextChangedListener(boardingPassWatcher1)
        editBoardingPass3.addTextChangedListener(boardingPassWatcher1)
        editBoardingPass4.addTextChangedListener(boardingPassWatcher1)

        // The twelve boarding-pass detail fields likewise share a single watcher.
        val boardingPassWatcher2 = BoardingPassTextWatcher2(activity)
        editBoardingPassDetail1.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail2.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail3.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail4.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail5.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail6.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail7.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail8.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail9.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail10.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail11.addTextChangedListener(boardingPassWatcher2)
        editBoardingPassDetail12.addTextChangedListener(boardingPassWatcher2)

        // The six code-input fields share one watcher. Their registration order does not change
        // dispatch, since each field keeps its own watcher list.
        val codeInputWatcher = CodeInputWatcher(activity)
        editCodeInput1.addTextChangedListener(codeInputWatcher)
        editCodeInput4.addTextChangedListener(codeInputWatcher)
        editCodeInput2.addTextChangedListener(codeInputWatcher)
        editCodeInput5.addTextChangedListener(codeInputWatcher)
        editCodeInput3.addTextChangedListener(codeInputWatcher)
        editCodeInput6.addTextChangedListener(codeInputWatcher)

        // Title, subtitle and code number also have their own text watchers above; this focus
        // listener is shared by all three.
        val focusScrollListener = FocusScrollListener(activity)
        editTitle.onFocusChangeListener = focusScrollListener
        editSubTitle.onFocusChangeListener = focusScrollListener
        editCodeNumber.onFocusChangeListener = focusScrollListener
    } }
}
