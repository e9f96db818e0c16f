/*
 * Shows each BindAuth as a row in a multitype RecyclerView list that lets the user bind or unbind
 * login platforms. onCreateViewHolder inflates the row, and the holder caches its views, picks a
 * mirrored or normal arrow from the default locale's language, and routes row clicks to the
 * listener with the adapter position. On each bind, the holder reads the enclosing binder's
 * bindPosition and noBind, the global multiBindStatus flag, the item's isBind and possibly a cloud
 * config value to choose the status label and its color. Because bindPosition is only read during
 * binding, changing it affects rows only after they are bound again.
 */
package obladex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;

import java.util.Locale;

import g.base.RtlLayoutHelper;
import me.drakeet.multitype.ItemViewBinder;

public final class AccountBindItemBinder extends ItemViewBinder<BindAuth, AccountBindItemBinder.AuthViewHolder> {
    private OnItemClickListener itemClickListener;

    /**
     * Shared by every holder through the inner-class link and compared against noBind when a row
     * is bound.
     */
    int bindPosition;
    /**
     * Sentinel value for bindPosition. It is public and not final, so all rows follow whatever
     * value it holds when they are bound.
     */
    public int noBind = -1;

    /**
     * Rows already on screen keep their old label until the adapter rebinds them.
     */
    public final void setBindPosition(int bindPosition) {
        this.bindPosition = bindPosition;
    }

    public AccountBindItemBinder(OnItemClickListener itemClickListener, int bindPosition) {
        this.itemClickListener = itemClickListener;
        this.bindPosition = bindPosition;
    }

    @Override
    protected final void onBindViewHolder(@NonNull AuthViewHolder holder, @NonNull BindAuth item) {
        // The row's label depends on binder state, not just the item, so the item and the current
        // adapter position are passed to the holder.
        holder.bind(item, holder.getAdapterPosition());
    }

    @NonNull
    @Override
    protected final AuthViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        return new AuthViewHolder(inflater.inflate(R.layout.item_bind_account_management, parent, false), itemClickListener);
    }

    /**
     * Non-static so that bind can read the binder's bindPosition and noBind directly.
     */
    public final class AuthViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public ImageView imgIcon;
        public TextView authName;
        public TextView tvBindStatus;
        public ImageView imgGo;

        Context context;

        OnItemClickListener clickListener;

        public AuthViewHolder(@NonNull View itemView, OnItemClickListener clickListener) {
            super(itemView);

            context = itemView.getContext();

            imgIcon = itemView.findViewById(R.id.img_auth_icon);
            authName = itemView.findViewById(R.id.tv_auth_name);
            tvBindStatus = itemView.findViewById(R.id.tv_bind_state);
            imgGo = itemView.findViewById(R.id.img_go);

            // Direction comes from the default locale's language, not the view's layout direction.
            // If the app context or its resources are null, or the drawable is null, imgGo keeps
            // the image from the layout.
            if (RtlLayoutHelper.getInstance().isRtl(Locale.getDefault().getLanguage())) {
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null &&
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources() != null) {
                    Drawable drawable = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(R.drawable.icon_back_right_rtl);
                    if (drawable != null) {
                        if (imgGo != null) {
                            imgGo.setImageDrawable(drawable);
                        }
                    }
                }
            } else {
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null &&
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources() != null) {
                    Drawable drawable = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(R.drawable.icon_back_right);
                    if (drawable != null) {
                        if (imgGo != null) {
                            imgGo.setImageDrawable(drawable);
                        }
                    }
                }
            }

            // The whole row is clickable, not just the arrow.
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        public final void bind(BindAuth item, int position) {
            LoginPlatform authPlatform = item.loginType;


            imgIcon.setImageResource(authPlatform.getIcon());
            authName.setText(authPlatform.getName());
            // When bindPosition equals noBind (-1) and multi-bind status is off, every row shows
            // the go-to-bind label in the unbound rows' color.
            if (bindPosition == noBind && !AccountConstants.SdkConfig.multiBindStatus) {
                tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_go_to_bind));
                tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
            } else {
                // With multiBindStatus on, bound rows show unbind or has_bound depending on the
                // cloud flag, and unbound rows show go_bind. With it off, bound rows show has_bind
                // and unbound rows show change_bind. For example, bindPosition 2, multiBindStatus
                // off and an unbound item give change_bind in color_999.
                if (item.isBind) {
                    if (AccountConstants.SdkConfig.multiBindStatus) {
                        // The remote config key is_can_unbind decides whether a bound platform
                        // offers unbinding or only reports that it is bound.
                        Boolean canUnbind = ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind");
                        if (canUnbind) {
                            tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_unbind));
                            tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                        } else {
                            tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_has_bound));
                            tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_has_bind));
                        }
                    } else {
                        tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_has_bind));
                        tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_has_bind));
                    }
                } else {
                    if (AccountConstants.SdkConfig.multiBindStatus) {
                        tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_go_bind));
                        tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                    } else {
                        tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_change_bind));
                        tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                    }

                }
            }
        }


        @Override
        public final void onClick(View v) {
            // Clicks are dropped when no listener was given. The position is read at click time,
            // so it reflects any moves made since the row was bound.
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }
}
