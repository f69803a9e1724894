/*
 * Stores text constants (MIME types, preference and protocol names, SQL, a thread-name format and
 * messages) as mutable properties of one shared object. Each value can be reassigned at runtime,
 * and every reader sees the change. Repeated values such as the three "<this>" labels are
 * independent properties.
 */
package org.joda.time.field.labels

object FieldStrings {
    /**
     * Holds only the text of an expression; nothing here runs it, and its %02x is part of that
     * text.
     */
    var hexAppendExpression = "sb.append(\"%02x\".format(it))"
    var closedCacheDataSourceMessage = "Attempt to read closed CacheDataSource."
    var comparatorKey = "comparator"
    var typeSeparator = ", type="
    var registeredWebViewsParamKey = "gads:num_registered_web_views_param:enabled"
    var ac4MimeType = "audio/ac4"
    var closeablesKey = "closeables"
    var playServicesUnavailableMessage = "Google Play services not available during delete"
    var passwordHandlerName = "WBPasswordHandler"
    var invalidStyleCharacterMessage = "Invalid style character: "
    var entryValuesKey = "ListPreferenceDialogFragment.entryValues"
    var closeCallExceptionMessage = "RuntimeException encountered while closing call"
    var enumListPackedName = "ENUM_LIST_PACKED"
    var kotlinThisLabel = "<this>"
    var unsafeUtilClassName = "com.google.protobuf.UnsafeUtil"
    var messageLogLevelKey = "messageLogLevel"
    var mutexNotLockedMessage = "This mutex is not locked"
    var memberLookupName = "zzb"
    var carDealerName = "CAR_DEALER"
    var hmacSha512TagName = "HMAC_SHA512_256BITTAG"
    var kotlinThisLabelB = "<this>"
    var nameKey = "name"
    var classifyEventName = "NLCLASSIFIER_CLIENT_LIBRARY_CLASSIFY"
    var closedKey = "closed"
    /**
     * Begins with a comma and ends at "filePurpose=" so that a value can follow directly.
     */
    var resolverFieldsSeparator = ", dataForwardingNotAllowedResolver=null, multipleProductIdGroupsResolver=null, filePurpose="
    var rowIdKey = "rowId"
    var playOptionName = "PLAY_OPTION"
    var getCallLabel = "get(...)"
    var kotlinThisLabelC = "<this>"
    var androidResNamespace = "http://schemas.android.com/apk/res/android"
    var sessionIdKey = "_sid"
    var notificationUsageName = "USAGE_NOTIFICATION"
    var utf8CharsetName = "UTF-8"
    /**
     * Takes one integer: for example, 2 produces "grpc-shared-destroyer-2".
     */
    var destroyerThreadNameFormat = "grpc-shared-destroyer-%d"
    var preferenceInsertOrReplaceSql = "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)"
    var mainThreadMessage = "#008 Must be called on the main UI thread."
    var eventTimestampsKey = "event_timestamps"
    var memoKey = "memo"
    var commaSpaceSeparator = ", "
    var superOnCreateMessage = " did not call through to super.onCreate()"
    var memberLookupNameB = "zzb"
    var requestMarshallerKey = "requestMarshaller"
    var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
}
