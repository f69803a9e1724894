/*
 * Holds a flat set of string literals, such as map keys, log and error messages, type names, TLS
 * cipher suite names and text fragments, as public static fields that other classes read by name.
 * Nothing here computes with them. The fields are not final, so an assignment anywhere in the
 * program changes the value every later reader sees.
 */
package app.constants;

public class StringConstants {
    public static String appOpsService = "appops";
    public static String nullString = "null";
    public static String missingComponentMessage = "Must set component on Intent.";
    /**
     * Starts with a closing quote and ends after the colon, so the caller must put a key name
     * before it and a number after it to make one message.
     */
    public static String customKeyLimitSuffix = "\" when adding custom keys. Maximum allowable: ";
    public static String nullIntentBindMessage = "Service bound with null intent. Ignoring.";
    public static String linkedAdUnitKey = "linked_ad_unit";
    public static String idFieldKey = "__id";
    public static String gdprAppliesKey = "IABTCF_gdprApplies";
    public static String mayWord = "may";
    /**
     * Begins with a newline so that, when appended to a longer report, the label starts on its own
     * line, with the value appended right after the equals sign.
     */
    public static String videoFrameOffsetLabel = "\n totalVideoFrameProcessingOffsetUs=";
    public static String containerEditLogoImageName = "containerEditLogoImage";
    public static String predicateKey = "predicate";
    public static String dimenType = "dimen";
    public static String ecType = "EC";
    public static String charsetName = "charset";
    public static String emptyString = "";
    public static String thisReceiverName = "<this>";
    public static String widthKey = "width";
    /**
     * Separator fragment that goes between an earlier field and the id value when text is built by
     * concatenation.
     */
    public static String idSeparator = ", id=";
    public static String reauthenticateEmailLinkMethod = "reauthenticateWithEmailLink";
    public static String appIdKey = "appId";
    public static String millisUnit = "ms";
    public static String authorityKey = "authority";
    public static String removeIndexEntryError = "Failed to remove file index entry for: ";
    public static String pairsKey = "pairs";
    /**
     * Standard TLS cipher suite names are matched exactly, so the case and underscores must stay
     * as written.
     */
    public static String tlsEcdhePskCipherSuite = "TLS_ECDHE_PSK_WITH_AES_128_CBC_SHA";
    public static String endCapacityError = "end > capacity: ";
    public static String constructorName = "constructor";
    public static String dType = "D";
    public static String errorCodeKey = "errorCode";
    public static String int32Type = "INT32";
    public static String emptyText = "";
    public static String ghRegion = "GH";
    public static String nestedTransactionError = "runInTransaction called when an existing transaction is already in progress.";
    public static String aviMimeType = "video/x-msvideo";
    /**
     * Holds the same text as predicateKey, so changing only one of them makes the two differ.
     */
    public static String predicateLabel = "predicate";
    public static String unknownAdUnitExposureError = "Call to endAdUnitExposure for unknown ad unit id";
    public static String integrityTokenCallbackName = "onRequestExpressIntegrityToken";
    public static String recaptchaFlowStartedKey = "com.google.firebase.auth.internal.KEY_ALREADY_STARTED_RECAPTCHA_FLOW";
    public static String commonUtilsName = "CommonUtils";
    public static String textDetectionLogEventName = "textDetectionOptionalModuleLogEvent";
    public static String nullReferenceMessage = "null reference";
    public static String tlsDhAnonCipherSuite = "TLS_DH_anon_WITH_AES_128_CBC_SHA";
}
