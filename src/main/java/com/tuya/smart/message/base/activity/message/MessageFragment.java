// One page of the message center: the messages of one type (1 alarm, 2 family, 3 notification)
// or of one alarm source (type 4 with "msg_src_id"), with pull to refresh, paging, edit mode
// (check, delete, mark read) and taps that open the message's detail, media or action.
package com.tuya.smart.message.base.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.adapter.message.MessageBaseViewHolder;
import com.tuya.smart.message.base.adapter.message.MessageGroupViewHolder;
import com.tuya.smart.message.base.adapter.message.MessageListAdapter;
import com.tuya.smart.message.base.adapter.message.MessageReportViewHolder;
import com.tuya.smart.message.base.adapter.message.MessageViewHolder;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.lifecycle.model.MessageModel;
import com.tuya.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads the arguments, onCreateView builds the list and its scroll paging, and
 * onViewCreated gets the model, observes its results and starts the first load. Every load, delete
 * and mark-read result comes back through an observer of the model's LiveData.
 */
public class MessageFragment extends BaseFragment {
    public static final String ARG_TYPE = "type";
    public static final String ARG_TITLE = "title";
    public static final String ARG_SHOW_RED_DOT = "showRedDot";
    public static final String ARG_MSG_SRC_ID = "msg_src_id";
    /** Bean type of a grouped alarm source row; a tap opens that source's messages. */
    public static final int TYPE_GROUP = 5;

    public int mType;
    public String mTitle;
    public boolean mShowRedDot;
    public String mMsgSrcId;
    /**
     * Null until onViewCreated; the activity checks it before sending any edit action here.
     */
    public MessageModel mModel;
    public SwipeRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public View mEmptyView;
    public ItemsAdapter mAdapter;
    /** False once a page came back shorter than the page size. */
    public boolean mHasMore = true;
    /**
     * Blocks a second loadMore while one is pending; only the load-more result clears it.
     */
    public boolean mLoadingMore;

    /**
     * The values go in the arguments Bundle, so the system can rebuild the fragment with them
     * after recreation.
     */
    public static MessageFragment newInstance(int type, String title, boolean showRedDot) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_SHOW_RED_DOT, showRedDot);
        fragment.setArguments(args);
        return fragment;
    }

    /** Page of one alarm source (type 4), as the "message_details" route opens it. */
    public static MessageFragment newSourceInstance(String msgSrcId) {
        MessageFragment fragment = newInstance(4, "", false);
        // getArguments is not null here because newInstance has just set it.
        fragment.getArguments().putString(ARG_MSG_SRC_ID, msgSrcId);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the empty Bundle yields the defaults: type 1, empty title and source
        // id, no red dot.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mType = args.getInt(ARG_TYPE, 1);
        mTitle = args.getString(ARG_TITLE, "");
        mShowRedDot = args.getBoolean(ARG_SHOW_RED_DOT, false);
        mMsgSrcId = args.getString(ARG_MSG_SRC_ID, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.message_fragment_list, container, false);
        mRefreshLayout = root.findViewById(R.id.message_list_refresh);
        mRecyclerView = root.findViewById(R.id.message_list_rv);
        mEmptyView = root.findViewById(R.id.message_list_empty_tv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ItemsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only when scrolling down with the last row visible, the last
                // page full and no load pending. The offset is the number of rows held, e.g. 20
                // rows shown gives loadMore(type, source, 20).
                if (dy > 0 && mHasMore && !mLoadingMore
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mLoadingMore = true;
                    mModel.loadMore(mType, mMsgSrcId, mAdapter.items.size());
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each page has its own model and its own edit state.
        mModel = new ViewModelProvider(this).get(MessageModel.class);
        mModel.mBeanResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(List<MessageStatusBean> beans) {
                // Any first-page result, empty or not, ends the spinner.
                mRefreshLayout.setRefreshing(false);
                // A page of at least LIMIT rows means more may follow; a shorter page or null
                // stops paging. If LIMIT were 20, 20 rows would keep paging and 13 would stop it.
                mHasMore = beans != null && beans.size() >= MessageModel.LIMIT;
                mAdapter.setItems(beans);
            }
        });
        mModel.mLoadMoreResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(List<MessageStatusBean> beans) {
                // The pending load is done even if the page is empty or null.
                mLoadingMore = false;
                mHasMore = beans != null && beans.size() >= MessageModel.LIMIT;
                // addItems ignores a null or empty page, so the list stays as it was.
                mAdapter.addItems(beans);
            }
        });
        // Shared by delete, mark-read and mark-all-read: a true result leaves edit mode and
        // reloads from the first page; false or null changes nothing.
        Observer<Boolean> reload = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean done) {
                if (Boolean.TRUE.equals(done)) {
                    setEdit(false);
                    refresh();
                }
            }
        };
        mModel.mIsDeleteMutableResult.t.observe(getViewLifecycleOwner(), reload);
        mModel.mHasReadCheckedResult.t.observe(getViewLifecycleOwner(), reload);
        mModel.mHasReadAllResult.t.observe(getViewLifecycleOwner(), reload);
        mModel.mIsEdit.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean edit) {
                // Pull to refresh is off while editing, and every row is rebound so its check box
                // appears or goes.
                mRefreshLayout.setEnabled(!Boolean.TRUE.equals(edit));
                mAdapter.notifyDataSetChanged();
            }
        });
        // The spinner is shown by hand because setRefreshing does not call onRefresh; the first
        // load is started here.
        mRefreshLayout.setRefreshing(true);
        refresh();
    }

    public void refresh() {
        // A reload starts paging over, so the end-of-list flag from earlier pages no longer holds.
        mHasMore = true;
        mModel.refresh(mType, mMsgSrcId);
    }

    public int getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isEdit() {
        // A null value, before the model has set any, counts as not editing.
        return Boolean.TRUE.equals(mModel.mIsEdit.getValue());
    }

    /** Edit mode shows a check box on each row; entering it clears the checks. */
    public void setEdit(boolean edit) {
        mModel.changeEdit(edit, mAdapter.items);
    }

    public List<MessageStatusBean> getCheckedItems() {
        // Checked rows in list order; with none checked, the empty list is still passed to the
        // model as is.
        List<MessageStatusBean> checked = new ArrayList<>();
        for (MessageStatusBean bean : mAdapter.items) {
            if (bean.isChecked()) {
                checked.add(bean);
            }
        }
        return checked;
    }

    public void deleteChecked() {
        mModel.delete(getContext(), getCheckedItems(), mType, mMsgSrcId);
    }

    public void markCheckedRead() {
        mModel.hasReadChecked(getContext(), getCheckedItems(), mType);
    }

    public void markAllRead() {
        // Works on the whole type; neither the checks nor the source id are passed.
        mModel.hasReadAll(mType);
    }

    /** A tap checks the row in edit mode; otherwise it opens the group or the message's action. */
    public void onItemClick(MessageStatusBean bean, int position) {
        // Edit mode is read from the row itself; its check flips and only that row is rebound.
        if (bean.isEdit()) {
            bean.setChecked(!bean.isChecked());
            mAdapter.notifyItemChanged(position);
            return;
        }
        // Grouped source rows go to the model's item click; every other row goes to its route.
        if (bean.getType() == TYPE_GROUP) {
            mModel.onItemClick(getActivity(), bean);
        } else {
            mModel.router(getActivity(), bean);
        }
    }

    /** Click callbacks of the message rows: the "detail" link and the attached media. */
    public final MessageListAdapter.OnItemClickListener mItemListener = new MessageListAdapter.OnItemClickListener() {
        public void onDetailClick(View view, int position, MessageStatusBean bean) {
            // The detail link always routes, even in edit mode, unlike a tap on the row.
            mModel.router(getActivity(), bean);
        }

        public void onMediaClick(View view, MediaType type, int position, String media, MessageStatusBean bean) {
            mModel.media(getContext(), media, type, bean);
        }
    };

    /** Picks the row holder by bean type: grouped sources, alarm reports, plain messages. */
    public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<MessageStatusBean> items = new ArrayList<>();

        public void setItems(List<MessageStatusBean> beans) {
            // Replaces every row, with null read as empty, and shows the empty view only when no
            // row is left.
            items.clear();
            if (beans != null) {
                items.addAll(beans);
            }
            notifyDataSetChanged();
            mEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }

        public void addItems(List<MessageStatusBean> beans) {
            if (beans == null || beans.isEmpty()) {
                return;
            }
            // Appends after the last row and notifies only the new range, e.g. 20 held plus 10 new
            // inserts positions 20 to 29.
            int start = items.size();
            items.addAll(beans);
            notifyItemRangeInserted(start, beans.size());
        }

        @Override
        public int getItemViewType(int position) {
            int type = items.get(position).getType();
            if (type == TYPE_GROUP) {
                return TYPE_GROUP;
            }
            // View types: 5 for grouped sources, 1 (report) for alarm and source beans of types 1
            // and 4, 0 (plain) for any other type, e.g. a family bean of type 2 gets 0.
            return type == 1 || type == 4 ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_GROUP) {
                return MessageGroupViewHolder.create(parent);
            } else if (viewType == 1) {
                return MessageReportViewHolder.create(parent);
            }
            return MessageViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final MessageStatusBean bean = items.get(position);
            // Report rows are also told whether they are the last row; both kinds get the shared
            // media and detail listener.
            if (holder instanceof MessageReportViewHolder) {
                ((MessageReportViewHolder) holder).bindView(bean, position, position == items.size() - 1, false, mItemListener);
            } else if (holder instanceof MessageBaseViewHolder) {
                ((MessageBaseViewHolder) holder).bindView(bean, position, false, mItemListener);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, since inserts may have moved the row since
                    // binding; the bean is the one captured at bind.
                    onItemClick(bean, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
