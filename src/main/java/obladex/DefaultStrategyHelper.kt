/*
 * Supplies fallback gate settings keyed by country: a window type number, an age limit and a
 * cooldown. The country code comes from the location service's location info. It falls back to the
 * device locale's country when that info or its code is null or empty. The code is then looked up
 * in one of two fixed tables keyed by upper-case ISO 3166 alpha-2 codes, and a miss returns -1.
 * The location service is resolved lazily on first use and then reused. The cooldown is a constant
 * that does not depend on location.
 */
package obladex

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class DefaultStrategyHelper {
    companion object {
        /**
         * Resolved on the first call to getLocationService. The !! throws a NullPointerException
         * if ModuleManager returns null.
         */
        private val locationService: Lazy<ILocationCommonService> = lazy {
            ModuleManager.getService(ILocationCommonService::class.java, false)!!
        }

        /**
         * 24 hours converted to seconds, which is 86400. Nothing in this class reassigns it.
         */
        private var DEFAULT_GATE_CD = TimeUnit.HOURS.toSeconds(24).toInt()

        /**
         * Maps a country code to the window type number returned as is by
         * windowTypeDefaultStrategy. A code absent here makes that method return -1.
         */
        private val windowTypeStrategyMap = HashMap<String, Int>().apply {
            this["US"] = 1
            this["KR"] = 2
            this["RU"] = 2
            this["AT"] = 2
            this["BE"] = 2
            this["BG"] = 2
            this["CY"] = 2
            this["HR"] = 2
            this["CZ"] = 2
            this["DK"] = 2
            this["EE"] = 2
            this["FI"] = 2
            this["FR"] = 2
            this["DE"] = 2
            this["GR"] = 2
            this["HU"] = 2
            this["IE"] = 2
            this["IT"] = 2
            this["LV"] = 2
            this["LT"] = 2
            this["LU"] = 2
            this["MT"] = 2
            this["NL"] = 2
            this["PL"] = 2
            this["PT"] = 2
            this["RO"] = 2
            this["SK"] = 2
            this["SI"] = 2
            this["ES"] = 2
            this["SE"] = 2
            this["GB"] = 2
            this["CH"] = 2
            this["ID"] = 2
            this["TH"] = 2
            this["VN"] = 2
            this["BR"] = 3
            this["CO"] = 3
            this["IL"] = 5
            this["IN"] = 5
            this["TR"] = 5
            this["AU"] = 5
            this["CA"] = 5
            this["BH"] = 5
            this["QA"] = 5
            this["AE"] = 5
            this["EG"] = 5
            this["MU"] = 5
            this["AO"] = 5
            this["ML"] = 5
            this["ZA"] = 5
            this["GA"] = 5
            this["GH"] = 5
            this["SN"] = 5
            this["CI"] = 5
            this["BF"] = 5
            this["BJ"] = 5
            this["LS"] = 5
            this["RW"] = 5
            this["SC"] = 5
            this["MG"] = 5
            this["KM"] = 5
            this["SA"] = 5
            this["KE"] = 5
            this["NG"] = 5
        }

        /**
         * Maps a country code to the value returned by ageLimitDefaultStrategy. For example, DE
         * gives 16, US gives 13 and ID gives 18, while an absent code gives -1.
         */
        private val ageLimitStrategyMap = HashMap<String, Int>().apply {
            this["US"] = 13
            this["BR"] = 18
            this["CO"] = 18
            this["KR"] = 14
            this["RU"] = 14
            this["AT"] = 13
            this["BE"] = 13
            this["BG"] = 13
            this["CY"] = 13
            this["HR"] = 13
            this["CZ"] = 13
            this["DK"] = 13
            this["EE"] = 13
            this["FI"] = 13
            this["FR"] = 13
            this["GR"] = 13
            this["HU"] = 13
            this["IE"] = 13
            this["IT"] = 13
            this["LV"] = 13
            this["LT"] = 13
            this["LU"] = 13
            this["MT"] = 13
            this["NL"] = 13
            this["PL"] = 13
            this["PT"] = 13
            this["RO"] = 13
            this["SK"] = 13
            this["SI"] = 13
            this["ES"] = 13
            this["SE"] = 13
            this["GB"] = 13
            this["CH"] = 13
            this["ID"] = 18
            this["TH"] = 16
            this["VN"] = 16
            this["DE"] = 16
            this["IL"] = 18
            this["IN"] = 18
            this["TR"] = 16
            this["EG"] = 16
            this["MU"] = 16
            this["AO"] = 16
            this["ML"] = 16
            this["ZA"] = 16
            this["GA"] = 16
            this["GH"] = 16
            this["SN"] = 16
            this["CI"] = 16
            this["BF"] = 16
            this["BJ"] = 16
            this["LS"] = 16
            this["RW"] = 16
            this["SC"] = 16
            this["MG"] = 16
            this["KM"] = 16
            this["KE"] = 16
            this["NG"] = 16
            this["AU"] = 16
            this["CA"] = 13
            this["BH"] = 16
            this["QA"] = 16
            this["AE"] = 16
            this["SA"] = 16
        }

        fun windowTypeDefaultStrategy(): Int {
            // Both service lookups use !!, so a missing main service or location service throws
            // instead of falling back to the locale.
            val locationInfo = getLocationService().getLocationInfo(
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            )
            // The check covers a null locationInfo as well as a null or empty countryCode. That is
            // what keeps the !! in the else branch from failing.
            val countryCode = if (locationInfo?.countryCode.isNullOrEmpty()) {
                Locale.getDefault().country
            } else {
                locationInfo!!.countryCode
            }
            // The lookup is exact and case-sensitive, so a lower-case code misses. For example,
            // "DE" yields 2, while "JP" is absent and yields -1 after the log line.
            val type = windowTypeStrategyMap[countryCode] ?: run {
                AccountLogger.d("DefaultStrategyHelper", "windowTypeDefaultStrategy -> not hit local strategy, return default value : TYPE_CHECK_BOX_DEFAULT_NOT_SELECTED")
                -1
            }
            AccountLogger.d("DefaultStrategyHelper", "windowTypeDefaultStrategy -> location:${locationInfo}, countryCode:${countryCode}, return value:${type}")
            return type
        }

        fun ageLimitDefaultStrategy(): Int {
            val locationInfo = getLocationService().getLocationInfo(
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            )
            // Uses the same country resolution as windowTypeDefaultStrategy. Each method queries
            // location on its own, so two calls can resolve different countries if the location
            // info changes between them.
            val countryCode = if (locationInfo?.countryCode.isNullOrEmpty()) {
                Locale.getDefault().country
            } else {
                locationInfo!!.countryCode
            }
            // For example, AU resolves to 16 here and to window type 5 in the other table.
            val ageLimit = ageLimitStrategyMap[countryCode] ?: run {
                AccountLogger.d("DefaultStrategyHelper", "ageLimitDefaultStrategy -> not hit local strategy, return default value : -1")
                -1
            }
            AccountLogger.d("DefaultStrategyHelper", "ageLimitDefaultStrategy -> location:${locationInfo}, countryCode:${countryCode}, return value:${ageLimit}")
            return ageLimit
        }

        fun gateCDDefaultStrategy(): Int {
            // No location read or table lookup happens here, so the result is 86400 seconds for
            // every country.
            var result = DEFAULT_GATE_CD
            AccountLogger.d("DefaultStrategyHelper", "gateCDDefaultStrategy -> return value:${result}")
            return result
        }

        /**
         * 获取服务实现
         */
        private fun getLocationService(): ILocationCommonService {
            // The first call runs the lazy initializer, and later calls return the same instance.
            return locationService.value
        }
    }
}
