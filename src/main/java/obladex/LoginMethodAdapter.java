/*
 * RecyclerView adapter that shows one icon-and-name cell per LoginPlatform, using a copy of the
 * list taken at construction. A cell click records the clicked position and sets authClick on the
 * adapter, then hands the view and position to that platform's onClickAction. The compact flag is
 * fixed at construction. When it is false, holders resize the icon to 40dp with 15dp side margins
 * and push the name down 14dp.
 */
package obladex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

import g.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public final class LoginMethodAdapter extends RecyclerView.Adapter<LoginMethodAdapter.LoginMethodViewHolder> {
    /**
     * Set to true on any cell click and never reset inside this class; outside code reads or
     * clears it through the accessors.
     */
    private boolean authClick;
    private boolean compact;
    /**
     * Own copy of the constructor list, so later adds or removes on the caller's list do not
     * change the rows.
     */
    private List<LoginPlatform> items = new ArrayList();
    /**
     * Stays -1 until the first click, then holds the adapter position of the last clicked cell.
     */
    private int onClickItem = -1;

    public LoginMethodAdapter(List<LoginPlatform> list, boolean compact) {
        this.items.addAll(list);
        this.compact = compact;
    }

    public final int getOnClickItem() {
        return this.onClickItem;
    }

    public final boolean isAuthClick() {
        return this.authClick;
    }

    public final void setOnClickItem(int position) {
        this.onClickItem = position;
    }

    public final void setAuthClick(boolean authClick) {
        this.authClick = authClick;
    }

    @Override
    @NonNull
    public final LoginMethodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates without attaching to the parent because RecyclerView attaches item views
        // itself; the adapter's compact flag goes to every new holder.
        return new LoginMethodViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_login_method, viewGroup, false), this.compact);
    }

    @Override
    public final void onBindViewHolder(@NonNull LoginMethodViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final class LoginMethodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;
        private final ImageView icon;
        private LoginPlatform loginMethod;
        private final TextView name;

        public LoginMethodViewHolder(@NonNull View view, boolean compact) {
            super(view);
            this.context = view.getContext();
            this.icon = view.findViewById(R.id.iv_icon);
            this.name = view.findViewById(R.id.tv_name);
            // In non-compact mode, enlarges the icon and sets a 14dp top margin on the name,
            // replacing its other margins with 0.
            if (!compact) {
                LoginMethodAdapter.setViewLayoutParams(this.icon, DensityUtils.dpToPx(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 40.0f), DensityUtils.dpToPx(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 40.0f));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.name.getLayoutParams();
                layoutParams.setMargins(0, DensityUtils.dpToPx(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 14.0f), 0, 0);
                this.name.setLayoutParams(layoutParams);
            }
            view.setOnClickListener(this);
        }

        public final void bind(LoginPlatform loginPlatform) {
            this.icon.setImageDrawable(this.context.getResources().getDrawable(loginPlatform.getIcon()));
            this.name.setText(loginPlatform.getName());
            // Keeps the bound platform, so onClick acts on whatever item this recycled holder
            // currently shows.
            this.loginMethod = loginPlatform;
        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an item is removed
            // or layout is pending; that value is stored and passed on unchanged.
            int adapterPosition = getAdapterPosition();
            LoginMethodAdapter.this.setOnClickItem(adapterPosition);
            LoginMethodAdapter.this.setAuthClick(true);
            this.loginMethod.onClickAction(view, adapterPosition);
        }
    }

    /**
     * Resizes a view inside a LinearLayout to width by height pixels and gives it 15dp left and
     * right margins. It skips all work when the size already matches. The cast throws if the
     * parent's params are not LinearLayout.LayoutParams.
     */
    public static void setViewLayoutParams(View view, int width, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams.height != height || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMargins(DensityUtils.dpToPx(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 15.0f), 0, DensityUtils.dpToPx(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 15.0f), 0);
            view.setLayoutParams(layoutParams);
        }
    }
}
