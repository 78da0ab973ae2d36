// The more-services page (route "more_service" from the personal-centre popup): the cloud's
// third-party services in sections (MoreServiceModelImpl), a tapped service opens its page.
package com.tuya.smart.personal_third_service.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.MessageBusiness;
import com.tuya.smart.common.light.MoreServiceModelImpl;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.personal_third_service.R;
import com.tuya.smart.personal_third_service.adapter.SingleServiceAdapter;
import com.tuya.smart.personal_third_service.bean.ServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;
import com.tuya.smart.personal_third_service.model.MoreServiceModel;
import com.tuya.smart.personal_third_service.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the cloud for the third-party services when created, lets the model group them into
 * sections, and shows each section as a title over a four-column grid.
 */
public class MoreServiceActivity extends AppCompatActivity {

    public final MoreServiceModel model = new MoreServiceModelImpl();
    /**
     * Sends the third-party request; it is released in onDestroy.
     */
    public final MessageBusiness business = new MessageBusiness();
    public LinearLayout container;
    /** The sections shown (recommended, then third-party). */
    public List<ServiceBean> sections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_more_service);
        container = findViewById(R.id.more_service_container);
        // One request is sent per creation. The callback uses container, so container is looked up
        // before the request.
        business.requestThirdPartyInfo(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ThirdIntegrationBean> beans, String s) {
                // Shows the response's error text, or the callback's string when there is no
                // response.
                ToastUtil5.showToast(MoreServiceActivity.this, response != null ? response.getErrorMsg() : s);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ThirdIntegrationBean> beans, String s) {
                // A null list becomes an empty one, so getServices always receives a list.
                show(model.getServices(MoreServiceActivity.this, beans != null ? beans : new ArrayList<>()));
            }
        });
    }

    public void show(List<ServiceBean> services) {
        // sections keeps the last list shown, and removeAllViews stops a second call from stacking
        // new views under the old ones.
        sections = services;
        container.removeAllViews();
        for (ServiceBean section : services) {
            // Each section adds two children to container in order: its title, then its grid.
            TextView title = new TextView(this);
            title.setText(section.getTitle());
            container.addView(title);
            RecyclerView grid = new RecyclerView(this);
            // Four cells per row, so a section of 6 services takes 2 rows (4 + 2).
            grid.setLayoutManager(new GridLayoutManager(this, 4));
            grid.addItemDecoration(new DividerGridItemDecoration(this));
            SingleServiceAdapter adapter = new SingleServiceAdapter();
            adapter.setData(section.getList());
            // A tap opens the service's URL through UrlRouter, using this activity as the context.
            adapter.setOnItemClickListener((position, bean) -> UrlRouter.open(this, bean.getUrl()));
            grid.setAdapter(adapter);
            container.addView(grid);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the request holder before super.onDestroy.
        business.onDestroy();
        super.onDestroy();
    }
}
