/*
 * Holds a flat set of string literals as public static fields that other classes read by name:
 * error and log messages, keys, type names, a time zone ID, a MIME type and fragments used to
 * build larger strings. Nothing here computes with them, so each value matters only where a caller
 * concatenates, compares or parses it. The fields are not final, so any class can reassign one and
 * every later reader gets the new value. Several entries are only a prefix, suffix or separator
 * and make sense only when joined with other text.
 */
package io.grpc.stub.constants;

public class MiscStrings {
    public static String flagsModeMessage = "Only MODE_IN and MODE_OUT flags are allowed";
    public static String requesterType2 = "requester_type_2";
    public static String recyclerLayoutMessage = "Cannot call this method unless RecyclerView is computing a layout or scrolling";
    public static String rewardedType = "rewarded";
    public static String appletType = "applet";
    public static String blankText = "";
    /**
     * Begins with a space so it can be appended directly after a name to finish a sentence.
     */
    public static String notFragmentContainerSuffix = " which is not a FragmentContainerView";
    public static String emptyArrayReduceMessage = "Empty array can't be reduced.";
    public static String emptyValue = "";
    public static String bitFieldPrefix = "bitField0_";
    public static String comparatorName = "comparator";
    public static String selectorName = "selector";
    /**
     * Opening of a toString-style text with no closing brace; the caller appends the method value,
     * further fields and the brace.
     */
    public static String requestPrefix = "Request{method=";
    public static String onEventListenerMessage = "OnEventListener already registered";
    /**
     * Spaces on both sides let it join two names without extra padding.
     */
    public static String arrowSeparator = " -> ";
    public static String shortArrayTypeName = "kotlin.ShortArray";
    public static String nameRequiredMessage = "Name is required and can't be empty. Type";
    public static String api29Message = "Do not use this function in API 29 or later.";
    public static String hpkeKemParamMessage = "HPKE KEM parameter is not set";
    public static String transformName = "transform";
    /**
     * Ends with a colon and space so the offending type URL can be appended directly.
     */
    public static String wrongTypeUrlMessage = "Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: ";
    public static String equalsSign = "=";
    public static String paramsKey = "params";
    /**
     * Comma-separated HTTP status codes with no spaces, so splitting on the comma field below
     * gives the four codes 404, 429, 503 and 504.
     */
    public static String retryStatusCodes = "404,429,503,504";
    public static String buildPlaceholder = "build(...)";
    public static String comma = ",";
    public static String installationResponsePrefix = "InstallationResponse{uri=";
    public static String playCoreName = "PlayCore";
    public static String shadowPackageName = "mlkit.docscan.shadow";
    public static String loaderVersionKey = "loaderVersion";
    public static String acceptsDebitCardsSuffix = " acceptsDebitCards";
    public static String displayNameKey = "displayName";
    public static String zzpName = "zzp";
    public static String vorbisMimeType = "audio/vorbis";
    public static String ciphertextTooShortMessage = "ciphertext too short";
    public static String cnCode = "CN";
    public static String unverifiedEmailState = "UNVERIFIED_EMAIL";
    public static String childrenNullMessage = "Children collection to be inserted must not be null.";
    public static String noServiceConfigMessage = "no service config";
    public static String initialArraySizeKey = "initialArraySize";
    public static String nestedScrollMessage = "in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.";
    public static String eventCountKey = "eventCount";
    public static String messageClickMetricsMessage = "message click to metrics logger";
    public static String targetKey = "target";
    public static String proxyDetectorMessage = "proxyDetector not set";
    public static String superCallMessage = "Super calls with default arguments not supported in this target, function: expand";
    public static String shapeTypeKey = "shapeType";
    /**
     * An IANA time zone ID; a lookup by ID must get this exact spelling.
     */
    public static String asiaDhakaZone = "Asia/Dhaka";
    public static String removingSuffix = ", removing";
    public static String intTypeName = "INT";
    public static String lastBeforeMode = "LAST_BEFORE";
    /**
     * Upper-case name with underscores, so a caller comparing or looking it up as a constant name
     * has to match it exactly.
     */
    public static String barcodeDetectionCreateModule = "OPTIONAL_MODULE_BARCODE_DETECTION_CREATE";
}
