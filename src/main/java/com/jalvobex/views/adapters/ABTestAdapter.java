/*
 * Shows one editable row per A/B test and writes whatever the user types into the remote-config
 * store for that test. Each bind fills the title and current value from the list entry at that
 * position, then attaches a text watcher. Of the watcher's callbacks only onTextChanged acts: it
 * looks the test number up by title and stores the typed text under that number.
 */
package com.jalvobex.views.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.mobile.model.entities.v4.common.ABTest;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.viewholders.ABTestViewHolder;
import com.jalvobex.views.utils.RemoteConfigUtils;

import java.util.List;

public class ABTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to both RemoteConfigUtils calls made while the user types.
     */
    private Context mContext;
    private List<ABTest> mABTestList;


    public ABTestAdapter(List<ABTest> mABTestList, Context context) {
        this.mABTestList = mABTestList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_abtest, parent, false);
        return new ABTestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds only ABTestViewHolder instances.
        final ABTestViewHolder abViewHolder = (ABTestViewHolder) holder;

        abViewHolder.setABTestTitle(mABTestList.get(position).getmABTestTitle());
        abViewHolder.setABTestValue(mABTestList.get(position).ismABTestValue() != null ?
                mABTestList.get(position).ismABTestValue() : null);

        abViewHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clearing the field gives length 0, which is not stored, so the last non-empty
                // value stays in remote config.
                if(s.length() != 0) {

                    // The row is found with getAdapterPosition at edit time rather than with the
                    // bound position, so the title is read from the entry the row currently shows.
                    int testID = RemoteConfigUtils.getTestNumber(
                            mContext, mABTestList.get(abViewHolder.getAdapterPosition()).
                            getmABTestTitle());

                    RemoteConfigUtils.setRemoteConfigValue(mContext, testID, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public int getItemCount() {
        return mABTestList.size();
    }
}
