// The language debug page: the languages of LanguageDebugPresenter in MultiLangSelectAdapter, whose header holds the key switch and the word rows.
package com.tuya.smart.multilingual.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.LanguageDebugPresenter;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.adapter.MultiLangSelectAdapter;
import com.tuya.smart.multilingual.model.ILanguageDebugView;

import java.util.ArrayList;

/** A tap on a language applies it; the header's rows fetch the language file and the changed words. */
public class LanguageDebugActivity extends AppCompatActivity implements ILanguageDebugView,
        MultiLangSelectAdapter.OnItemClickListener {

    public LanguageDebugPresenter presenter;
    public MultiLangSelectAdapter adapter;
    /**
     * Whether the presenter reported work in progress: showLoading sets it and hideLoading clears
     * it.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_debug);
        RecyclerView list = findViewById(R.id.multilingual_rv);
        // The adapter reports taps on languages and on its header controls back to this activity,
        // which hands each one to the presenter.
        adapter = new MultiLangSelectAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The presenter is created last, after the adapter is attached, so updateItems has an
        // adapter to fill when the presenter delivers the languages.
        presenter = new LanguageDebugPresenter(this, this);
    }

    @Override
    public void updateItems(ArrayList items) {
        adapter.setData(items);
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public void onLanguageSelected() {
        // The callback carries no language; the presenter's applyLanguage acts on the choice the
        // adapter saved.
        presenter.applyLanguage();
    }

    @Override
    public void onDebugKeySwitchChanged(boolean isOpen) {
        presenter.setKeyOpen(isOpen);
    }

    @Override
    public void onWordsCheckClicked() {
        // The words check row has the presenter load the languages.
        presenter.loadLanguages();
    }

    @Override
    public void onWordsLookClicked() {
        // The words look row has the presenter fetch the changed resources.
        presenter.fetchResources();
    }

    @Override
    public void onReleaseLinkClicked() {
        // The release link drops the debug settings through the presenter.
        presenter.resetDebugSettings();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
