// The string resources page (route "lang_update_resource", opened by the language debug page when
// the fetched words changed): the words of the app's language, key and text, from ResourceMenuPresenter.
package com.tuya.smart.multilingual.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.common.light.ResourceMenuPresenter;
import com.tuya.smart.multilingual.adapter.SpecificLangAdapter;
import com.tuya.smart.multilingual.model.ISpecificResourceView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The view of ResourceMenuPresenter: each list of resource items the presenter delivers through
 * updateResourceItems goes to SpecificLangAdapter.
 */
public class SpecificResourceActivity extends AppCompatActivity implements ISpecificResourceView {

    public SpecificLangAdapter adapter;
    public ResourceMenuPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page has no layout file: a RecyclerView built in code is the whole content view.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpecificLangAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        // The language code of the current default locale, e.g. "en", picks the words the
        // presenter loads; LanguageDebugServiceImpl sets that default, so the page follows the
        // applied debug language.
        presenter = new ResourceMenuPresenter(this, this, Locale.getDefault().getLanguage());
        // Loading starts only after the adapter is attached, so the first delivered items have a
        // list to go into.
        presenter.loadResources();
    }

    @Override
    public void updateResourceItems(ArrayList<MenuBean> items) {
        adapter.setData(items);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
