/*
 * The list rows and countries share indexes: row i shows countries.get(i), which is how a tap's
 * position finds its country. A row's text is the name from CountryUtils, or the abbreviation when
 * that name is empty, followed by two spaces, a plus sign and the phone code; code "49" gives
 * "<name>  +49". The same name fallback goes into the result.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.login.base.utils.CountryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker of the login screens: lists the known countries (name and phone code). A tap
 * returns RESULT_OK with COUNTRY_NAME, PHONE_CODE and flag_url; the extra "countryCode" marks
 * the current choice.
 */
public class CountryListActivity extends AppCompatActivity {
    public static final String EXTRA_COUNTRY_NAME = "COUNTRY_NAME";
    public static final String EXTRA_PHONE_CODE = "PHONE_CODE";
    public static final String EXTRA_FLAG_URL = "flag_url";

    private final List<CountryBean> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);

        countries.addAll(ApiUrlProvider.getDefaultCountryData());
        String current = getIntent().getStringExtra("countryCode");
        List<String> rows = new ArrayList<>();
        // Stays -1 until a match. The list scrolls only to the first country whose code equals the
        // extra, and not at all when the extra is missing or matches nothing.
        int selected = -1;
        for (int i = 0; i < countries.size(); i++) {
            CountryBean bean = countries.get(i);
            rows.add(nameOf(bean) + "  +" + bean.getCode());
            if (selected < 0 && current != null && current.equals(bean.getCode())) {
                selected = i;
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        if (selected >= 0) {
            listView.setSelection(selected);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CountryBean bean = countries.get(position);
            Intent data = new Intent();
            data.putExtra(EXTRA_COUNTRY_NAME, nameOf(bean));
            data.putExtra(EXTRA_PHONE_CODE, bean.getCode());
            // The flag URL in the result is always an empty string.
            data.putExtra(EXTRA_FLAG_URL, "");
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    private static String nameOf(CountryBean bean) {
        String name = CountryUtils.getCountryName(bean.getAbbr());
        return TextUtils.isEmpty(name) ? bean.getAbbr() : name;
    }
}
