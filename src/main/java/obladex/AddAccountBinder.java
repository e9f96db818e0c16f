/*
 * Provides the "add new account" row for a MultiType list. The binder inflates
 * item_add_new_account, and each holder forwards taps on its add button to the shared
 * OnItemClickListener along with the row's adapter position. The String item carries no data that
 * the row uses.
 */
package obladex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;

import me.drakeet.multitype.ItemViewBinder;

public final class AddAccountBinder extends ItemViewBinder<String, AddAccountBinder.AddAccountViewHolder> {

    private Activity activity;
    private OnItemClickListener itemClickListener;

    public AddAccountBinder(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AddAccountBinder(OnItemClickListener itemClickListener, Activity activity) {
        this.itemClickListener = itemClickListener;
        this.activity = activity;
    }

    @NonNull
    @Override
    protected AddAccountViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup root) {
        return new AddAccountViewHolder(layoutInflater.inflate(R.layout.item_add_new_account, root, false), itemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull AddAccountViewHolder holder, @NonNull String item) {

    }

    static final class AddAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button addButton;

        OnItemClickListener listener;

        /**
         * Every holder this binder creates gets the same listener that was given to the binder.
         */
        AddAccountViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);

            addButton = itemView.findViewById(R.id.btn_add_new);

            this.listener = listener;
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is
            // passed on unchanged.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
