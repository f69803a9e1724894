/*
 * Holds a fixed set of text constants (messages, keys, header names, SQL and a format string) as
 * mutable properties of one singleton object, so any code can read them by name. Each property is
 * a var, so a write anywhere changes what every later reader sees. Equal values stored under
 * separate names, such as the four "<this>" labels, can drift apart once one of them is
 * reassigned.
 */
package app.strings

object AppStrings {
    var unknownEnumNumberMessage = "Can't get the number of an unknown enum value."
    var kotlinThisLabel = "<this>"
    var handshakeCompleteMessage = "Connection handshake complete"
    var emptyString = ""
    /**
     * Ends in a space so that a class name can be appended directly after it.
     */
    var outputPrefixErrorMessage = "Cannot get output prefix for key of class "
    var cloudRepositoryKey = "cloudRepository"
    /**
     * Takes a number and then a string, in that order: for example, 3 and "k" give "Releasing 3
     * waiting requests for cacheKey=k."
     */
    var releasingWaitingRequestsFormat = "Releasing %d waiting requests for cacheKey=%s."
    var androidCertHeader = "X-Android-Cert"
    var nullTypeMessage = "Null type"
    var operationKey = "operation"
    var rotationYKey = "rotationY"
    var stainRemovalLogEventKey = "onDeviceStainRemovalLogEvent"
    var cameraNotOpenMessage = "CameraInstance is not open"
    var readOnlyCollectionMessage = "Operation is not supported for read-only collection"
    var kotlinThisLabelB = "<this>"
    var kotlinThisLabelC = "<this>"
    var contentEncodingHeader = "Content-Encoding"
    var unexpectedIoExceptionMessage = "IOException should not have been thrown."
    /**
     * Has three positional placeholders, bound in order to rowid, app_id and upload_type.
     */
    var purchaseRowFilterQuery = "rowid=? AND app_id=? AND upload_type=?"
    var emptyStringB = ""
    var resumeBeforeInvokeMessageA = "call to 'resume' before 'invoke' with coroutine"
    var bracketPeriodSuffix = "]."
    var elSalvadorTimeZoneId = "America/El_Salvador"
    var maxElementsMessage = "cannot store more than Integer.MAX_VALUE elements"
    var selectorKey = "selector"
    var notificationChannelRequestedPrefix = "Notification Channel requested ("
    var restorePurchasesAction = "restore_purchases"
    var outputKey = "output"
    var optionsKey = "options"
    var dynamiteModuleName = "DynamiteModule"
    var kotlinThisLabelD = "<this>"
    var parentKey = "parent"
    var bytesKey = "bytes"
    var modalBackgroundColorMessage = "Modal model must have a background color"
    var sKey = "s"
    var j1772ConnectorTypeName = "EV_CONNECTOR_TYPE_J1772"
    /**
     * Binds its three placeholders in order to uid, path and batch_id.
     */
    var documentMutationInsertSql = "INSERT INTO document_mutations (uid, path, batch_id) VALUES (?, ?, ?)"
    var numberTypeName = "NUMBER"
    var twoDigitsString = "02"
    var focalAnchorKeylineMessage = "Anchor keylines cannot be focal."
    var tagTypeSeparator = " tagType="
    var supportsInitializationKey = "supportsInitialization"
    var controlName = "CONTROL"
}
