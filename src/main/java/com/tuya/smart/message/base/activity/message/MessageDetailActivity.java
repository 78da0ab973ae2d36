// Messages of one alarm source, opened by the "message_details" route (extras "type" = 4 and
// "msg_src_id") when a grouped alarm row is tapped.
package com.tuya.smart.message.base.activity.message;

import android.os.Bundle;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.message.R;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

public class MessageDetailActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return MessageDetailActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_detail);
        initToolbar();
        setTitle(R.string.message_center_detail);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The toolbar back finishes at once; there is no edit mode to leave first here.
                finish();
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the page itself,
        // and a replace would swap it for a new one and lose its state.
        if (savedInstanceState == null) {
            // A missing msg_src_id becomes an empty string, so the page still opens and its model
            // gets a non-null id.
            String msgSrcId = getIntent().getStringExtra("msg_src_id");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.message_detail_container, MessageFragment.newSourceInstance(msgSrcId == null ? "" : msgSrcId))
                    .commit();
        }
    }
}
