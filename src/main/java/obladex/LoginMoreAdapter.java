/*
 * RecyclerView adapter listing LoginPlatform entries as text buttons, each styled with a
 * background drawable and text color chosen by the platform's enum value. The list is copied at
 * construction. A click stores the position and sets authClick on the adapter, then calls the
 * platform's onClickAction with the view and position.
 */
package obladex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;

import java.util.ArrayList;
import java.util.List;

public final class LoginMoreAdapter extends RecyclerView.Adapter<LoginMoreAdapter.LoginMoreViewHolder> {
    /**
     * Becomes true on any row click; only the setter clears it.
     */
    private boolean authClick;
    private List<LoginPlatform> items = new ArrayList();
    /**
     * Stays -1 until a row is clicked.
     */
    private int onClickItem = -1;

    public LoginMoreAdapter(List<LoginPlatform> list) {
        this.items.addAll(list);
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
    public final LoginMoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent; RecyclerView adds the view itself.
        return new LoginMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_login_more, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull LoginMoreViewHolder holder, int position) {
        // Only the last row, at position size minus one, gets its background's bottom set to 0;
        // with 3 items that is position 2. Other rows leave the bottom as it was.
        if (position == this.items.size() - 1) {
            holder.background.setBottom(0);
        }
        holder.bind(this.items.get(position));
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final class LoginMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout background;
        private final Context context;
        private LoginPlatform loginMethod;
        private final TextView name;

        public LoginMoreViewHolder(@NonNull View view) {
            super(view);
            this.context = view.getContext();
            this.name = view.findViewById(R.id.tv_name);
            // The background field is package-visible so onBindViewHolder can reach it.
            this.background = view.findViewById(R.id.ll_bg);
            view.setOnClickListener(this);
        }

        public final void bind(LoginPlatform loginPlatform) {
            this.name.setText(loginPlatform.getName());
            // Six platform cases each pick a background drawable and text color. For any other
            // platform the row gets its name, but its background and color stay as the layout or a
            // previous bind left them.
            switch (loginPlatform.getPlatform()) {
                case Facebook:
                    this.background.setBackground(this.context.getResources().getDrawable(R.drawable.icon_facebook_bg));
                    this.name.setTextColor(this.context.getResources().getColor(R.color.white));
                    break;
                case Google:
                    this.background.setBackground(this.context.getResources().getDrawable(R.drawable.icon_google_bg));
                    this.name.setTextColor(this.context.getResources().getColor(R.color.gsdk_account_google_color));
                    break;
                case Kakao:
                    this.background.setBackground(this.context.getResources().getDrawable(R.drawable.icon_kakao_bg));
                    this.name.setTextColor(this.context.getResources().getColor(R.color.gsdk_account_kakao_color));
                    break;
                case Line:
                    this.background.setBackground(this.context.getResources().getDrawable(R.drawable.icon_lien_bg));
                    this.name.setTextColor(this.context.getResources().getColor(R.color.white));
                    break;
                case Twitter:
                    this.background.setBackground(this.context.getResources().getDrawable(R.drawable.icon_twitter_bg));
                    this.name.setTextColor(this.context.getResources().getColor(R.color.white));
                    break;
                case Vk:
                    this.background.setBackground(this.context.getResources().getDrawable(R.drawable.icon_vk_bg));
                    this.name.setTextColor(this.context.getResources().getColor(R.color.white));
                    break;
            }
            // Stored last, so onClick uses the platform now bound to this holder.
            this.loginMethod = loginPlatform;
        }

        @Override
        public final void onClick(View view) {
            // May be RecyclerView.NO_POSITION (-1) while the item is being removed or before
            // layout; it is forwarded unchanged.
            int adapterPosition = getAdapterPosition();
            LoginMoreAdapter.this.setOnClickItem(adapterPosition);
            LoginMoreAdapter.this.setAuthClick(true);
            this.loginMethod.onClickAction(view, adapterPosition);
        }
    }
}
