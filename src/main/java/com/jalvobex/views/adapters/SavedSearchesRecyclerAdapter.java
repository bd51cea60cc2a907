/*
 * Shows one RecyclerView list that mixes saved searches and recent ("last") searches. A row with a
 * null or empty country id is a saved search, with a check box and mobile and email notification
 * toggles; any other row is a last search, with a button to save it. Ticks are kept in
 * mCheckedSearches, a boolean array indexed like mSearches: setData, removal and undo rebuild it,
 * and addNewSavedSearch shifts it. Changes go out through OnSavedSearchListener and are confirmed
 * by Snackbars raised above the bottom bar. setData must run before selection or binding, because
 * it creates the array and sets the login presenter.
 */
package com.jalvobex.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnSavedSearchListener;

import java.util.ArrayList;
import java.util.List;

public class SavedSearchesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * MOBILE_TYPE and EMAIL_TYPE say which notification an onModifySearchItem call concerns, while
     * SAVED_SEARCH_TYPE and LAST_SEARCH_TYPE are view types; the equal values of the two pairs are
     * never compared with each other here.
     */
    public static final int MOBILE_TYPE = 1;
    private static final int SAVED_SEARCH_TYPE = 1;
    private static final int EMAIL_TYPE = 2;
    private static final int LAST_SEARCH_TYPE = 2;

    private ArrayList<SavedSearch> mSearches;
    private Context mContext;
    private View mParent;
    private OnSavedSearchListener mSavedSearchListener;
    private BaseSavedSearchesPresenter mBaseSearchPresenter;
    private BaseLoginPresenter mBaseLoginPresenter;
    /**
     * Position of the last search most recently passed to saveSearch; -1 means none, and both
     * removal methods reset it to -1.
     */
    private int mModifiedLastSearchPosition = -1;
    /**
     * One flag per row of mSearches, true when that row's edit check box is ticked; it is null
     * until setData runs.
     */
    private boolean[] mCheckedSearches;

    public SavedSearchesRecyclerAdapter(View parent, ArrayList<SavedSearch> listSearches,
                                        BaseSavedSearchesPresenter presenter,
                                        OnSavedSearchListener savedSearchListener) {
        mSearches = listSearches;
        mBaseSearchPresenter = presenter;
        mSavedSearchListener = savedSearchListener;
        mParent = parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is only set here, so the snackbar and string lookups that use it need at least
        // one holder to have been created first.
        mContext = parent.getContext();
        View v;
        switch (viewType) {
            case LAST_SEARCH_TYPE:
                v = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_last_search, parent, false);
                return new LastSearchesViewHolder(v);
            case SAVED_SEARCH_TYPE:
                v = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_saved_searches, parent, false);
                return new SavedSearchesViewHolder(v);

            default:
                v = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_saved_searches, parent, false);
                return new SavedSearchesViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty is true for both null and "", so a saved search is any row without a
        // country id; a null entry yields -1, and onCreateViewHolder's default branch gives it a
        // saved-search layout.
        SavedSearch savedSearch = mSearches.get(position);
        if (savedSearch != null) {
            if (TextUtils.isEmpty(savedSearch.getCountryId())) {
                return SAVED_SEARCH_TYPE;
            } else {
                return LAST_SEARCH_TYPE;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedSearch savedSearch = mSearches.get(position);
        // The holder's own type decides the cast; a holder of type -1 made for a null entry is
        // left unpopulated.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case LAST_SEARCH_TYPE:
                populateRecentSearchItem((LastSearchesViewHolder) holder, position, savedSearch);
                break;
            case SAVED_SEARCH_TYPE:
                populateSavedSearchItem((SavedSearchesViewHolder) holder, position, savedSearch);
                break;
            default:
                if (savedSearch != null) {
                    populateSavedSearchItem((SavedSearchesViewHolder) holder, position, savedSearch);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mSearches == null ? 0 : mSearches.size();
    }

    public void setData(ArrayList<SavedSearch> listSearches, BaseSavedSearchesPresenter presenter,
                        BaseLoginPresenter loginPresenter) {
        mSearches = listSearches;
        mBaseSearchPresenter = presenter;
        mBaseLoginPresenter = loginPresenter;
        // Both notifications refer to the new list, and the selection array is then recreated with
        // one false slot per new row, so any earlier ticks are dropped.
        this.notifyDataSetChanged();
        this.notifyItemRangeChanged(0, mSearches.size());
        mCheckedSearches = new boolean[mSearches.size()];

    }

    public void removeCheckedItems() {

        SparseArray<SavedSearch> itemsRemoved = new SparseArray<>();

        // Ticked rows are collected under their positions before removal; SparseArray keeps its
        // keys sorted, so both removal and undo run in ascending position order.
        for (int i = 0; i < mCheckedSearches.length; i++) {
            if (mCheckedSearches[i]) {
                itemsRemoved.put(i, mSearches.get(i));
            }
        }

        List<SavedSearch> searchesRemoved = getListFromSparseArray(itemsRemoved);

        for (SavedSearch search : searchesRemoved) {
            // The position is looked up again for each search because earlier removals shift later
            // rows up. For example, with rows 1 and 3 of five ticked, row 1 is removed first, then
            // the former row 3 is found at index 2 and index 2 is notified.
            int searchPosition = mSearches.indexOf(search);
            if (mSearches.remove(search)) {
                notifyItemRemoved(searchPosition);
                notifyItemRangeChanged(searchPosition, mSearches.size());
            }
        }

        // The listener gets the removed searches before the undo snackbar appears; ticks are reset
        // because the old indices no longer match the rows.
        mSavedSearchListener.onRemoveSearchItem(searchesRemoved);
        showItemsRemovedSnackbar(itemsRemoved);
        mCheckedSearches = new boolean[mSearches.size()];
    }

    public void unCheckAllItems() {
        for (int i = 0; i < mCheckedSearches.length; i++) {
            if (mCheckedSearches[i]) {
                mCheckedSearches[i] = false;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the ticked searches in list order, or an empty list when nothing is ticked.
     */
    public List<SavedSearch> getSelectedItems() {
        List<SavedSearch> selectedItems = new ArrayList<>();
        for (int i = 0; i < mCheckedSearches.length; i++) {
            if (mCheckedSearches[i]) {
                selectedItems.add(mSearches.get(i));
            }
        }
        return selectedItems;
    }

    /**
     * Counts the true flags; this is zero for a freshly created array.
     */
    public int getNumberOfItemsChecked() {
        int selectedCount = 0;
        for (boolean b : mCheckedSearches) {
            if (b) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    private void setEditCheckBoxChecked(SavedSearchesViewHolder holder, int position) {
        if (mCheckedSearches[position]) {
            holder.mEditSaveSearchCheckBox.setChecked(true);
        } else {
            holder.mEditSaveSearchCheckBox.setChecked(false);
        }
    }

    public void setAllCheckedMobileNotification(boolean activate) {
        int numberOfModifications = 0;
        // The loop runs over mSearches but reads mCheckedSearches at the same index, so both must
        // have the same length.
        for (int i = 0; i < mSearches.size(); i++) {
            Boolean value = mSearches.get(i).getMobileNotificationSelected();
            boolean mobileNotificationSelected = (value == null) ? false : value.booleanValue();
            // Only rows that are ticked and whose flag differs from activate are changed, redrawn
            // and reported; a null flag counts as off. For example, activate true with three
            // ticked rows, one already on, gives a count of 2 and the text "2 " followed by the on
            // string.
            if (activate != mobileNotificationSelected) {
                if (mCheckedSearches[i]) {
                    mSearches.get(i).setMobileNotificationSelected(activate);
                    notifyItemChanged(i);
                    mSavedSearchListener.onModifySearchItem(mSearches.get(i), MOBILE_TYPE);
                    numberOfModifications++;
                }
            }
        }

        String snackText = (activate)
                ? numberOfModifications + " " + mContext.getString(R.string.mobile_notifications_on)
                : numberOfModifications + " " + mContext.getString(R.string.mobile_notifications_off);

        showNotificationModifiedSnackBar(snackText);
    }

    public void setAllCheckedEmailNotification(boolean activate) {
        int numberOfUpdates = 0;
        for (int i = 0; i < mSearches.size(); i++) {
            // Same pattern as the mobile version, but the tick is tested before the flag, and the
            // change is reported with EMAIL_TYPE.
            if (mCheckedSearches[i]) {
                if (activate != mSearches.get(i).getEmailNotificationSelected()) {
                    mSearches.get(i).setEmailNotificationSelected(activate);
                    notifyItemChanged(i);
                    mSavedSearchListener.onModifySearchItem(mSearches.get(i), EMAIL_TYPE);
                    numberOfUpdates++;
                }
            }
        }

        String snackText = (activate)
                ? numberOfUpdates + " " + mContext.getString(R.string.email_notifications_on)
                : numberOfUpdates + " " + mContext.getString(R.string.email_notifications_off);

        showNotificationModifiedSnackBar(snackText);
    }

    /**
     * mBaseLoginPresenter is only assigned in setData, so binding a saved-search row needs setData
     * to have run.
     */
    private void populateSavedSearchItem(SavedSearchesViewHolder holder, int position, SavedSearch search) {
        holder.mSavedSearchesDivider.setVisibility(shouldShowSavedSearchesDivider(position)
                ? View.VISIBLE : View.GONE);

        holder.mTextTitleView.setText(mBaseSearchPresenter.getSavedSearchTitle(search.getSearchParameters(),
                search.getNumberOfResults()));

        String description = mBaseSearchPresenter.getSavedSearchDescription(search.getSearchParameters());
        holder.mTextDescriptionView.setText(description);
        holder.mTextDescriptionView.setVisibility(!TextUtils.isEmpty(description)
                ? View.VISIBLE : View.GONE);

        setNewListingsNumber(holder, search);

        // The mobile icon shows as on only when the user has notifications enabled and the search
        // flag is Boolean.TRUE; a null flag or notifications turned off both show it as off.
        if (mBaseLoginPresenter.getUserNotificationsEnabled()) {
            setMobileNotificationIcon(holder, Boolean.TRUE.equals(search.getMobileNotificationSelected()));
        } else {
            setMobileNotificationIcon(holder, false);
        }

        setEmailNotificationIcon(holder, search.getEmailNotificationSelected());

        // Restores the tick for this position, since recycled holders may still show another row's
        // tick.
        setEditCheckBoxChecked(holder, position);

        // Listeners are attached again on every bind; they read getAdapterPosition at click time,
        // so they follow the row as it moves.
        holder.setUpComponents();
    }

    private void populateRecentSearchItem(LastSearchesViewHolder holder, int position, SavedSearch search) {
        holder.mLastSearchDivider.setVisibility(shouldShowLastSearchesDivider(position)
                ? View.VISIBLE : View.GONE);

        holder.mTextTitleView.setText(mBaseSearchPresenter.getSavedSearchTitle(search.getSearchParameters(),
                search.getNumberOfResults()));

        String description = mBaseSearchPresenter.getSavedSearchDescription(search.getSearchParameters());
        holder.mTextDescriptionView.setText(description);
        holder.mTextDescriptionView.setVisibility(TextUtils.isEmpty(description)
                ? View.GONE : View.VISIBLE);
    }


    /**
     * Only the first row shows the saved-search header, and only when it is a saved search; saved
     * searches further down never show it.
     */
    private boolean shouldShowSavedSearchesDivider(int position) {
        return position == 0 && TextUtils.isEmpty(mSearches.get(position).getCountryId());
    }

    /**
     * A last-search row gets the divider when it is first in the list, or when the row above has a
     * null or empty country id, which makes it the first last search after the saved searches.
     */
    private boolean shouldShowLastSearchesDivider(int position) {
        // At position 0 the first clause is true for any last search, so position - 1 is never
        // read there.
        return (position == 0 && !TextUtils.isEmpty(mSearches.get(position).getCountryId())) ||
                TextUtils.isEmpty(mSearches.get(position - 1).getCountryId());
    }

    public List<SavedSearch> getList() {
        return mSearches;
    }

    public void removeLastSearch(int position) {
        // The neighbour check is made on the list before removal; afterwards index position holds
        // the row that was below, and it is redrawn so its divider updates. notifyDataSetChanged
        // redraws every row without animation.
        boolean notifyOtherCard = removedLastSearchIsFirstOfItsKind(position);
        mSearches.remove((position));
        notifyDataSetChanged();
        mModifiedLastSearchPosition = -1;

        if (notifyOtherCard) {
            notifyItemChanged(position);
        }

    }

    public void removeLastSearchWithAnimation(int position) {
        boolean notifyOtherCard = removedLastSearchIsFirstOfItsKind(position);
        mSearches.remove((position));
        // Unlike removeLastSearch, only the removed row is notified, so the RecyclerView can
        // animate the removal.
        notifyItemRemoved(position);
        mModifiedLastSearchPosition = -1;

        if (notifyOtherCard) {
            notifyItemChanged(position);
        }
    }

    // True when the neighbouring card has to be redrawn to update its divider after removal
    private boolean removedLastSearchIsFirstOfItsKind(int position) {
        // Example: with [S, L1, L2], removing L1 at 1 gives true, because L2 has a country id and
        // will then sit right under S. A list of size 1 always gives false.
        return (mSearches.size() > 1) && (((position + 1 < mSearches.size()) &&
                !TextUtils.isEmpty(mSearches.get(position + 1).getCountryId()))
                || (position > 0 && TextUtils.isEmpty(mSearches.get(position - 1).getCountryId())));
    }

    public void addNewSavedSearch(SavedSearch search) {
        // The new search goes to the top and the flags shift right by one, so existing ticks stay
        // with the same searches and the new slot stays false; if setData never ran, only the list
        // changes.
        mSearches.add(0, search);
        if (mCheckedSearches != null) {
            boolean[] checkedSearches = new boolean[mSearches.size()];
            // Copies min(old length, new length - 1) flags into slots 1 onward; when the array
            // matched the list before the insert, that is every old flag.
            System.arraycopy(mCheckedSearches, 0, checkedSearches, 1,
                    Math.min(mCheckedSearches.length, checkedSearches.length - 1));
            mCheckedSearches = checkedSearches;
        }
        notifyItemInserted(0);
        if (mSearches.size() > 0) {
            // Redraws the former first row, now at index 1, so its position-0 header check runs
            // again and its header can hide.
            notifyItemChanged(1);
        }

        createGenericSnackbarOverBottomBar(mContext.getResources().getString(R.string.text_saved_search_saved)).show();
    }

    public SavedSearch getSearch(int position) {
        if (position < 0 || position >= mSearches.size()) {
            // The message reports the valid range as 0 to size - 1, for example "between 0 and -1"
            // for an empty list.
            throw new IndexOutOfBoundsException("Position = " + position + " Must be between " + 0 + " and " + (mSearches.size() - 1));
        }
        return mSearches.get(position);
    }

    public int getModifiedLastSearchPosition() {
        return mModifiedLastSearchPosition;
    }


    private void onAddLastSearchToSavedSearch(final RecyclerView.ViewHolder holder) {
        // The position is recorded before saveSearch is called, so the listener can read it
        // through getModifiedLastSearchPosition.
        mModifiedLastSearchPosition = holder.getAdapterPosition();
        mSavedSearchListener.saveSearch(mSearches.get(mModifiedLastSearchPosition));
    }

    private List<SavedSearch> getListFromSparseArray(SparseArray<SavedSearch> itemsToRemove) {
        List<SavedSearch> searchesRemoved = new ArrayList<>();
        for (int i = 0; i < itemsToRemove.size(); i++) {
            // valueAt walks the entries in ascending key order, so the result is in original list
            // order.
            searchesRemoved.add(itemsToRemove.valueAt(i));
        }
        return searchesRemoved;
    }

    private void showItemsRemovedSnackbar(final SparseArray<SavedSearch> itemsRemoved) {
        createGenericSnackbarOverBottomBar(mContext.getResources().getString(R.string.text_saved_search_removed))
                .setAction(R.string.text_listing_removed_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<SavedSearch> searchesRestored = new ArrayList<>();

                        // Searches are put back at their original keys in ascending order, which
                        // restores every position as long as the list has not changed since
                        // removal. For example, with keys 1 and 3, inserting at 1 first makes 3
                        // the correct slot for the second search.
                        for (int i = 0; i < itemsRemoved.size(); i++) {
                            int key = itemsRemoved.keyAt(i);
                            SavedSearch search = itemsRemoved.get(key);
                            searchesRestored.add(itemsRemoved.get(key));
                            mSearches.add(key, search);
                            notifyItemInserted(mSearches.indexOf(search));
                            notifyItemRangeChanged(mSearches.indexOf(search), mSearches.size());
                        }

                        // The listener gets the restored searches, and all ticks are cleared
                        // because the array length must match the grown list.
                        mSavedSearchListener.onUndoSearchItem(searchesRestored);
                        mCheckedSearches = new boolean[mSearches.size()];
                    }
                })
                .show();
    }

    /**
     * Looks up its views once; tapping the container reports the current adapter position to the
     * listener.
     */
    private class SavedSearchesViewHolder extends RecyclerView.ViewHolder {
        View mSavedSearchesDivider;
        TextView mTextTitleView;
        TextView mTextDescriptionView;
        ViewGroup mSavedSearchContainer;
        TextView mNewListingsNumber;
        CheckBox mEditSaveSearchCheckBox;
        ImageView mMobileNotificationsIcon;
        ImageView mEmailNotificationIcon;

        SavedSearchesViewHolder(View item) {
            super(item);
            mSavedSearchesDivider = item.findViewById(R.id.layout_header_savedsearches);
            mTextTitleView = (TextView) item.findViewById(R.id.textview_savedsearch_title);
            mTextDescriptionView = (TextView) item.findViewById(R.id.text_description_search);
            mEditSaveSearchCheckBox = (CheckBox) item.findViewById(R.id.saved_search_checkbox);
            mMobileNotificationsIcon = (ImageView) item.findViewById(R.id.mobile_notification_icon);
            mEmailNotificationIcon = (ImageView) item.findViewById(R.id.email_notification_icon);
            mNewListingsNumber = (TextView) item.findViewById(R.id.textview_drawer_numberofelements);
            mSavedSearchContainer = (ViewGroup) item.findViewById(R.id.layout_savedsearch_container);
            mSavedSearchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSavedSearchListener.onSavedSearchClickedItem(getAdapterPosition());
                }
            });
            // Attaches the check-box and icon listeners; populateSavedSearchItem calls this again
            // on each bind.
            setUpComponents();
        }

        void setUpComponents() {
            setEditCheckbox();
            setMobileNotificationListener();
            setEmailNotificationListener();
        }

        private void setEditCheckbox() {

            mEditSaveSearchCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Stores the tick at the row's current adapter position, then hands this
                    // adapter to the listener so it can call the selection methods.
                    mCheckedSearches[position] = mEditSaveSearchCheckBox.isChecked();
                    startActionMode();
                }
            });

        }

        private void setEmailNotificationListener() {
            mEmailNotificationIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Users who are not logged in get the login or sign-up dialog instead of a
                    // toggle.
                    if (mBaseLoginPresenter.isUserLogged()) {
                        updateEmailNotificationsStatus();
                    } else {
                        mSavedSearchListener.showLoginSignUpDialog();
                    }
                }
            });
        }

        /**
         * Updates the icon and shows the snackbar directly without notifyItemChanged, then flips
         * the flag and reports it with EMAIL_TYPE.
         */
        void updateEmailNotificationsStatus() {
            SavedSearch search = mSearches.get(getAdapterPosition());
            boolean notificationOn = search.getEmailNotificationSelected();

            if (notificationOn) {
                mEmailNotificationIcon.setImageResource(R.drawable.ic_email_notification_off);
                showNotificationModifiedSnackBar(itemView.getContext().getString(R.string.email_notifications_off));

            } else {
                mEmailNotificationIcon.setImageResource(R.drawable.ic_email_notification_on);
                showNotificationModifiedSnackBar(itemView.getContext().getString(R.string.email_notifications_on));
            }

            search.setEmailNotificationSelected(!notificationOn);
            mSavedSearchListener.onModifySearchItem(search, EMAIL_TYPE);
        }

        private void setMobileNotificationListener() {
            mMobileNotificationsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SavedSearch search = mSearches.get(getAdapterPosition());

                    // The mobile toggle only works when the user has notifications enabled;
                    // otherwise the listener is asked to show the activation dialog.
                    if (mBaseLoginPresenter.getUserNotificationsEnabled()) {
                        updateMobileNotificationsStatus(search);
                    } else {
                        mSavedSearchListener.showActivateNotificationsDialog();
                    }

                }
            });
        }

        void updateMobileNotificationsStatus(SavedSearch search) {
            // An unset getMobileNotificationSelected counts as off, as in
            // setAllCheckedMobileNotification.
            boolean notificationOn = Boolean.TRUE.equals(search.getMobileNotificationSelected());
            if (notificationOn) {
                mMobileNotificationsIcon.setImageResource(R.drawable.ic_mobile_notification_off);
                showNotificationModifiedSnackBar(itemView.getContext().getString(R.string.mobile_notifications_off));
            } else {
                mMobileNotificationsIcon.setImageResource(R.drawable.ic_mobile_notification_on);
                showNotificationModifiedSnackBar(itemView.getContext().getString(R.string.mobile_notifications_on));
            }

            // The flag is flipped from its effective value, so a null flag becomes true.
            search.setMobileNotificationSelected(!notificationOn);
            mSavedSearchListener.onModifySearchItem(search, MOBILE_TYPE);
        }

    }

    /**
     * Holds a last-search row: tapping the container reports its position, and the button passes
     * this holder to onAddLastSearchToSavedSearch.
     */
    private class LastSearchesViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mLastSearchContainer;
        View mLastSearchDivider;
        TextView mTextTitleView;
        TextView mTextDescriptionView;
        Button mAddToSavedSearches;

        LastSearchesViewHolder(View item) {
            super(item);
            mLastSearchDivider = item.findViewById(R.id.layout_recentsearch_divider);
            mTextTitleView = (TextView) item.findViewById(R.id.textview_recentsearch_title);
            mTextDescriptionView = (TextView) item.findViewById(R.id.textview_recentsearch_description);
            mAddToSavedSearches = (Button) item.findViewById(R.id.button_recentsearches_savesearch);
            mLastSearchContainer = (ViewGroup) item.findViewById(R.id.layout_recentsearch_container);
            mLastSearchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSavedSearchListener.onLastSearchClickedItem(getAdapterPosition());
                }
            });
            mAddToSavedSearches.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddLastSearchToSavedSearch(LastSearchesViewHolder.this);
                }
            });
        }

    }

    private void setNewListingsNumber(SavedSearchesViewHolder holder, SavedSearch search) {
        // The count is shown only when it is non-null and non-zero; otherwise the view is hidden.
        if (search.getNewListings() != null && search.getNewListings() != 0) {
            holder.mNewListingsNumber.setText(search.getNewListings().toString());
            holder.mNewListingsNumber.setVisibility(View.VISIBLE);
        } else {
            holder.mNewListingsNumber.setVisibility(View.GONE);
        }

    }

    private void setEmailNotificationIcon(SavedSearchesViewHolder holder, boolean isNotificationOn) {
        if (isNotificationOn) {
            holder.mEmailNotificationIcon.setImageResource(R.drawable.ic_email_notification_on);
        } else {
            holder.mEmailNotificationIcon.setImageResource(R.drawable.ic_email_notification_off);
        }
    }

    private void setMobileNotificationIcon(SavedSearchesViewHolder holder, boolean isNotificationOn) {
        if (isNotificationOn) {
            holder.mMobileNotificationsIcon.setImageResource(R.drawable.ic_mobile_notification_on);
        } else {
            holder.mMobileNotificationsIcon.setImageResource(R.drawable.ic_mobile_notification_off);
        }

    }

    private void showNotificationModifiedSnackBar(String message) {
        createGenericSnackbarOverBottomBar(message).show();
    }

    /**
     * Passes this adapter to the listener, which starts the selection mode.
     */
    private void startActionMode() {
        mSavedSearchListener.onStartActionMode(this);
    }

    // Snackbar lifted by the action bar height so it sits above the bottom bar
    private Snackbar createGenericSnackbarOverBottomBar(String message) {
        Snackbar snackbar = Snackbar.make(mParent, message, Snackbar.LENGTH_LONG);
        TypedValue tv = new TypedValue();

        int marginBottom = 0;
        // When the theme does not define actionBarSize, the margin stays 0; otherwise
        // complexToDimensionPixelSize converts the resolved dimension to pixels for the current
        // display metrics.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            marginBottom = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
        }

        // The cast needs the snackbar view's layout params to be CoordinatorLayout.LayoutParams;
        // otherwise it throws ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
        params.setMargins(0, 0, 0, marginBottom);
        snackbar.getView().setLayoutParams(params);
        return snackbar;
    }
}
