/*
 * Keeps text constants (MIME types, keys, exception messages, a regex and a JVM method descriptor)
 * as mutable properties of a single object shared across the program. Readers get whatever value
 * was last assigned, so reassigning one property changes it for every caller. Duplicates such as
 * the two comparator keys or the two binding keys are separate properties that do not follow each
 * other.
 */
package com.selnodex.internal.data.cache.keys

object CacheStrings {
    var idempotencyLevelField = "idempotencyLevel_"
    var initialLabel = "Initial"
    var classNameReference = "j6.k0"
    var windowManagerCastMessage = "null cannot be cast to non-null type android.view.WindowManager"
    var resourcePrefix = "resource_"
    var media3CuesMimeType = "application/x-media3-cues"
    var panelDtKey = "panell_dt"
    var processStateUnknownName = "APPLICATION_PROCESS_STATE_UNKNOWN"
    var maxOutputChannelCountKey = "max-output-channel-count"
    /**
     * Written in JVM descriptor form: the part in parentheses lists a SelectInstance parameter and
     * an Object parameter, and the trailing V marks a void return.
     */
    var registerSelectForOnJoinSignature = "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V"
    var emsgMimeType = "application/x-emsg"
    var bindingKey = "binding"
    var wrappedIntentKey = "wrapped_intent"
    var nullPackageNameMessage = "Null packageName"
    var offlineUtilsCreatorClassName = "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator"
    var mpegMimeType = "audio/mpeg"
    var kotlinThisLabel = "<this>"
    var autoMetadataNotSetMessage = "Property \"autoMetadata\" has not been set"
    var emptyString = ""
    var zeroZeroString = "00"
    var hKey = "h"
    var overridesFileName = "overrides.txt"
    var guidelineName = "Guideline"
    /**
     * Captures three groups of one or two digits split by colons, then skips any non-digit tail:
     * for example, "12:05:09 PM" yields 12, 05 and 09.
     */
    var timePattern = "(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*"
    var comparatorKey = "comparator"
    /**
     * Starts with a space so that it reads correctly after the offending character is placed in
     * front of it.
     */
    var padCharacterProhibitedMessage = " is prohibited after the pad character"
    var colonSpaceSeparator = ": "
    var eac3MimeType = "audio/eac3"
    var animatedVectorTag = "animated-vector"
    var nullClientMessage = "client == null"
    var malformedVarintMessage = "CodedInputStream encountered a malformed varint."
    var insteadSuffix = " instead"
    var emptyStringB = ""
    var hashMismatchMessage = "Hash does not match with expected"
    var noValue = "no"
    var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    var threadCreationFailedMessage = "Failed to create a thread without inherited thread-local values"
    /**
     * Starts with a closing bracket, so it needs text ending in an opening bracket placed before
     * it.
     */
    var syncContextPanicMessage = "] Uncaught exception in the SynchronizationContext. Panic!"
    var errorKey = "error"
    var firebaseAuthEventIdPrefix = "com.google.firebase.auth.internal.EVENT_ID."
    var memberLookupName = "zzb"
    var sourceKey = "source"
    var readOnlyCollectionMessage = "Operation is not supported for read-only collection"
    var clockKey = "clock"
    var activityResultExtraKey = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT"
    var comparatorKeyB = "comparator"
    var invalidUtf8Message = "Protocol message had invalid UTF-8."
    var doctypeSystemIdDoubleQuotedState = "DoctypeSystemIdentifier_doubleQuoted"
    var missingOverlayIntentMessage = "No intent data for launcher overlay."
    var uint64Type = "UINT64"
    var http2LoggerExpression = "getLogger(Http2::class.java.name)"
    var customObjectLoadName = "CUSTOM_OBJECT_LOAD"
    var ifNoneMatchHeader = "If-None-Match"
    var bindingKeyB = "binding"
}
