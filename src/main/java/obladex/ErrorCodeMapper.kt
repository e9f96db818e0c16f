/*
 * Translates third-party login error codes into the program's own negative codes for two flows,
 * authorization login and switch login, and logs each conversion under a fixed tag. It also packs
 * a response's four error fields into a JSON string and unpacks such a string back into a mutable
 * holder. A caller can therefore carry the original codes as one string and later read them field
 * by field. Missing input or a parse failure yields the holder's defaults.
 */
package obladex

import org.json.JSONObject
import timber.log.Timber

object ErrorCodeMapper {

    /**
     * Defaults mark a field as not filled: codes start at Int.MIN_VALUE, which equals
     * CODE_SPLIT_FAIL, and messages start as empty strings.
     */
    data class OriginErrorCodes(
        var error: Int = Int.MIN_VALUE,
        var errorMsg: String = "",
        var detailErrorCode: Int = Int.MIN_VALUE,
        var detailErrorMsg: String = ""
    )

    const val CODE_SPLIT_FAIL = Int.MIN_VALUE

    @JvmStatic
    fun getAuthLoginErrorGCode(thirdErrorCode: Int): Int {
        // Positive codes 1 to 11 map in order to -100171 to -100181, and 13 to 17 map to -100182
        // to -100186. Code 12 has no positive entry, so like any unlisted code it gets -100199.
        val gCode = when (thirdErrorCode) {
            -1011 -> -100127
            -1005 -> -100198
            -1004 -> -100103
            -1001 -> -100103
            -15 -> -100198
            -14 -> -100198
            -13 -> -100198
            -12 -> -100198
            1 -> -100171
            2 -> -100172
            3 -> -100173
            4 -> -100174
            5 -> -100175
            6 -> -100176
            7 -> -100177
            8 -> -100178
            9 -> -100179
            10 -> -100180
            11 -> -100181
            13 -> -100182
            14 -> -100183
            15 -> -100184
            16 -> -100185
            17 -> -100186
            999 -> -100187
            1902 -> -100113
            else -> -100199
        }
        Timber.tag("ErrorCodeManager")
            .d("getAuthLoginErrorGCode -> convert $thirdErrorCode to $gCode")
        return gCode
    }

    @JvmStatic
    fun getSwitchLoginErrorGCode(thirdErrorCode: Int): Int {
        // This table has the same layout as the auth table, shifted by 100. For example, 3 becomes
        // -100073, while every unlisted code, including 12 and -1004, gets -100099.
        val gCode = when (thirdErrorCode) {
            -1005 -> -100098
            -15 -> -100098
            -14 -> -100098
            -13 -> -100098
            -12 -> -100098
            1 -> -100071
            2 -> -100072
            3 -> -100073
            4 -> -100074
            5 -> -100075
            6 -> -100076
            7 -> -100077
            8 -> -100078
            9 -> -100079
            10 -> -100080
            11 -> -100081
            13 -> -100082
            14 -> -100083
            15 -> -100084
            16 -> -100085
            17 -> -100086
            999 -> -100087
            else -> -100099
        }
        Timber.tag("ErrorCodeManager")
            .d("getSwitchLoginErrorGCode -> convert $thirdErrorCode to $gCode")
        return gCode
    }

    @JvmStatic
    fun combineOriginErrorCodes(response: BaseBizResponse?): String {
        if (response == null) {
            return ""
        }

        val json = JSONObject()
        // Any exception while building the JSON gives an empty string, the same result as a null
        // response, so callers cannot tell the two cases apart.
        return try {
            json.put("error", response.error)
            json.put("errorMsg", response.errorMsg)
            json.put("detailErrorCode", response.mDetailErrorCode)
            json.put("detailErrorMsg", response.mDetailErrorMsg)
            json.toString()
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun splitOriginErrorCodes(codes: String?): OriginErrorCodes {
        val originErrorCodes = OriginErrorCodes()
        if (codes.isNullOrEmpty()) {
            return originErrorCodes
        }

        // JSONObject throws on malformed text before any field is set, so the catch returns the
        // holder with all defaults; a missing key also leaves its field at the default.
        return try {
            val json = JSONObject(codes)
            originErrorCodes.error = json.optInt("error", CODE_SPLIT_FAIL)
            originErrorCodes.errorMsg = json.optString("errorMsg", "")
            originErrorCodes.detailErrorCode = json.optInt("detailErrorCode", CODE_SPLIT_FAIL)
            originErrorCodes.detailErrorMsg = json.optString("detailErrorMsg", "")
            originErrorCodes
        } catch (e: Exception) {
            originErrorCodes
        }
    }
}
