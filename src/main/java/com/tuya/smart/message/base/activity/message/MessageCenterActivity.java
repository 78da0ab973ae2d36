// Message center: one tab per message kind (alarm, family, notification) from
// MessageContainerModel, each a MessageFragment; the bottom bar edits the shown page (delete the
// checked messages, mark them read, or mark all read).
package com.tuya.smart.message.base.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.adapter.ViewPagerAdapter;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.message.base.lifecycle.model.MessageContainerModel;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.List;

/**
 * Handles the four edit-bar clicks itself; every action is sent to the page shown now, which it
 * looks up through the adapter.
 */
public class MessageCenterActivity extends BaseMessageActivity implements View.OnClickListener {
    /**
     * Activity-scoped through ViewModelProvider, so it outlives a rotation along with its tab
     * lists.
     */
    public MessageContainerModel mModel;
    public ViewPagerAdapter mAdapter;
    public ViewPager mViewPager;
    public TabLayout mTabLayout;
    public View mEditBar;
    public View mEditTv;
    public View mDeleteTv;
    public View mReadTv;
    public View mReadAllTv;

    @Override
    public String getPageName() {
        return MessageCenterActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_center);
        initToolbar();
        // No "message center" string exists yet; the lead adds one (see the report).
        setTitle("Messages");
        // The toolbar back goes through onBackPressed, so it too leaves edit mode before closing.
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        mViewPager = findViewById(R.id.message_center_pager);
        mTabLayout = findViewById(R.id.message_center_tabs);
        mEditBar = findViewById(R.id.message_center_edit_bar);
        mEditTv = findViewById(R.id.message_center_edit_tv);
        mDeleteTv = findViewById(R.id.message_center_delete_tv);
        mReadTv = findViewById(R.id.message_center_read_tv);
        mReadAllTv = findViewById(R.id.message_center_read_all_tv);
        mEditTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
        mReadTv.setOnClickListener(this);
        mReadAllTv.setOnClickListener(this);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Any page switch puts the bar back in its non-edit form, whatever the new page's own edit
        // state is.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showEditBar(false);
            }
        });

        mModel = new ViewModelProvider(this).get(MessageContainerModel.class);
        Observer<List<MessageContainerBean>> observer = new Observer<List<MessageContainerBean>>() {
            @Override
            public void onChanged(List<MessageContainerBean> beans) {
                showTabs(beans);
            }
        };
        // Both lists share one observer, so whichever value arrives later decides the tabs.
        mModel.initBeans.observe(this, observer);
        mModel.beans.observe(this, observer);
        // The tabs come first from the stored flags, then again with the cloud's "has new" flags.
        mModel.initData(this);
        mModel.onTabClick(this);
        // Start in the non-edit form: delete and read hidden, read-all shown.
        showEditBar(false);
    }

    public void showTabs(List<MessageContainerBean> beans) {
        // Null is ignored. The page index is saved before the data swap and restored without
        // animation if still in range: at page 2, three beans stay on page 2, while two beans
        // leave the choice to the pager.
        if (beans == null) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        mAdapter.setData(beans);
        mAdapter.notifyDataSetChanged();
        // Tab texts come from each bean's title, for as many tabs as both the list and the layout
        // have; String.valueOf shows a null title as "null".
        for (int i = 0; i < beans.size() && i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(String.valueOf(beans.get(i).getTitle()));
            }
        }
        if (current < beans.size()) {
            mViewPager.setCurrentItem(current, false);
        }
    }

    /** The page now shown, or null while there is none. */
    public MessageFragment getCurrentPage() {
        // With no tabs there is no page to ask for; otherwise the adapter gives the item at the
        // current position, and anything that is not a MessageFragment counts as none.
        if (mAdapter.getCount() == 0) {
            return null;
        }
        Object page = mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        return page instanceof MessageFragment ? (MessageFragment) page : null;
    }

    public void showEditBar(boolean edit) {
        // The edit form shows delete and read and hides read-all; the non-edit form is the
        // reverse. The edit button's selected state marks which form is on; mEditBar itself is not
        // changed.
        mDeleteTv.setVisibility(edit ? View.VISIBLE : View.GONE);
        mReadTv.setVisibility(edit ? View.VISIBLE : View.GONE);
        mReadAllTv.setVisibility(edit ? View.GONE : View.VISIBLE);
        mEditTv.setSelected(edit);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        MessageFragment page = getCurrentPage();
        // Ignored until a page exists and its view is made, since a page's mModel is only set in
        // its onViewCreated.
        if (page == null || page.mModel == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.message_center_edit_tv) {
            // Page and bar are toggled together so they stay in agreement.
            boolean edit = !page.isEdit();
            page.setEdit(edit);
            showEditBar(edit);
        } else if (id == R.id.message_center_delete_tv) {
            page.deleteChecked();
        } else if (id == R.id.message_center_read_tv) {
            page.markCheckedRead();
        } else if (id == R.id.message_center_read_all_tv) {
            page.markAllRead();
        }
    }

    /** The number of checked rows changed: the edit bar follows the shown page. */
    @Override
    public void messageInEdit() {
        MessageFragment page = getCurrentPage();
        // The edit form only when the shown page exists, has its model and is editing.
        showEditBar(page != null && page.mModel != null && page.isEdit());
    }

    @Override
    public void onBackPressed() {
        MessageFragment page = getCurrentPage();
        // Back first leaves edit mode; only a back with no page editing closes the screen.
        if (page != null && page.mModel != null && page.isEdit()) {
            page.setEdit(false);
            showEditBar(false);
            return;
        }
        super.onBackPressed();
    }
}
