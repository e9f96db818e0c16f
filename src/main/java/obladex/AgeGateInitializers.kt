package obladex

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.network.IRetrofit
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

/**
 * The age gate's own preferences (status, cooling period start, re-enter chance), kept apart
 * from the other stores. Initializer of AgeGateNoUIManager's lazy prefs.
 */
fun createAgeGatePrefs(): SharedPreferences =
    ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        .getSharedPreferences("gsdk_account_age_gate", Context.MODE_PRIVATE)

/**
 * Retrofit for the age gate requests (server time) against the game SDK server. Initializer of
 * AgeGateNoUIManager's lazy retrofit.
 */
fun createAgeGateRetrofit(): IRetrofit =
    ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
