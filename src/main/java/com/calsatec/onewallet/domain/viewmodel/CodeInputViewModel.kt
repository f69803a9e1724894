/*
 * Backs a screen that shows one stored code as a card preview and lets the user edit it. Every
 * change becomes a LiveData event for the card view, the edit form or navigation. Three Code
 * objects hold the state: originCode is the baseline set by initCode, headerCode is what the card
 * shows and what the archive, favorite, rep type and delete actions write, and inputCode is the
 * working copy the input methods change. initCode must run before initCardView or initEditView,
 * and initEditView before most input methods. Extra fields live in the extend1 and extend2 JSON
 * strings, whose "type" value picks a credit card, boarding pass or generic layout.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import app.category.data.CodeBackup
import app.image.searchImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import util.CardType
import util.CardTypes
import app.ui.util.ColorUtils
import java.net.URL
import java.util.regex.Pattern

/**
 * The constructor takes the mutable LiveData holders, with SingleLiveEvent defaults, and the class
 * exposes them read-only; the first three are internal, so other code in the module can post to
 * them. Most input methods write inputCode first and then post from a coroutine on the main
 * dispatcher, because LiveData.value may only be set on the main thread. In most of them, updateUI
 * false skips the edit form event while the card event is still posted.
 */
class CodeInputViewModel(
    internal val _updateEditUI: MutableLiveData<EditUIState> = SingleLiveEvent(),
    internal val _updateCardUI: MutableLiveData<CardUIState> = SingleLiveEvent(),
    internal val _navigation: MutableLiveData<Navigation> = SingleLiveEvent(),
    private val _initEditView: MutableLiveData<Unit> = SingleLiveEvent()
) : ViewModel() {

    val updateEditUI: LiveData<EditUIState> = _updateEditUI
    val updateCardUI: LiveData<CardUIState> = _updateCardUI
    val navigation: LiveData<Navigation> = _navigation
    /**
     * Fires only when initEditView is called with readyCallbackEvent true, after the form states
     * and before the app link lookup.
     */
    val initEditView: LiveData<Unit> = _initEditView

    /**
     * One CodeBackup per view model; every read and write below calls it from a Dispatchers.IO
     * coroutine.
     */
    internal val codeRepository = CodeBackup()

    /**
     * Baseline the other two codes start from. It is set by initCode, replaced by saves, header
     * writes and location updates, and compared with inputCode in checkSave. Reading it before
     * initCode throws UninitializedPropertyAccessException.
     */
    lateinit var originCode: Code
    /**
     * Starts as an empty Code(), so the id == null test in initEditView treats the code as new
     * until initCardView or a save replaces it.
     */
    var headerCode: Code = Code()
    /**
     * Created by initEditView. Most input methods read it with no initialization check, so they
     * need an edit session first; checkSave and inputLocation test it instead.
     */
    lateinit var inputCode: Code

    /**
     * Fetches a logo for the current title when none is set, or whenever forced is true. A failed
     * search ends the coroutine quietly. Otherwise the first result goes to inputImageUrl with
     * color suggestion on and the dialog off, so the logo's dominant color becomes the background
     * directly.
     */
    fun autoLogoImageSuggest(forced: Boolean = false) {
        if ((inputCode.title.isNotEmpty() && inputCode.logoUrl.isEmpty()) || forced) {
            viewModelScope.launch(Dispatchers.IO) {
                val images = try {
                    searchImages(inputCode.title)
                } catch (ignored: Exception) {
                    return@launch
                }

                try {
                    // An empty result list leaves the logo unchanged.
                    if (images.isNotEmpty()) {
                        inputImageUrl(images[0], true, true, false)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Archives by setting deleted to 1 on headerCode and writing it. ArchiveSucceed is posted from
     * a nested main-thread coroutine only after updateCode returns. inputCode and originCode keep
     * their old deleted value.
     */
    fun archive() {
        viewModelScope.launch(Dispatchers.IO) {
            headerCode.deleted = 1
            codeRepository.updateCode(headerCode)

            viewModelScope.launch(Dispatchers.Main.immediate) {
                _navigation.value = Navigation.ArchiveSucceed()
            }
        }
    }

    /**
     * Decides how to leave the edit screen: a SaveDialog when Code.same reports a difference
     * between inputCode and originCode, otherwise Finish.
     */
    fun checkSave() {
        // When initEditView never ran there is nothing to compare, so the screen simply finishes.
        if (::inputCode.isInitialized) {
            if (inputCode.same(originCode).not()) {
                _updateEditUI.value = EditUIState.SaveDialog()
            } else {
                _navigation.value = Navigation.Finish()
            }
        } else {
            _navigation.value = Navigation.Finish()
        }
    }

    /**
     * Posts a CloneCode event with a copy of headerCode whose id is cleared. If that copy later
     * reaches save as inputCode, the id == null test sends it to insertDb instead of updating this
     * record.
     */
    fun cloneAfterNew() {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            headerCode.copy().apply {
                this.id = null
                _navigation.value = Navigation.CloneCode(this)
            }
        }
    }

    /**
     * Removes headerCode from the repository, then posts Finish on the main thread once the delete
     * has returned.
     */
    fun delete() {
        viewModelScope.launch(Dispatchers.IO) {
            codeRepository.deleteCode(headerCode)
            viewModelScope.launch(Dispatchers.Main.immediate) {
                _navigation.value = Navigation.Finish()
            }
        }
    }

    /**
     * Hands the card's current headerCode to the info detail screen.
     */
    fun goInfoDetail() {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            _navigation.value = Navigation.GoInfoDetail(headerCode)
        }
    }

    /**
     * Rebuilds headerCode from originCode. When updateUI is true it replays the card state in a
     * fixed order: InitCodeView, then each field, the text color, the extend layouts, the card
     * type request, InitedCodeView and finally the app link. CardTypeUpdate is posted by
     * updateCardType from its own coroutine, so it can arrive after InitedCodeView. Passing false
     * resets headerCode without posting any event.
     */
    fun initCardView(updateUI: Boolean = true) {
        headerCode = originCode.copy()
        if (updateUI) {
            // Dispatchers.Main, not immediate, queues these posts to a later main-thread pass even
            // when the caller is already on the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                _updateCardUI.value = CardUIState.InitCodeView(headerCode)
                _updateCardUI.value = CardUIState.CardBackgroundUpdate(headerCode)
                _updateCardUI.value = CardUIState.CodeNumberUpdate(headerCode)
                _updateCardUI.value = CardUIState.CodeTypeUpdate(headerCode)
                _updateCardUI.value = CardUIState.QRTypeUpdate(headerCode)
                _updateCardUI.value = CardUIState.WalletTypeUpdate(headerCode.walletType)
                _updateCardUI.value = CardUIState.SubTitleUpdate(headerCode.subtitle)
                _updateCardUI.value = CardUIState.TitleUpdate(headerCode.title)
                _updateCardUI.value = CardUIState.CategoryUpdate(headerCode.category)
                _updateCardUI.value = CardUIState.InfoIconUpdate(headerCode.hasInfo())
                _updateCardUI.value = CardUIState.LogoImageUpdate(headerCode.logoUrl)
                _updateCardUI.value = CardUIState.ExpireDateUpdate(headerCode.dDay)
                _updateCardUI.value =
                    CardUIState.FavoriteIconUpdate(
                        headerCode.deleted == 0,
                        headerCode.favorite == 1
                    )

                // card text color.
                if (ColorUtils.isDarkColor(headerCode.backgroundColor).not()) {
                    // Only a light background posts a text color event here (false); a dark
                    // background posts none from this method.
                    _updateCardUI.value = CardUIState.TextColorUpdate(false)
                }

                // update extend views
                if (headerCode.extend1.isNotEmpty()) {
                    // A malformed extend1 string makes the JSONObject constructor throw
                    // JSONException, which nothing in this coroutine catches.
                    val extendJson = JSONObject(headerCode.extend1)
                    // A missing "type" key reads as 1, so such JSON is shown as a boarding pass.
                    // inputExtendGeneric writes 2 for credit cards and 0 for the generic layout.
                    when (extendJson.optInt("type", 1)) {
                        2 -> {
                            // credit card
                            val name = extendJson.optString("name")
                            val validDate = extendJson.optString("valid_date")
                            val cvc = extendJson.optString("cvc")

                            val validDateLabel = AppApplication.INSTANCE.getString(R.string.valid_date)
                            val cvcLabel = AppApplication.INSTANCE.getString(R.string.cvc)
                            val cardHolderLabel = AppApplication.INSTANCE.getString(R.string.card_holder)
                            // Each label is blank when its value is empty; optString returns ""
                            // for a missing key, so only emptiness matters. For example, a stored
                            // cvc with no valid_date gives k1 = "" and k2 = the cvc label. The
                            // card number fills topValue.
                            _updateCardUI.value =
                                CardUIState.ExtendCreditCard(
                                    topKey = "",
                                    topValue = headerCode.code,
                                    k1 = if (validDate.isNullOrEmpty()) "" else validDateLabel,
                                    v1 = validDate,
                                    k2 = if (cvc.isNullOrEmpty()) "" else cvcLabel,
                                    v2 = cvc,
                                    k3 = if (name.isNullOrEmpty()) "" else cardHolderLabel,
                                    v3 = name
                                )
                        }
                        // transit_type falls back to "generic" here, while initEditView reads it
                        // with no fallback and gets "" for a missing key.
                        1 -> {
                            // boarding pass
                            _updateCardUI.value =
                                CardUIState.ExtendBoardingPass1(
                                    extendJson.optString("key1"),
                                    extendJson.optString("value1"),
                                    extendJson.optString("key2"),
                                    extendJson.optString("value2"),
                                    extendJson.optString("transit_type", "generic")
                                )
                        }
                        else -> {
                            // Any other type, including the 0 written by inputExtendGeneric, shows
                            // three key/value pairs plus the strip_image string.
                            _updateCardUI.value =
                                CardUIState.ExtendGeneric(
                                    extendJson.optString("key1"),
                                    extendJson.optString("value1"),
                                    extendJson.optString("key2"),
                                    extendJson.optString("value2"),
                                    extendJson.optString("key3"),
                                    extendJson.optString("value3"),
                                    extendJson.optString("strip_image")
                                )
                        }
                    }
                }

                if (headerCode.extend2.isNotEmpty()) {
                    val extendJson = JSONObject(headerCode.extend2)
                    // extend2 holds the lower boarding pass block. Only type 1 is handled, so any
                    // other type posts nothing for it.
                    when (extendJson.optInt("type", 1)) {
                        1 -> {
                            // 좌석
                            _updateCardUI.value =
                                CardUIState.ExtendBoardingPass2(
                                    extendJson.optString("key1"),
                                    extendJson.optString("value1"),
                                    extendJson.optString("key2"),
                                    extendJson.optString("value2"),
                                    extendJson.optString("key3"),
                                    extendJson.optString("value3"),
                                    extendJson.optString("key4"),
                                    extendJson.optString("value4"),
                                    extendJson.optString("key5"),
                                    extendJson.optString("value5"),
                                    extendJson.optString("key6"),
                                    extendJson.optString("value6")
                                )
                        }
                    }
                }

                // Uses headerCode by default and does nothing unless the wallet type is a card.
                updateCardType()
                _updateCardUI.value = CardUIState.InitedCodeView(headerCode)

                headerCode.link.let { pkgName ->
                    val drawable = withContext(Dispatchers.IO) {
                        // getApplicationIcon throws for an unknown or empty package name, and
                        // runCatching turns that into a null icon. AppLinkUpdate is posted either
                        // way, together with the background's darkness.
                        runCatching {
                            AppApplication.INSTANCE.applicationContext.packageManager.getApplicationIcon(pkgName)
                        }.getOrNull()
                    }
                    _updateCardUI.value =
                        CardUIState.AppLinkUpdate(
                            pkgName,
                            drawable,
                            ColorUtils.isDarkColor(headerCode.backgroundColor)
                        )
                }
            }
        }
    }

    /**
     * Sets the baseline for both views; initCardView and initEditView copy from originCode, so
     * this call must come first.
     */
    fun initCode(code: Code) {
        originCode = code.copy()
    }

    /**
     * Starts an edit session: inputCode becomes a copy of originCode, then every form field is
     * replayed from it on the main thread. When headerCode has no id, an empty extend template for
     * the wallet type is posted first. A non-empty stored extend1 or extend2 is posted after that
     * template.
     */
    fun initEditView(readyCallbackEvent: Boolean = false) {
        inputCode = originCode.copy()

        viewModelScope.launch(Dispatchers.Main) {
            // update edit page ui
            _updateEditUI.value = EditUIState.MemoUpdate(inputCode)
            _updateEditUI.value = EditUIState.CardBackgroundUpdate(inputCode)
            _updateEditUI.value = EditUIState.CodeNumberUpdate(inputCode)
            _updateEditUI.value = EditUIState.OriginImage1Update(inputCode)
            _updateEditUI.value = EditUIState.OriginImage2Update(inputCode)
            _updateEditUI.value = EditUIState.WalletTypeUpdate(inputCode.walletType)
            _updateEditUI.value = EditUIState.CodeTypeUpdate(inputCode.codeType)
            _updateEditUI.value = EditUIState.QRTypeUpdate(inputCode.qrType)
            _updateEditUI.value = EditUIState.TitleUpdate(inputCode.title)
            _updateEditUI.value = EditUIState.SubTitleUpdate(inputCode.subtitle)
            _updateEditUI.value = EditUIState.CategoryUpdate(inputCode.category)
            _updateEditUI.value = EditUIState.LogoImageUpdate(inputCode.logoUrl)
            // The form gets both the formatted text and the raw timestamp, while the card's
            // ExpireDateUpdate takes only the text.
            _updateEditUI.value =
                EditUIState.ExpireDateUpdate(inputCode.formatExpiredData(), inputCode.expiredDate)
            // headerCode.id, not inputCode.id, decides whether the empty template is shown.
            if (headerCode.id == null) {
                when (headerCode.walletType) {
                    // Resource labels with empty values, in valid date, cvc, card holder order.
                    // inputExtendGeneric stores values in the same order as v1, v2 and v3.
                    Code.WALLET_TYPE_CARD -> _updateEditUI.value = EditUIState.ExtendCreditCard(
                        AppApplication.INSTANCE.getString(R.string.valid_date),
                        "",
                        AppApplication.INSTANCE.getString(R.string.cvc),
                        "",
                        AppApplication.INSTANCE.getString(R.string.card_holder),
                        ""
                    )
                    // A boarding pass gets the six companion labels with empty values.
                    Code.WALLET_TYPE_BOARDING_PASS -> _updateEditUI.value =
                        EditUIState.ExtendBoardingPassTypeBottom(
                            FIELD1_FLIGHT, "", FIELD2_GATE, "", FIELD3_SEAT, "",
                            FIELD4_DATE, "", FIELD5_CLASS, "", FIELD6_PASSENGER, ""
                        )
                    else -> _updateEditUI.value =
                        EditUIState.ExtendGeneric("", "", "", "", "", "")
                }
            }

            if (inputCode.extend1.isNotEmpty()) {
                val extendJson = JSONObject(inputCode.extend1)

                // Same type dispatch as initCardView, with a missing type read as 1.
                when (extendJson.optInt("type", 1)) {
                    2 -> {
                        // credit card
                        _updateEditUI.value = EditUIState.ExtendCreditCard(
                            AppApplication.INSTANCE.getString(R.string.valid_date),
                            extendJson.optString("valid_date"),
                            AppApplication.INSTANCE.getString(R.string.cvc),
                            extendJson.optString("cvc"),
                            AppApplication.INSTANCE.getString(R.string.card_holder),
                            extendJson.optString("name")
                        )
                    }
                    // No fallback for transit_type here: a missing key yields "", unlike the
                    // "generic" default in initCardView.
                    1 -> {
                        // boarding pass
                        _updateEditUI.value = EditUIState.ExtendBoardingPassTypeTop(
                            extendJson.optString("key1"),
                            extendJson.optString("value1"),
                            extendJson.optString("key2"),
                            extendJson.optString("value2"),
                            extendJson.optString("transit_type")
                        )
                    }
                    else -> {
                        // The form state has no image field, so strip_image is read back only by
                        // the card view.
                        _updateEditUI.value = EditUIState.ExtendGeneric(
                            extendJson.optString("key1"),
                            extendJson.optString("value1"),
                            extendJson.optString("key2"),
                            extendJson.optString("value2"),
                            extendJson.optString("key3"),
                            extendJson.optString("value3")
                        )
                    }
                }
            }

            if (inputCode.extend2.isNotEmpty()) {
                val extendJson = JSONObject(inputCode.extend2)
                when (extendJson.optInt("type", 1)) {
                    1 -> {
                        // 좌석
                        _updateEditUI.value =
                            EditUIState.ExtendBoardingPassTypeBottom(
                                extendJson.optString("key1"),
                                extendJson.optString("value1"),
                                extendJson.optString("key2"),
                                extendJson.optString("value2"),
                                extendJson.optString("key3"),
                                extendJson.optString("value3"),
                                extendJson.optString("key4"),
                                extendJson.optString("value4"),
                                extendJson.optString("key5"),
                                extendJson.optString("value5"),
                                extendJson.optString("key6"),
                                extendJson.optString("value6")

                            )
                    }
                }
            }

            // update geofence info.
            inputCode.location?.let {
                // The pair's first value is passed as the LatLng and its second as the address.
                _updateEditUI.value = EditUIState.LocationUpdate(it.first, it.second)
            }

            // Posted after all synchronous form events but before the app label lookup, so it does
            // not wait for the link to resolve.
            if (readyCallbackEvent) {
                _initEditView.value = Unit
            }

            // An uninstalled or empty package makes getApplicationInfo throw; the catch drops the
            // error and no AppLinkUpdate is posted.
            try {
                withContext(Dispatchers.IO) {
                    val pm = AppApplication.INSTANCE.applicationContext.packageManager
                    val info = pm.getApplicationInfo(inputCode.link, 0)
                    Pair(pm.getApplicationLabel(info).toString(), pm.getApplicationIcon(info))
                }.apply {
                    _updateEditUI.value = EditUIState.AppLinkUpdate(first, second)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Stores the package name and updates both views. An empty name clears the link at once,
     * posting directly without a coroutine. Otherwise the label and icon are looked up, with "Not
     * Installed" and a null icon as fallbacks. The edit form gets the label while the card gets
     * the package name itself, so a package that is not on the device is still stored.
     */
    fun inputAppLink(packageName: String) {
        inputCode.link = packageName
        if (packageName.isEmpty()) {
            _updateEditUI.value = EditUIState.AppLinkUpdate("", null)
            _updateCardUI.value =
                CardUIState.AppLinkUpdate("", null, ColorUtils.isDarkColor(inputCode.backgroundColor))
        } else {
            // viewModelScope's default dispatcher is Dispatchers.Main.immediate, so the
            // PackageManager calls below run on the main thread.
            viewModelScope.launch {
                try {
                    val pm = AppApplication.INSTANCE.applicationContext.packageManager
                    // The label and the icon are looked up separately, so a failure in one still
                    // lets the other through.
                    val label = try {
                        val applicationInfo = pm.getApplicationInfo(packageName, 0)
                        pm.getApplicationLabel(applicationInfo).toString()
                    } catch (ignored: Throwable) {
                        "Not Installed"
                    }

                    val drawable = try {
                        pm.getApplicationIcon(packageName)
                    } catch (ignored: Throwable) {
                        null
                    }

                    _updateEditUI.value = EditUIState.AppLinkUpdate(label, drawable)
                    _updateCardUI.value =
                        CardUIState.AppLinkUpdate(packageName, drawable, ColorUtils.isDarkColor(inputCode.backgroundColor))
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * Stores the color. The form's background state is posted only when updateUI is true, while
     * the card background and text color are posted every time. The app link is posted again
     * because its isDark flag depends on the new color.
     */
    fun inputBackgroundColor(color: Int, updateUI: Boolean = true) {
        inputCode.backgroundColor = color

        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.CardBackgroundUpdate(inputCode)
            }
            _updateCardUI.value = CardUIState.CardBackgroundUpdate(inputCode)
            // card text color.
            if (ColorUtils.isDarkColor(color)) {
                _updateCardUI.value = CardUIState.TextColorUpdate(true)
            } else {
                _updateCardUI.value = CardUIState.TextColorUpdate(false)
            }

            // update app link text color
            inputCode.link.let { pkgName ->
                val drawable = withContext(Dispatchers.IO) {
                    runCatching {
                        AppApplication.INSTANCE.applicationContext.packageManager.getApplicationIcon(pkgName)
                    }.getOrNull()
                }
                _updateCardUI.value =
                    CardUIState.AppLinkUpdate(
                        pkgName,
                        drawable,
                        ColorUtils.isDarkColor(inputCode.backgroundColor)
                    )
            }
        }
    }

    /**
     * Stores the category and mirrors it to the card; the form copy is posted only when updateUI
     * is true.
     */
    fun inputCategory(category: String, updateUI: Boolean = true) {
        inputCode.category = category

        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.CategoryUpdate(inputCode.category)
            }
            _updateCardUI.value = CardUIState.CategoryUpdate(inputCode.category)
        }
    }

    /**
     * updateCardType reads inputCode, so the card type follows the number just stored.
     */
    fun inputCodeNumber(code: String, updateUI: Boolean = true) {
        inputCode.code = code

        // Main.immediate runs these posts at once on the main thread; from another thread they are
        // queued to it.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.CodeNumberUpdate(inputCode)
            }
            _updateCardUI.value = CardUIState.CodeNumberUpdate(inputCode)
        }
        updateCardType(inputCode)
    }

    /**
     * Handles a scanned code. It first stores the code like inputCodeNumber. It then tries to read
     * the code as a boarding pass and, on a match, switches the wallet type and fills both extend
     * blocks.
     */
    fun inputCodeNumberForReadCode(code: String, updateUI: Boolean = true) {
        inputCodeNumber(code, updateUI)
        // Codes containing "{" or "http" skip the boarding pass parse and keep just the number.
        if (code.contains("{") || code.contains("http")) {
            return
        }

        // The match and the extend writes run on Dispatchers.IO. The called input methods post
        // their events through their own main-thread launches.
        viewModelScope.launch(Dispatchers.IO) {
            // The pattern is anchored with ^ and $, so find() must cover the whole code. The code
            // needs two leading characters, a free run, a slash, a non-space run, a free run,
            // three non-space, three non-space, seven characters of any kind, three non-space and
            // a free tail.
            val matcher = PATTERN_IATA_CODE.matcher(code)
            if (matcher.find()) {
                // Three-letter English month names map to two-digit numbers, for example "MAR" to
                // "03"; any other group 4 text is used as it is.
                val month = when (matcher.group(4)) {
                    "JAN" -> "01"
                    "FEB" -> "02"
                    "MAR" -> "03"
                    "APR" -> "04"
                    "MAY" -> "05"
                    "JUN" -> "06"
                    "JUL" -> "07"
                    "AUG" -> "08"
                    "SEP" -> "09"
                    "OCT" -> "10"
                    "NOV" -> "11"
                    "DEC" -> "12"
                    else -> matcher.group(4)
                }

                // Group 7 fills the Flight field, group 2 the PNR, group 5 the class letter and
                // group 6 the passenger. The seat value takes group 3 as an Int, so "012" becomes
                // 12. The date reads character 3 and characters 4 and 5 of group 8: for "123456"
                // that is "4" and "56". A group 3 that is no number stays text, and a shorter group
                // 8 gives less of the date.
                matcher.apply {
                    // editUpdateUI is true so the form also gets WalletTypeUpdate; it is queued to
                    // the main thread before the extend events posted below.
                    inputWalletType(Code.WALLET_TYPE_BOARDING_PASS, true)
                    inputExtendBoardingPass1(
                        "Flight",
                        group(7),
                        "PNR",
                        group(2),
                        "generic"
                    )
                    // Gate and the sixth pair stay empty. Any group 5 text other than "A", "B",
                    // "C" or "D" gives "Economy" for the class value.
                    inputExtendBoardingPass2(
                        key1 = "Gate",
                        value1 = "",
                        key2 = "Seat",
                        value2 = "${group(3).trim().let { it.toIntOrNull() ?: it }}호 ${group(5)}석",
                        key3 = "Date",
                        value3 = "${group(8).drop(3).take(1)}년 $month 월 ${group(8).drop(4).take(2)}일",
                        key4 = "Class",
                        value4 = when (group(5)) {
                            "A" -> "First"
                            "B" -> "Business"
                            "C" -> "Economy"
                            "D" -> "C. Econ"
                            else -> "Economy"
                        },
                        key5 = "Passenger",
                        value5 = group(6),
                        key6 = "",
                        value6 = ""
                    )
                }
            }
        }
    }

    /**
     * Stores the type with spaces turned into underscores, for example "QR Code" becomes
     * "QR_Code". The form receives the original text, and the card reads the stored form from
     * inputCode.
     */
    fun inputCodeType(type: String, updateUI: Boolean = true) {
        inputCode.codeType = type.replace(" ", "_")
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.CodeTypeUpdate(type)
            }
            _updateCardUI.value = CardUIState.CodeTypeUpdate(inputCode)
        }
    }

    /**
     * Code.formatExpiredData turns the stored timestamp into the text that both views show.
     */
    fun inputExpiredDate(date: Long, updateUI: Boolean = true) {
        inputCode.expiredDate = date
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value =
                    EditUIState.ExpireDateUpdate(inputCode.formatExpiredData(), inputCode.expiredDate)
            }
            _updateCardUI.value =
                CardUIState.ExpireDateUpdate(inputCode.formatExpiredData())
        }
    }

    /**
     * Writes the top boarding pass block as type 1 JSON in extend1, the type both init methods
     * route to the boarding pass layout.
     */
    fun inputExtendBoardingPass1(
        key1: String,
        value1: String,
        key2: String,
        value2: String,
        transitType: String,
        updateUI: Boolean = true
    ) {
        // Only all four key/value strings empty clears extend1 to "", whatever transitType is. For
        // example, key1 "Flight" with everything else empty still stores JSON. The events below
        // are posted in both cases with the values as passed.
        inputCode.extend1 = if (key1.isEmpty() && value1.isEmpty() && key2.isEmpty() && value2.isEmpty()) {
            ""
        } else {
            JSONObject().apply {
                put("type", 1)
                put("key1", key1)
                put("value1", value1)

                put("key2", key2)
                put("value2", value2)

                put("transit_type", transitType)
            }.toString()
        }

        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.ExtendBoardingPassTypeTop(
                    key1,
                    value1,
                    key2,
                    value2,
                    transitType
                )
            }

            _updateCardUI.value = CardUIState.ExtendBoardingPass1(
                key1,
                value1,
                key2,
                value2,
                transitType
            )
        }
    }

    fun inputExtendBoardingPass2(
        key1: String,
        value1: String,
        key2: String,
        value2: String,
        key3: String,
        value3: String,
        key4: String,
        value4: String,
        key5: String,
        value5: String,
        key6: String,
        value6: String,
        updateUI: Boolean = true
    ) {
        // All twelve strings must be empty to clear extend2 to "", and then the init methods post
        // no lower block.
        inputCode.extend2 = if (
            key1.isEmpty() && value1.isEmpty() &&
            key2.isEmpty() && value2.isEmpty() &&
            key3.isEmpty() && value3.isEmpty() &&
            key4.isEmpty() && value4.isEmpty() &&
            key5.isEmpty() && value5.isEmpty() &&
            key6.isEmpty() && value6.isEmpty()
        ) {
            ""
        } else {
            JSONObject().apply {
                // Type 1 is the only extend2 type that initCardView and initEditView read back.
                put("type", 1)

                put("key1", key1)
                put("value1", value1)

                put("key2", key2)
                put("value2", value2)

                put("key3", key3)
                put("value3", value3)

                put("key4", key4)
                put("value4", value4)

                put("key5", key5)
                put("value5", value5)

                put("key6", key6)
                put("value6", value6)
            }.toString()
        }

        // The events carry the raw arguments, not the stored JSON.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value =
                    EditUIState.ExtendBoardingPassTypeBottom(
                        key1,
                        value1,
                        key2,
                        value2,
                        key3,
                        value3,
                        key4,
                        value4,
                        key5,
                        value5,
                        key6,
                        value6
                    )
            }
            _updateCardUI.value =
                CardUIState.ExtendBoardingPass2(
                    key1,
                    value1,
                    key2,
                    value2,
                    key3,
                    value3,
                    key4,
                    value4,
                    key5,
                    value5,
                    key6,
                    value6
                )
        }
    }

    /**
     * Stores extra fields in extend1 according to the wallet type and clears extend2 on every
     * path, so a former boarding pass loses its lower block.
     */
    fun inputExtendGeneric(
        k1: String,
        v1: String,
        k2: String,
        v2: String,
        k3: String,
        v3: String,
        image: String,
        updateUI: Boolean = true
    ) {
        // When all six strings are empty, both extend fields are cleared and no event is posted.
        // image is not part of this test, so an image alone is not stored.
        if (k1.isEmpty() && v1.isEmpty() &&
            k2.isEmpty() && v2.isEmpty() &&
            k3.isEmpty() && v3.isEmpty()
        ) {
            inputCode.extend1 = ""
            inputCode.extend2 = ""
            return
        }

        // For card wallets, k1 to k3 are ignored: the values are saved as valid_date, cvc and name
        // under type 2, and the labels come from string resources.
        if (inputCode.walletType == Code.WALLET_TYPE_CARD) {
            // credit card

            inputCode.extend1 = JSONObject().apply {
                put("type", 2)
                put("valid_date", v1)
                put("cvc", v2)
                put("name", v3)
            }.toString()

            val validDateLabel = AppApplication.INSTANCE.getString(R.string.valid_date)
            val cvcLabel = AppApplication.INSTANCE.getString(R.string.cvc)
            val cardHolderLabel = AppApplication.INSTANCE.getString(R.string.card_holder)

            viewModelScope.launch(Dispatchers.Main.immediate) {
                if (updateUI) {
                    _updateEditUI.value =
                        EditUIState.ExtendCreditCard(validDateLabel, v1, cvcLabel, v2, cardHolderLabel, v3)
                }
                // The card gets every label even for empty values, unlike initCardView, which
                // blanks the label of an empty value; the top value is the card number.
                _updateCardUI.value =
                    CardUIState.ExtendCreditCard("", inputCode.code, validDateLabel, v1, cvcLabel, v2, cardHolderLabel, v3)
            }
        } else {
            // Type 0 falls into the else branch of both init methods, which read the three pairs
            // and strip_image back.
            inputCode.extend1 = JSONObject().apply {
                put("type", 0)
                put("key1", k1)
                put("value1", v1)
                put("key2", k2)
                put("value2", v2)
                put("key3", k3)
                put("value3", v3)
                put("strip_image", image)
            }.toString()

            viewModelScope.launch(Dispatchers.Main.immediate) {
                if (updateUI) {
                    _updateEditUI.value =
                        EditUIState.ExtendGeneric(k1, v1, k2, v2, k3, v3)
                }
                _updateCardUI.value =
                    CardUIState.ExtendGeneric(k1, v1, k2, v2, k3, v3, image)
            }
        }

        inputCode.extend2 = ""
    }

    /**
     * Sets the logo and, when updateUI is true, posts it to both views and may suggest a
     * background. With suggestColor, the image is downloaded on Dispatchers.IO and decoded, and
     * Palette's dominant color either raises SuggestBackgroundDialog or is applied through
     * inputBackgroundColor without refreshing the form's background state. With updateUI false
     * only inputCode.logoUrl changes and no color is suggested.
     */
    fun inputImageUrl(
        url: String,
        updateUI: Boolean = true,
        suggestColor: Boolean = true,
        suggestColorDialog: Boolean = true
    ) {
        inputCode.logoUrl = url

        if (updateUI) {
            viewModelScope.launch(Dispatchers.Main) {
                _updateEditUI.value = EditUIState.LogoImageUpdate(inputCode.logoUrl)
                _updateCardUI.value = CardUIState.LogoImageUpdate(inputCode.logoUrl)

                if (suggestColor.not()) {
                    return@launch
                }
                // 카드 배경색 추출
                var bmp: Bitmap? = null
                try {
                    // An empty url skips the download; bmp stays null and the palette step does
                    // nothing.
                    if (url.isNotEmpty()) {
                        bmp = withContext(Dispatchers.IO) {
                            // BitmapFactory.decodeStream returns null for data it cannot decode,
                            // which also ends with no suggestion.
                            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                        }
                    }
                } catch (e: Exception) {
                    // URL and network errors are reported to Crashlytics and end the suggestion;
                    // the logo itself stays set.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    return@launch
                }

                try {
                    bmp?.apply {
                        // dominantSwatch is null when Palette finds no swatch, and then nothing is
                        // suggested.
                        Palette.from(this).generate().dominantSwatch?.rgb?.let { color ->
                            if (suggestColorDialog) {
                                _updateEditUI.value = EditUIState.SuggestBackgroundDialog(color)
                            } else {
                                inputBackgroundColor(color, false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Sets or clears the location on inputCode and mirrors it to the form only, never to the card.
     * The isInitialized checks let updateLocation call this even when no edit session exists.
     */
    fun inputLocation(latLng: LatLng?, address: String?, updateUI: Boolean = true) {
        if (latLng == null) {
            if (::inputCode.isInitialized) {
                // A null position clears the stored coordinate to "" and posts a null LatLng with
                // an empty address.
                inputCode.coordinate = ""
            }
            viewModelScope.launch(Dispatchers.Main.immediate) {
                if (updateUI) {
                    _updateEditUI.value = EditUIState.LocationUpdate(null, "")
                }
            }
            return
        }
        if (::inputCode.isInitialized) {
            inputCode.putLocation(latLng, address)
        }

        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.LocationUpdate(latLng, address)
            }
        }
    }

    /**
     * The memo and the two origin image paths below feed the edit form only and post no card
     * event.
     */
    fun inputMemo(memo: String, updateUI: Boolean = true) {
        inputCode.memo = memo
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.MemoUpdate(inputCode)
            }
        }
    }

    fun inputOriginImage1(path: String, updateUI: Boolean = true) {
        inputCode.ImageUrl = path
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.OriginImage1Update(inputCode)
            }
        }
    }

    fun inputOriginImage2(path: String, updateUI: Boolean = true) {
        inputCode.Image2Url = path
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.OriginImage2Update(inputCode)
            }
        }
    }

    /**
     * Same underscore rule as inputCodeType: the form receives the text as passed, the card the
     * stored form.
     */
    fun inputQRType(type: String, updateUI: Boolean = true) {
        inputCode.qrType = type.replace(" ", "_")

        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.QRTypeUpdate(type)
            }
            _updateCardUI.value = CardUIState.QRTypeUpdate(inputCode)
        }
    }

    fun inputSubTitle(subtitle: String, updateUI: Boolean = true) {
        inputCode.subtitle = subtitle

        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.SubTitleUpdate(inputCode.subtitle)
            }
            _updateCardUI.value = CardUIState.SubTitleUpdate(inputCode.subtitle)
        }
    }

    fun inputTitle(title: String, updateUI: Boolean = true) {
        inputCode.title = title

        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (updateUI) {
                _updateEditUI.value = EditUIState.TitleUpdate(inputCode.title)
            }
            _updateCardUI.value = CardUIState.TitleUpdate(inputCode.title)
        }
    }

    /**
     * editUpdateUI defaults to false, unlike the other methods' updateUI flags, so by default only
     * the card hears of the new type. Dispatchers.Main queues the posts even when the caller is
     * already on the main thread.
     */
    fun inputWalletType(type: Int, editUpdateUI: Boolean = false) {
        inputCode.walletType = type
        viewModelScope.launch(Dispatchers.Main) {
            if (editUpdateUI) {
                _updateEditUI.value = EditUIState.WalletTypeUpdate(type)
            }
            _updateCardUI.value = CardUIState.WalletTypeUpdate(type)
        }
    }

    /**
     * Inserts inputCode and gives the returned id to inputCode and headerCode. It makes a copy of
     * the saved code the new baseline, replays the card, logs an ADD analytics event and finally
     * posts UpdateId to the form.
     */
    fun insertDb() {
        viewModelScope.launch(Dispatchers.IO) {
            val inserted = codeRepository.insertCode(inputCode)
            inputCode.id = inserted
            headerCode.id = inserted

            originCode = inputCode.copy()
            headerCode = originCode

            // Copies originCode into headerCode again and posts the card events from its own
            // main-thread coroutine.
            initCardView()

            // analytics event for the added code
            runCatching {
                // Wrapped in runCatching, so an analytics failure cannot stop the UpdateId post
                // below.
                val bundle = Bundle()
                bundle.putString("title", inputCode.title)
                bundle.putString("sub_title", inputCode.subtitle)
                bundle.putString("category", inputCode.category)
                bundle.putString("code_type", inputCode.codeType)
                bundle.putString("qr_type", inputCode.qrType)
                bundle.putString("wallet_type", inputCode.walletType.toString())
                bundle.putString("country", TimeZoneMapping.getDefault().country)
                AppApplication.INSTANCE.getAnalytics().logEvent("ADD", bundle)
            }

            // A child of this IO coroutine, so it starts only after the insert and analytics
            // steps.
            launch(Dispatchers.Main.immediate) {
                _updateEditUI.value = EditUIState.UpdateId(inserted)
            }
        }
    }

    fun launchExpendCode(isBarcode: Boolean) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            _navigation.value = Navigation.StartExpendCode(headerCode, isBarcode)
        }
    }

    /**
     * Inserts when inputCode has no id yet, otherwise updates. Both paths write from their own IO
     * coroutines, so Saved and InfoIconUpdate can be posted before the write finishes; for an
     * insert, the posted inputCode may still have a null id.
     */
    fun save() {
        if (inputCode.id == null) {
            insertDb()
        } else {
            updateDbInput()
        }

        viewModelScope.launch(Dispatchers.Main.immediate) {
            _updateEditUI.value = EditUIState.Saved(inputCode)
            _updateCardUI.value = CardUIState.InfoIconUpdate(inputCode.hasInfo())
        }
    }

    /**
     * Writes the new rep type only when it differs from headerCode's, then posts RepTypeChanged
     * once the update returns. The change goes straight to the repository, not through inputCode.
     */
    fun setRepType(codeType: Int) {
        if (headerCode.repType != codeType) {
            viewModelScope.launch(Dispatchers.IO) {
                headerCode.repType = codeType
                codeRepository.updateCode(headerCode)

                viewModelScope.launch(Dispatchers.Main.immediate) {
                    _updateCardUI.value = CardUIState.RepTypeChanged()
                }
            }
        }
    }

    /**
     * Flips favorite between 0 and 1 on headerCode based on isFavorite, posts the icon state, then
     * persists it through updateDbHeader.
     */
    fun toggleFavorite() {
        if (headerCode.isFavorite) {
            headerCode.favorite = 0
        } else {
            headerCode.favorite = 1
        }

        viewModelScope.launch(Dispatchers.Main.immediate) {
            _updateCardUI.value = CardUIState.FavoriteIconUpdate(
                headerCode.deleted == 0,
                headerCode.favorite == 1
            )
        }

        updateDbHeader()
    }

    /**
     * For a card-wallet code, tests its number against each CardTypes pattern in list order. The
     * first regex that matches the whole number wins, and null is posted when none does. Other
     * wallet types post nothing.
     */
    fun updateCardType(card: Code = headerCode) {
        if (card.walletType != Code.WALLET_TYPE_CARD) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val cardType: CardType? = card.run {
                CardTypes.types.firstOrNull {
                    // Regex.matches needs the entire number to match, not a prefix; a Regex is
                    // compiled for each entry tried.
                    Regex(it.pattern).matches(code)
                }
            }
            withContext(Dispatchers.Main.immediate) {
                _updateCardUI.value = CardUIState.CardTypeUpdate(cardType)
            }
        }
    }

    /**
     * Writes headerCode and then makes it the baseline, so a later checkSave compares inputCode
     * with what was just written.
     */
    fun updateDbHeader() {
        viewModelScope.launch(Dispatchers.IO) {
            codeRepository.updateCode(headerCode)
            originCode = headerCode
        }
    }

    /**
     * Writes inputCode and makes it the new baseline and card code. initCardView then rebuilds
     * headerCode as a copy of it and replays the card.
     */
    fun updateDbInput() {
        viewModelScope.launch(Dispatchers.IO) {
            codeRepository.updateCode(inputCode)

            originCode = inputCode
            headerCode = originCode

            initCardView()
        }
    }

    /**
     * Stores a new location for a code that is already saved. The change is made on a copy of
     * originCode, written, adopted as originCode and headerCode, and mirrored into inputCode
     * without a form event.
     */
    fun updateLocation(latLng: LatLng, address: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val copyCode = originCode.copy().apply { putLocation(latLng, address) }
            // A code without an id is not written, and nothing else changes.
            copyCode.id ?: return@launch

            codeRepository.updateCode(copyCode)

            originCode = copyCode
            headerCode = copyCode
            inputLocation(latLng, address, false)

            // geofence reset
            delay(300)
            // After a 300 ms pause, all geofences are registered again through the application's
            // geofence view model.
            AppApplication.INSTANCE.geofenceViewModel.registerAll()
        }
    }

    companion object {

        /**
         * Labels of the empty boarding pass template that initEditView posts for a new code;
         * inputCodeNumberForReadCode writes the same words as literals.
         */
        private const val FIELD1_FLIGHT = "Flight"
        private const val FIELD2_GATE = "Gate"
        private const val FIELD3_SEAT = "Seat"
        private const val FIELD4_DATE = "Date"
        private const val FIELD5_CLASS = "Class"
        private const val FIELD6_PASSENGER = "Passenger"

        /**
         * Used only by inputCodeNumberForReadCode; a compiled Pattern is immutable, so this one
         * instance serves every call.
         */
        val PATTERN_IATA_CODE: Pattern =
            Pattern.compile("""^.{2}([\s\S]*)\/([\S]*)([\s\S]*)([\S]{3})([\S]{3})([\s\S]{7})([\S]{3})([\s\S]*)$""")
    }

    /**
     * Events for the card preview. Several carry the whole Code rather than one field, so the
     * observer reads whatever that object holds when it handles the event.
     */
    sealed class CardUIState {
        class CardTypeUpdate(val type: CardType?) : CardUIState()
        class InitCodeView(val code: Code) : CardUIState()
        class CardBackgroundUpdate(val code: Code) : CardUIState()
        class CodeNumberUpdate(val code: Code) : CardUIState()
        class CodeTypeUpdate(val code: Code) : CardUIState()
        class QRTypeUpdate(val code: Code) : CardUIState()
        class WalletTypeUpdate(val type: Int) : CardUIState()
        class SubTitleUpdate(val subTitle: String) : CardUIState()
        class TitleUpdate(val title: String) : CardUIState()
        class CategoryUpdate(val category: String) : CardUIState()
        class InfoIconUpdate(val hasInfo: Boolean) : CardUIState()
        class LogoImageUpdate(val logoUrl: String) : CardUIState()
        class ExpireDateUpdate(val date: String) : CardUIState()
        /**
         * Every posting site passes isShow as deleted == 0 and enable as favorite == 1.
         */
        class FavoriteIconUpdate(val isShow: Boolean, val enable: Boolean) : CardUIState()

        class ExtendBoardingPass1(
            val k1: String,
            val v1: String,
            val k2: String,
            val v2: String,
            val transitType: String
        ) : CardUIState()

        class ExtendBoardingPass2(
            val k1: String,
            val v1: String,
            val k2: String,
            val v2: String,
            val k3: String,
            val v3: String,
            val k4: String,
            val v4: String,
            val k5: String,
            val v5: String,
            val k6: String,
            val v6: String
        ) : CardUIState()

        /**
         * Both posting sites pass topKey as "" and the card number as topValue.
         */
        class ExtendCreditCard(
            val topKey: String,
            val topValue: String,
            val k1: String,
            val v1: String,
            val k2: String,
            val v2: String,
            val k3: String,
            val v3: String
        ) : CardUIState()

        class ExtendGeneric(
            val k1: String,
            val v1: String,
            val k2: String,
            val v2: String,
            val k3: String,
            val v3: String,
            val image: String
        ) : CardUIState()

        class RepTypeChanged : CardUIState()
        class TextColorUpdate(val isDark: Boolean) : CardUIState()
        /**
         * packageName is the raw link, not a label; icon is null when the package cannot be
         * resolved.
         */
        class AppLinkUpdate(val packageName: String, val icon: Drawable?, val isDark: Boolean) : CardUIState()
        /**
         * Posted by initCardView after the fields, the extend blocks and the card type request.
         */
        class InitedCodeView(val code: Code) : CardUIState()
    }

    /**
     * Events for the edit form, posted by initEditView, the input methods, save, insertDb and
     * checkSave.
     */
    sealed class EditUIState {
        class Saved(val code: Code) : EditUIState()
        class CardBackgroundUpdate(val code: Code) : EditUIState()
        class OriginImage1Update(val code: Code) : EditUIState()
        class OriginImage2Update(val code: Code) : EditUIState()
        class CodeNumberUpdate(val code: Code) : EditUIState()
        class MemoUpdate(val code: Code) : EditUIState()
        class WalletTypeUpdate(val type: Int) : EditUIState()
        /**
         * From the input methods these carry the type text before spaces are replaced; from
         * initEditView they carry the stored value.
         */
        class CodeTypeUpdate(val title: String) : EditUIState()
        class QRTypeUpdate(val title: String) : EditUIState()
        class CategoryUpdate(val category: String) : EditUIState()
        class TitleUpdate(val title: String) : EditUIState()
        class SubTitleUpdate(val subTitle: String) : EditUIState()
        class SaveDialog() : EditUIState()

        class SuggestBackgroundDialog(val color: Int) : EditUIState()
        /**
         * The id returned by insertCode, posted after the insert and the card replay have started.
         */
        class UpdateId(val id: Int) : EditUIState()
        class LogoImageUpdate(val logoUrl: String) : EditUIState()
        /**
         * date is the formatted text and dateTimeStamp the raw inputCode.expiredDate.
         */
        class ExpireDateUpdate(val date: String, val dateTimeStamp: Long) : EditUIState()
        /**
         * A null location is posted only when the location is cleared, together with an empty
         * address.
         */
        class LocationUpdate(val location: LatLng?, val address: String?) : EditUIState()

        class ExtendBoardingPassTypeTop(
            val k1: String,
            val v1: String,
            val k2: String,
            val v2: String,
            val transitType: String
        ) : EditUIState()

        class ExtendBoardingPassTypeBottom(
            val k1: String,
            val v1: String,
            val k2: String,
            val v2: String,
            val k3: String,
            val v3: String,
            val k4: String,
            val v4: String,
            val k5: String,
            val v5: String,
            val k6: String,
            val v6: String
        ) : EditUIState()

        class ExtendGeneric(
            val k1: String,
            val v1: String,
            val k2: String,
            val v2: String,
            val k3: String,
            val v3: String
        ) : EditUIState()

        class ExtendCreditCard(
            val k1: String,
            val v1: String,
            val k2: String,
            val v2: String,
            val k3: String,
            val v3: String
        ) : EditUIState()

        class EmptyToast() : EditUIState()
        /**
         * title is the app label, "Not Installed", or "" when the link is cleared.
         */
        class AppLinkUpdate(val title: String, val icon: Drawable?) : EditUIState()
    }

    /**
     * Screen changes: Finish comes from checkSave and delete, ArchiveSucceed from archive, and the
     * rest from their single methods.
     */
    sealed class Navigation {
        class Finish() : Navigation()
        class StartExpendCode(val code: Code, val isBarcode: Boolean) : Navigation()
        class ArchiveSucceed : Navigation()
        class GoInfoDetail(val code: Code) : Navigation()
        class CloneCode(val code: Code) : Navigation()
    }
}
