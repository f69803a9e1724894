/*
 * Applies each CodeInputViewModel edit state to the detail activity's form: most states copy one
 * value into its view and show or hide that field's delete icon, while a few show dialogs, give
 * feedback or end the screen. The activity holds the shared state: isNewCode, cleared by UpdateId,
 * decides what Saved does, and the category text view's tag, written by CategoryUpdate, is what
 * CategoryPickerObserver reads to pre-select a row. Each emission is handled on its own with
 * nothing kept between calls, so every view shows whatever the latest state of its kind wrote.
 */
package app.detail.callbacks

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.view.HapticFeedbackConstants
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils.blendARGB
import androidx.lifecycle.Observer
import app.deeplink.DialogActionHandler
import app.deeplink.DocumentResultHandler
import app.ui.util.gone
import app.ui.util.performHaptic
import app.ui.util.transportIconRes
import app.ui.util.visible
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.AppLinkUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.CardBackgroundUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.CategoryUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.CodeNumberUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.CodeTypeUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.EmptyToast
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.ExpireDateUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.ExtendBoardingPassTypeBottom
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.ExtendBoardingPassTypeTop
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.ExtendCreditCard
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.ExtendGeneric
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.LocationUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.LogoImageUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.MemoUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.OriginImage1Update
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.OriginImage2Update
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.QRTypeUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.SaveDialog
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.Saved
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.SubTitleUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.SuggestBackgroundDialog
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.TitleUpdate
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.UpdateId
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState.WalletTypeUpdate
import com.calsatec.onewallet.ui.appwidget.CodeAppWidgetProvider
import com.calsatec.onewallet.ui.detail.DetailActivity
import java.io.File

/**
 * CodeInputViewModel UI状态观察者
 */
class EditUiStateObserver(
    private val activity: DetailActivity
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Unchecked cast: any other type throws ClassCastException; because the when below is a
        // statement, a state type not listed is silently ignored.
        val uiState = t as CodeInputViewModel.EditUIState
        with(activity) {
            when (uiState) {
                is UpdateId -> {
                    // Only ever sets the flag to false: an id of 0 or more marks an existing code,
                    // while a negative id leaves isNewCode as it was, so nothing here turns an
                    // existing code back into a new one.
                    if (uiState.id >= 0) isNewCode = false
                }
                is LocationUpdate -> {
                    // Three cases: no location clears the field and hides delete; a location
                    // without address shows the raw coordinates joined by a comma, e.g. 35.6 and
                    // 139.7 give "35.6,139.7"; otherwise the address text is shown.
                    if (uiState.location == null) {
                        contentBinding.editLocation.setText("")
                        contentBinding.icLocationDelete.gone()
                    } else if (uiState.address.isNullOrEmpty()) {
                        contentBinding.editLocation.setText("${uiState.location!!.latitude},${uiState.location!!.longitude}")
                        contentBinding.icLocationDelete.visible()
                    } else {
                        contentBinding.editLocation.setText(uiState.address)
                        contentBinding.icLocationDelete.visible()
                    }
                }
                is WalletTypeUpdate -> {
                    // Type 1 shows the boarding-pass block and hides the generic one; 2 and every
                    // other value do the reverse, so exactly one of the two blocks is visible
                    // after any update.
                    when (uiState.type) {
                        1 -> {
                            contentBinding.editContainerExpandBoardingPass.visible()
                            contentBinding.editContainerExpandGeneric.gone()
                        }
                        2 -> {
                            contentBinding.editContainerExpandGeneric.visible()
                            contentBinding.editContainerExpandBoardingPass.gone()
                        }
                        else -> {
                            contentBinding.editContainerExpandGeneric.visible()
                            contentBinding.editContainerExpandBoardingPass.gone()
                        }
                    }
                }
                is ExtendCreditCard -> {
                    // Credit-card and generic states fill the same three key/value pairs; only the
                    // order of the writes differs, and the result on screen is the same.
                    contentBinding.extendKey1.setText(uiState.k1)
                    contentBinding.extendKey2.setText(uiState.k2)
                    contentBinding.extendKey3.setText(uiState.k3)
                    contentBinding.extendValue1.setText(uiState.v1)
                    contentBinding.extendValue2.setText(uiState.v2)
                    contentBinding.extendValue3.setText(uiState.v3)
                }
                is ExtendGeneric -> {
                    contentBinding.extendValue1.setText(uiState.v1)
                    contentBinding.extendValue2.setText(uiState.v2)
                    contentBinding.extendValue3.setText(uiState.v3)
                    contentBinding.extendKey1.setText(uiState.k1)
                    contentBinding.extendKey2.setText(uiState.k2)
                    contentBinding.extendKey3.setText(uiState.k3)
                }
                is ExtendBoardingPassTypeBottom -> {
                    // Bottom part of a boarding pass: six key/value rows, each key written just
                    // before its value.
                    contentBinding.boardingBottomKey1.setText(uiState.k1)
                    contentBinding.boardingBottomValue1.setText(uiState.v1)
                    contentBinding.boardingBottomKey2.setText(uiState.k2)
                    contentBinding.boardingBottomValue2.setText(uiState.v2)
                    contentBinding.boardingBottomKey3.setText(uiState.k3)
                    contentBinding.boardingBottomValue3.setText(uiState.v3)
                    contentBinding.boardingBottomKey4.setText(uiState.k4)
                    contentBinding.boardingBottomValue4.setText(uiState.v4)
                    contentBinding.boardingBottomKey5.setText(uiState.k5)
                    contentBinding.boardingBottomValue5.setText(uiState.v5)
                    contentBinding.boardingBottomKey6.setText(uiState.k6)
                    contentBinding.boardingBottomValue6.setText(uiState.v6)
                }
                is ExtendBoardingPassTypeTop -> {
                    contentBinding.boardingTopKey1.setText(uiState.k1)
                    contentBinding.boardingTopValue1.setText(uiState.v1)
                    contentBinding.boardingTopKey2.setText(uiState.k2)
                    contentBinding.boardingTopValue2.setText(uiState.v2)
                    // The icon comes from transportIconRes; the raw transit type is also kept in
                    // the view's tag, since the drawn image alone does not carry the type.
                    contentBinding.boardingTransitType.setImageResource(transportIconRes(uiState.transitType))
                    contentBinding.boardingTransitType.tag = uiState.transitType
                }
                is OriginImage1Update -> {
                    // An empty URL clears the bitmap before hiding the view, so no earlier image
                    // remains if the view is shown again. A value starting with "http" is loaded
                    // as a remote URL, anything else as a local file path, and
                    // DiskCacheStrategy.ALL caches both the fetched data and the decoded result.
                    if (uiState.code.ImageUrl.isEmpty()) {
                        contentBinding.editImageOriginal1.setImageBitmap(null)
                        contentBinding.editImageOriginal1.gone()
                        contentBinding.icOriginalImageDelete1.gone()
                    } else {
                        if (uiState.code.ImageUrl.startsWith("http")) {
                            Glide.with(contentBinding.editImageOriginal1).asBitmap()
                                .load(uiState.code.ImageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(contentBinding.editImageOriginal1)
                        } else {
                            Glide.with(contentBinding.editImageOriginal1).asBitmap()
                                .load(File(uiState.code.ImageUrl))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(contentBinding.editImageOriginal1)
                        }
                        contentBinding.editImageOriginal1.visible()
                        contentBinding.icOriginalImageDelete1.visible()
                    }
                }
                is OriginImage2Update -> {
                    // Same handling as the first image, applied to the second image view and its
                    // delete icon.
                    if (uiState.code.Image2Url.isEmpty()) {
                        contentBinding.editImageOriginal2.setImageBitmap(null)
                        contentBinding.editImageOriginal2.gone()
                        contentBinding.icOriginalImageDelete2.gone()
                    } else {
                        if (uiState.code.Image2Url.startsWith("http")) {
                            Glide.with(contentBinding.editImageOriginal2).asBitmap()
                                .load(uiState.code.Image2Url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(contentBinding.editImageOriginal2)
                        } else {
                            Glide.with(contentBinding.editImageOriginal1).asBitmap()
                                .load(File(uiState.code.Image2Url))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(contentBinding.editImageOriginal2)
                        }
                        contentBinding.editImageOriginal2.visible()
                        contentBinding.icOriginalImageDelete2.visible()
                    }
                }
                is Saved -> {
                    // New code: the caller gets RESULT_OK with is_finish set to true; when an
                    // interstitial ad is loaded it is shown, and only when there is none does the
                    // activity finish here.
                    if (isNewCode) {
                        val intent = Intent()
                        intent.putExtra("is_finish", true)
                        setResult(Activity.RESULT_OK, intent)
                        interstitialAd?.let {
                            it.show(this)
                        } ?: finish()
                    } else {
                        // Existing code: gathers the ids of every placed widget of this provider,
                        // possibly none, and broadcasts an update for them so widgets pick up the
                        // saved data before the screen closes.
                        val widgetIds = AppWidgetManager.getInstance(applicationContext)
                            .getAppWidgetIds(ComponentName(applicationContext, CodeAppWidgetProvider::class.java))
                        // Named for the provider: from Android 8 an implicit broadcast reaches no
                        // receiver declared in the manifest.
                        val intent = Intent(applicationContext, CodeAppWidgetProvider::class.java)
                        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
                        applicationContext.sendBroadcast(intent)
                        finish()
                    }
                }
                is EmptyToast -> {
                    // Reject haptic on the card together with a short toast tells the user a
                    // required value is empty.
                    performHaptic(HapticFeedbackConstants.REJECT, binding.cardView)
                    Toast.makeText(applicationContext, R.string.empty_toast, Toast.LENGTH_SHORT).show()
                }
                is TitleUpdate -> contentBinding.editTitle.setText(uiState.title)
                is SubTitleUpdate -> contentBinding.editSubTitle.setText(uiState.subTitle)
                is AppLinkUpdate -> {
                    // An empty link clears the field and hides its delete icon; any other value is
                    // shown with the icon visible.
                    if (uiState.title.isEmpty()) {
                        contentBinding.editAppLink.setText("")
                        contentBinding.icLinkDelete.gone()
                    } else {
                        contentBinding.editAppLink.setText(uiState.title)
                        contentBinding.icLinkDelete.visible()
                    }
                }
                is CategoryUpdate -> {
                    // The tag holds the chosen category or null when empty, which is the value the
                    // category picker compares names against; the text is written after the tag in
                    // both cases.
                    if (uiState.category.isEmpty()) {
                        contentBinding.icCategoryDelete.gone()
                        contentBinding.textCategory.tag = null
                    } else {
                        contentBinding.icCategoryDelete.visible()
                        contentBinding.textCategory.tag = uiState.category
                    }
                    contentBinding.textCategory.setText(uiState.category)
                }
                is QRTypeUpdate -> contentBinding.editQrType.setText(uiState.title.replace("_", " "))
                is CodeTypeUpdate -> contentBinding.editCodeType.setText(uiState.title.replace("_", " "))
                is CodeNumberUpdate -> contentBinding.editCodeNumber.setText(uiState.code.code)
                is MemoUpdate -> contentBinding.editMemo.setText(uiState.code.memo)
                is ExpireDateUpdate -> {
                    // The timestamp stays in the container's tag; the delete icon appears only for
                    // a value above 0, so 0 or a negative value means no removable expiry date.
                    contentBinding.containerExpiredDate.tag = uiState.dateTimeStamp
                    contentBinding.textExpiredDate.setText(uiState.date)
                    if (uiState.dateTimeStamp > 0) {
                        contentBinding.icExpiredDateDelete.visible()
                    } else {
                        contentBinding.icExpiredDateDelete.gone()
                    }
                }
                is CardBackgroundUpdate -> {
                    // blendARGB with ratio 0.3 takes 70% of the card color and 30% of the base
                    // color per channel, truncating each result; e.g. red 0xFFFF0000 against a
                    // white base gives 0xFFFF4C4C. Every field icon gets this softer tint, while
                    // the chip below shows the unblended card color.
                    val baseColor = ContextCompat.getColor(activity, R.color.background)
                    val blended = blendARGB(uiState.code.backgroundColor, baseColor, 0.3f)
                    with(contentBinding) {
                        icCategory.setColorFilter(blended)
                        icCode.setColorFilter(blended)
                        icCodeType.setColorFilter(blended)
                        icQrType.setColorFilter(blended)
                        icOriginalImage.setColorFilter(blended)
                        icLogoImage.setColorFilter(blended)
                        icMemo.setColorFilter(blended)
                        icLink.setColorFilter(blended)
                        icExpiredDate.setColorFilter(blended)
                        icSubTitle.setColorFilter(blended)
                        icTitle.setColorFilter(blended)
                        icLocation.setColorFilter(blended)
                        backgroundColorChip.setChipBackgroundColor(ColorStateList.valueOf(uiState.code.backgroundColor))
                    }
                }
                is LogoImageUpdate -> {
                    // A non-empty logo URL shows the update hint and the delete icon; an empty one
                    // clears the text and hides the icon.
                    if (uiState.logoUrl.isNotEmpty()) {
                        contentBinding.icLogoImageDelete.visible()
                        contentBinding.editLogo.text = getString(R.string.update_logo_hint)
                    } else {
                        contentBinding.icLogoImageDelete.gone()
                        contentBinding.editLogo.text = ""
                    }
                }
                is SaveDialog -> {
                    // Reject haptic precedes a bottom-sheet prompt; the positive button goes to
                    // DialogActionHandler with 1 and the negative to DetailDialogCallback, and
                    // this@with ties the sheet to the activity's lifecycle.
                    performHaptic(HapticFeedbackConstants.REJECT, binding.cardView)
                    MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                        lifecycleOwner(this@with)
                        title(R.string.save_dialog_title)
                        message(R.string.save_dialog_msg)
                        positiveButton(R.string.save_dialog_button_yes, click = DialogActionHandler(activity, 1))
                        negativeButton(R.string.save_dialog_button_no, click = DetailDialogCallback(activity))
                        show()
                    }
                }
                is SuggestBackgroundDialog -> {
                    // The positive button hands this state itself to DocumentResultHandler with 1;
                    // the negative button has no handler, so it only closes the sheet.
                    MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                        lifecycleOwner(this@with)
                        title(R.string.suggest_background_color)
                        message(R.string.suggest_background_color_message)
                        positiveButton(
                            R.string.save_dialog_button_yes,
                            click = DocumentResultHandler(activity, uiState, 1)
                        )
                        negativeButton(R.string.save_dialog_button_no)
                        show()
                    }
                }
            }
        }
    }
}
