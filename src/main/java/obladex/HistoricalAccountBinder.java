/*
 * Binds saved login accounts to rows of a multitype RecyclerView list. onCreateViewHolder inflates
 * the row and hands both listeners to the holder. The holder sends taps on the delete icon to the
 * delete listener and taps elsewhere on the row to the click listener, each with the adapter
 * position. onBindViewHolder fills in the icon, display name, last-login date and a "recently"
 * badge. In the international flavor, a user of type 1 with linked connections is shown by the
 * type and nickname of the last linked connection.
 */
package obladex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public final class HistoricalAccountBinder extends ItemViewBinder<UserInfoData, HistoricalAccountBinder.AccountViewHolder> {
    private Activity activity;
    private OnItemClickListener clickListener;
    private OnItemDeleteListener deleteListener;

    public HistoricalAccountBinder(OnItemClickListener onItemClickListener, OnItemDeleteListener onItemDeleteListener) {
        this.deleteListener = onItemDeleteListener;
        this.clickListener = onItemClickListener;
    }

    public HistoricalAccountBinder(OnItemClickListener onItemClickListener, OnItemDeleteListener onItemDeleteListener, Activity activity) {
        this.deleteListener = onItemDeleteListener;
        this.clickListener = onItemClickListener;
        this.activity = activity;
    }

    protected final void onBindViewHolder(@NonNull AccountViewHolder holder, @NonNull UserInfoData userInfoData) {
        Context context = holder.itemView.getContext();
        Drawable icon;
        // The last entry of connect_infos is the one shown; the size check keeps get(size - 1)
        // from indexing an empty list.
        if (FlavorUtilKt.isI18nFlavor() && userInfoData.userType == 1 && userInfoData.connect_infos != null && userInfoData.connect_infos.size() > 0) {
            icon = PlatformUtils.getIconByUserType(context, userInfoData.connect_infos.get(userInfoData.connect_infos.size() - 1).user_type);
        } else {
            icon = PlatformUtils.getIconByUserType(context, userInfoData.userType);
        }
        // Outside the international flavor the holder never looks up iconView and it stays null,
        // so the icon is set only in that flavor.
        if (FlavorUtilKt.isI18nFlavor() && icon != null) {
            holder.iconView.setImageDrawable(icon);
        }
        // The date is formatted in English whatever the device language, then placed into the
        // localized last-login template.
        holder.lastLoginView.setText(String.format(context.getString(R.string.gsdk_account_last_login_time), DateFormatUtil.getYMDByLocale(userInfoData.loginTime, Locale.ENGLISH)));
        // For user type 2 the mobile number is shown as the name, with the nickname used when the
        // number is null or empty.
        if (userInfoData.userType == 2) {
            if (!TextUtils.isEmpty(userInfoData.mobile)) {
                holder.nicknameView.setText(userInfoData.mobile);
            } else {
                holder.nicknameView.setText(userInfoData.nickname);
            }
        } else if (FlavorUtilKt.isI18nFlavor() && userInfoData.userType == 1 && userInfoData.connect_infos != null && userInfoData.connect_infos.size() > 0) {
            holder.nicknameView.setText(userInfoData.connect_infos.get(userInfoData.connect_infos.size() - 1).nickname);
        } else {
            holder.nicknameView.setText(userInfoData.nickname);
        }
        // Position 0 is treated as most recent, which assumes the list is sorted newest first.
        if (holder.getAdapterPosition() == 0) {
            holder.recentlyView.setVisibility(View.VISIBLE);
        } else {
            holder.recentlyView.setVisibility(View.GONE);
        }
    }

    @NonNull
    protected final AccountViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new AccountViewHolder(inflater.inflate(R.layout.item_historical_account, parent, false), clickListener, deleteListener);
    }

    static final class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        OnItemClickListener clickListener;
        TextView lastLoginView;
        OnItemDeleteListener deleteListener;
        ImageView deleteView;
        TextView nicknameView;
        TextView recentlyView;

        AccountViewHolder(@NonNull View view, OnItemClickListener onItemClickListener, OnItemDeleteListener onItemDeleteListener) {
            super(view);
            if (FlavorUtilKt.isI18nFlavor()) {
                this.iconView = view.findViewById(R.id.img_icon);
            }
            this.nicknameView = view.findViewById(R.id.tv_nickname);
            this.lastLoginView = view.findViewById(R.id.tv_last_login_time);
            this.deleteView = view.findViewById(R.id.img_delete_account);
            this.recentlyView = view.findViewById(R.id.tv_recently);
            this.deleteListener = onItemDeleteListener;
            this.clickListener = onItemClickListener;
            // The holder listens to both the delete icon and the whole row; onClick tells them
            // apart by view id.
            this.deleteView.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.img_delete_account) {
                // With no delete listener, a tap on the delete icon does nothing and never falls
                // through to the row click.
                if (this.deleteListener != null) {
                    this.deleteListener.onItemDelete(getAdapterPosition());
                }
                return;
            }
            // The position is read at tap time, so it follows moves since binding. It is
            // NO_POSITION (-1) when the row is no longer in the adapter, and the listener receives
            // that value as is.
            this.clickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
