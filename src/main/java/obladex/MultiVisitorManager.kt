/*
 * Keeps the network service's client UUID and a stored last-login visitor UUID in step with the
 * visitor accounts in the local account list. The UUID setters choose between a new UUID, the
 * stored last-visitor value and the uuid of the account about to log in. The list helpers fetch
 * all accounts through a new LoginWithoutUiManager and filter them, and the delete and compat
 * methods act inside those helpers' callbacks. State shared across calls lives in the "tt_game"
 * preferences: the last visitor UUID and a flag for the old-version patch. Results reach callers
 * only through callbacks, and a failed lookup arrives as an empty list.
 */
package obladex

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.module.database.api.UserInfoData
import timber.log.Timber

/**
 * 处理游客相关的逻辑
 */
object MultiVisitorManager {
    private const val TAG = "MultiVisitorManager"

    /**
     * UserInfoDao对象
     */
    private val userInfoDao: UserInfoDao by lazy {
        // Resolved on first use, so the database service must be registered with ModuleManager
        // before any method here reads it; if it is missing, the !! throws.
        ModuleManager.getService(IDatabaseService::class.java)!!.userInfoDao
    }

    /**
     * sp对象
     */
    private val prefs: SharedPreferences by lazy {
        // The same lazy rule applies to the app context; this preferences file holds both keys
        // that this object reads and writes.
        ModuleManager.getService(IMainInternalService::class.java)!!
            .appContext
            .getSharedPreferences("tt_game", Context.MODE_PRIVATE)
    }

    /**
     * 处理uuid相关逻辑
     *
     * @param isCreateVisitor 是否需要创建游客
     * @param userInfoData 待登录的账号
     */
    @JvmStatic
    fun handleUUIDStuff(isCreateVisitor: Boolean, userInfoData: UserInfoData?) {
        Timber.tag(TAG).d("handleUUIDStuff -> isCreateVisitor:$isCreateVisitor, userInfoData:$userInfoData")
        // Three cases are checked in order. A forced new visitor always gets a new UUID. With no
        // account given, the stored last-visitor UUID is reused when it is non-empty, and a new
        // one is made otherwise. In every other case the given account's uuid is used.
        if (isCreateVisitor) {
            //需要创建游客
            ModuleManager.getService(INetService::class.java)!!.apply {
                this.clientUUID = this.createNewUUID()
            }
        } else if (userInfoData == null) {
            val lastLoginVisitorUUID = getLastLoginVisitorClientUUID();
            // Null and "" both count as absent, because a cleared value is stored as "" rather
            // than removed.
            if (null != lastLoginVisitorUUID && lastLoginVisitorUUID.isNotEmpty()) {
                ModuleManager.getService(INetService::class.java)!!.apply {
                    this.clientUUID = getLastLoginVisitorClientUUID()
                }
            } else {
                //没有最近登录的游客client_uuid，新创建游客账号
                ModuleManager.getService(INetService::class.java)!!.apply {
                    this.clientUUID = this.createNewUUID()
                }
            }

        } else {
            ModuleManager.getService(INetService::class.java)!!.apply {
                // Copies the account's uuid onto the net service as it is, with no empty check.
                this.clientUUID = userInfoData.uuid
            }
        }
    }

    /**
     * 处理uuid相关逻辑
     *
     * @param userInfoData 待登录的账号
     */
    @JvmStatic
    fun handleUUIDStuff(userInfoData: UserInfoData?) {
        Timber.tag(TAG).d("handleUUIDStuff -> isWithoutUI:${ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag == 0}, userInfoData:$userInfoData")
        // Unlike the two-argument overload, a null account leaves the current client UUID
        // untouched instead of creating or restoring one.
        userInfoData?.let {
            //UUID与待登录的userinfo中的保持一致
            ModuleManager.getService(INetService::class.java)!!.apply {
                this.clientUUID = it.uuid
            }
        }
    }

    /**
     * 删除旧游客
     */
    @JvmStatic
    fun deleteOldVisitor(callback: (Boolean) -> Unit): Unit {
        Timber.tag(TAG).d("deleteOldVisitor")
        // Only the head of the filtered unbound-visitor list is deleted, so with three visitors
        // one call removes the first and leaves two.
        getAllVisitorAccountAsync { allVisitorAccount ->
            if (allVisitorAccount.isNotEmpty()) {
                //取列表中的第一个
                val oldVisitorAccount = allVisitorAccount[0]
                //删除账号
                LoginWithoutUiManager().deleteAccount(oldVisitorAccount, object : ICallback<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        Timber.tag(TAG).d("deleteOldVisitor -> delete visitor account success:${oldVisitorAccount}")
                        // The callback gets true only when the delete reports success; a failed
                        // delete and an empty list both give false.
                        callback.invoke(true)
                    }

                    override fun onFailed(errorData: Boolean?) {
                        Timber.tag(TAG).d("deleteOldVisitor -> delete visitor account fail:${oldVisitorAccount}")
                        callback.invoke(false)
                    }
                })
            } else {
                Timber.tag(TAG).d("deleteOldVisitor -> delete visitor account fail:no visitor account")
                callback.invoke(false)
            }
        }
    }

    /**
     * 删除其他游客，只删除游客列表中的第一个
     */
    @JvmStatic
    fun deleteOtherVisitor(currentUserInfo: UserInfoData?) {
        Timber.tag(TAG).d("deleteOtherVisitor")
        // The current user is skipped, and no result is reported back.
        getAllVisitorAccountAsync { allVisitorAccount ->
            Timber.tag(TAG).d("deleteOtherVisitor -> all visitor account(${allVisitorAccount.size}):${allVisitorAccount}")

            //只删除一个游客账号，取列表中第一个非当前用户的
            val oldVisitorAccount = allVisitorAccount.firstOrNull { it.userId != currentUserInfo?.userId }
            // Example: with visitors A and B and current user A, B is deleted; with only A listed,
            // this branch logs and stops.
            if (oldVisitorAccount != null) {
                //删除账号
                LoginWithoutUiManager().deleteAccount(oldVisitorAccount, object : ICallback<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        Timber.tag(TAG).d("deleteOtherVisitor -> delete visitor account success:${oldVisitorAccount}")
                    }

                    override fun onFailed(errorData: Boolean?) {
                        Timber.tag(TAG).d("deleteOtherVisitor -> delete visitor account fail:${oldVisitorAccount}")
                    }
                })
            } else {
                Timber.tag(TAG).d("deleteOtherVisitor -> delete visitor account fail:no visitor account")
            }
        }
    }

    /**
     * 兼容老版本游客
     */
    @JvmStatic
    fun compatOldVersionVisitor() {
        // Once the flag is stored, every later call returns here without reading the account list.
        if (prefs.getBoolean("ttgame_has_compat_old_version_visitor", false)) {
            return
        }

        Timber.tag(TAG).d("compatOldVersionVisitor")
        // Uses the wider list that keeps every account with userType 1, so multi-bound accounts
        // are checked as well as unbound ones.
        getAllVisitorAccountIncludeMultiBindAsync {
            //uuid为空的用户为老版本用户
            val oldVisitor = it.filter { it.uuid.isNullOrEmpty() }.firstOrNull()
            oldVisitor?.apply {
                //当前uuid不为空时，将老版本用户的uuid补为当前uuid
                if (!ModuleManager.getService(INetService::class.java)!!.clientUUID.isNullOrEmpty()) {
                    Timber.tag(TAG).d("compatOldVersionVisitor -> old version visitor:${oldVisitor}")
                    // Gives that account the net service's current client UUID and saves it back
                    // through AccountRepositoryImpl, so its stored uuid is no longer empty.
                    this.uuid = ModuleManager.getService(INetService::class.java)!!.clientUUID
                    AccountRepositoryImpl().saveLoginAccount(this)
                    Timber.tag(TAG).d("compatOldVersionVisitor -> handle old version visitor:${oldVisitor}")
                }
            }
            // Runs even when no account was patched or the client UUID was empty, so those cases
            // are not retried on a later call.
            setHasCompatOldVersionVisitor(true)
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    private fun setHasCompatOldVersionVisitor(hasCompat: Boolean) {
        prefs.edit().putBoolean("ttgame_has_compat_old_version_visitor", hasCompat).apply()
    }

    /**
     * 获取所有未绑定的游客用户账号列表
     */
    @JvmStatic
    fun getAllVisitorAccountAsync(callback: ((MutableList<UserInfoData>) -> Unit)?) {
        // Each call creates a new LoginWithoutUiManager. The callback receives either a mutable
        // copy of the filtered list or a new empty list.
        LoginWithoutUiManager().getAccountList(object : ICallback<List<UserInfoData>> {
            override fun onSuccess(allAccounts: List<UserInfoData>?) {
                //只保留游客账号
                val allVisitorAccount = allAccounts?.filter {
                    isUnbindVisitor(it)
                }
                // Covers both a null account list and a list with no unbound visitors, so the
                // callback never receives null.
                if (allVisitorAccount.isNullOrEmpty()) {
                    Timber.tag(TAG).d("getAllVisitorAccountAsync -> success, get all visitor accounts(0):empty list")
                    callback?.invoke(mutableListOf())
                } else {
                    Timber.tag(TAG).d("getAllVisitorAccountAsync -> success, get all visitor accounts(${allVisitorAccount.size}):${allVisitorAccount}")
                    callback?.invoke(allVisitorAccount.toMutableList())
                }
            }

            // A failed lookup is passed on as an empty list, the same result as having no
            // visitors.
            override fun onFailed(errorAllAccounts: List<UserInfoData>?) {
                Timber.tag(TAG).d("getAllVisitorAccountAsync -> fail, get all visitor accounts(0):empty list")
                callback?.invoke(mutableListOf())
            }
        })
    }

    /**
     * 是否是未绑定的游客
     */
    @JvmStatic
    fun isUnbindVisitor(userInfoData: UserInfoData?): Boolean {
        if (userInfoData == null) {
            return false
        }
        if (userInfoData.userType != 1) {
            //非游客
            return false
        }
        // An account with userType 1 and null or empty connect_infos counts as unbound.
        if (userInfoData.connect_infos.isNullOrEmpty()) {
            //连接为空，则判定为游客
            return true
        }

        // Example: one connect info with user_type 1 gives true; one entry with another type, or
        // two entries of any type, gives false.
        if (userInfoData.connect_infos.size == 1 && userInfoData.connect_infos[0].user_type == 1) {
            //只有一个连接且连接是游客，则判定为游客
            return true
        }
        return false
    }

    /**
     * 获取所有游客用户账号列表，包含多绑用户
     */
    @JvmStatic
    fun getAllVisitorAccountIncludeMultiBindAsync(callback: ((MutableList<UserInfoData>) -> Unit)?) {
        LoginWithoutUiManager().getAccountList(object : ICallback<List<UserInfoData>> {
            // Filters on userType alone and ignores connect_infos. An account with userType 1 and
            // three connect infos is kept here but rejected by isUnbindVisitor.
            override fun onSuccess(allAccounts: List<UserInfoData>?) {
                //只保留游客账号
                val allVisitorAccount = allAccounts?.filter {
                    //游客或者是多绑用户
                    it.userType == 1
                }
                if (allVisitorAccount.isNullOrEmpty()) {
                    Timber.tag(TAG).d("getAllVisitorAccountIncludeMultiBindAsync -> success, get all visitor accounts(0):empty list")
                    callback?.invoke(mutableListOf())
                } else {
                    Timber.tag(TAG).d("getAllVisitorAccountIncludeMultiBindAsync -> success, get all visitor accounts(${allVisitorAccount.size}):${allVisitorAccount}")
                    callback?.invoke(allVisitorAccount.toMutableList())
                }
            }

            // A failure is reported as an empty list, so callers cannot distinguish it from an
            // account list with no matches.
            override fun onFailed(errorAllAccounts: List<UserInfoData>?) {
                Timber.tag(TAG).d("getAllVisitorAccountIncludeMultiBindAsync -> failed, get all visitor accounts(0):empty list")
                callback?.invoke(mutableListOf())
            }
        })
    }

    /**
     * 保存最近登录游客的client_uuid
     */
    @JvmStatic
    fun setLastLoginVisitorClientUUID(clientUUID: String?) {
        prefs.edit().apply {
            // A null argument is stored as "", so the key never holds null and a cleared value
            // reads back the same as one never set.
            this.putString("ttgame_last_login_visitor_client_uuid", clientUUID ?: "").apply()
        }
    }

    /**
     * Stores the account's uuid only when its userType is 1; a null account or any other type
     * leaves the stored value unchanged.
     */
    @JvmStatic
    fun setLastLoginVisitorClientUUID(userInfoData: UserInfoData?) {
        Timber.tag(TAG).d("setLastLoginVisitorClientUUID -> user info:${userInfoData}")
        userInfoData?.let {
            if (it.userType == 1) {
                Timber.tag(TAG).d("setLastLoginVisitorClientUUID -> set client_uuid:${it.uuid}")
                setLastLoginVisitorClientUUID(it.uuid)
            }
        }
    }

    /**
     * 根据当前用户信息来清理游客clientuuid
     */
    @JvmStatic
    fun clearLastLoginVisitorClientUUIDIfBound(userInfoData: UserInfoData?) {
        Timber.tag(TAG).d("clearLastLoginVisitorClientUUIDIfBound -> user info:${userInfoData}")
        userInfoData?.let {
            val lastLoginVisitorUUID = getLastLoginVisitorClientUUID()
            //多绑且已有绑定的游客用户，情况下清理clientuuid
            if (it.userType == 1 && (it.connect_infos?.size ?: 0) > 1 && it.uuid == lastLoginVisitorUUID) {
                Timber.tag(TAG).d("clearLastLoginVisitorClientUUIDIfBound -> cleared")
                setLastLoginVisitorClientUUID("")
            }
        }
    }

    /**
     * 获取最近登录游客用户的client_uuid
     */
    @JvmStatic
    fun getLastLoginVisitorClientUUID(): String? {
        // Returns the default "" when the key was never written; handleUUIDStuff treats that value
        // the same as null.
        return prefs.getString("ttgame_last_login_visitor_client_uuid", "")
    }
}
