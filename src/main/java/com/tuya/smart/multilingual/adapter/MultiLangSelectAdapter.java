/*
 * Drives a language picker list whose position 0 is a fixed header row; every later position maps
 * to one LanguageBean at index position minus one. The header shows a tip text ending in a
 * clickable link, a switch seeded from a stored flag, and two tappable rows, and each of these
 * only forwards to the optional OnItemClickListener. Tapping a language row writes that choice to
 * StorageHelper as a joined string plus an auto flag, then re-reads storage so the checkmark moves
 * to the saved row. setData loads the rows and the initial saved selection; rows are matched
 * against the saved selection by code and region only.
 */
package com.tuya.smart.multilingual.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MultiLangSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 always uses the head type and every other position the language type.
     */
    public final static  int VIEW_TYPE_HEAD = 0;
    public final static int VIEW_TYPE_LANGUAGE = 1;

    public Context mContext;
    /**
     * Backing list for the language rows only; adapter position p reads index p - 1 because the
     * header occupies position 0.
     */
    public ArrayList<LanguageBean> mLanguageBeans;
    /**
     * Selection parsed from storage, refreshed in setData and after each row click; null leaves
     * every row unchecked.
     */
    public LanguageBean mSavedBean;
    /**
     * May be null; every callback site checks it when the event fires, so it can be set at any
     * time.
     */
    public OnItemClickListener mOnItemClickListener;

    public MultiLangSelectAdapter(Context context) {
        mContext = context;
        mLanguageBeans = new ArrayList<>();
    }

    private ArrayList<LanguageBean> getLanguageBeans() {
        return mLanguageBeans;
    }

    /**
     * The stored value has the form "type&&code&&region". Nothing stored gives the
     * use-system-language entry with code and region "auto". A value with fewer than three parts
     * gives null, so no row is checked.
     */
    private LanguageBean getSavedBean() {
        // An empty default makes a missing key take the use-system-language branch below.
        String strSaved = StorageHelper.getStringValue(
                "saved_language_locale",
                "");

        if (!TextUtils.isEmpty(strSaved)) {
             String[] tmp = strSaved.split("&&");
             // Trailing empty parts are dropped by split, so "English&&en&&" yields only two parts
             // and falls through to return null.
             if (tmp.length > 2) {
                 LanguageBean savedBean = new LanguageBean();
                 savedBean.setLanguageType(tmp[0]);
                 savedBean.setLanguageCode(tmp[1]);
                 savedBean.setLanguageRegion(tmp[2]);
                 return savedBean;
             }

        } else {
            return new LanguageBean(
                    mContext.getString(R.string.ty_debug_language_use_system_lang),
                    "auto",
                    "auto"
            );
        }

        return null;
    }

    /**
     * Re-reads storage instead of reusing the tapped bean, so the checkmark always reflects what
     * getSavedBean parses back.
     */
    private void notifyItemClicked() {
        mSavedBean = getSavedBean();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the header; an empty list still yields a count of 1, showing only the
        // header.
        return getLanguageBeans().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_LANGUAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders fail the instanceof test and are skipped, so position is at least 1 here
        // and index position - 1 is valid.
        if (holder instanceof LangViewHolder && getLanguageBeans().size() + 1 > position) {

            LanguageBean mBean = getLanguageBeans().get(position - 1);

            if (mBean != null) {
                LangViewHolder langViewHolder = ((LangViewHolder) holder);

                // The list index is stored on the row view at every bind because holders are
                // recycled; the click listener reads it at tap time.
                langViewHolder.mLanguageItem.setTag(position - 1);
                langViewHolder.mTvLang.setText(mBean.getLanguageType());

                // The display type is ignored in the match; the default "auto"/"auto" selection
                // checks whichever row has code and region both "auto".
                if (mSavedBean != null &&
                        mSavedBean.getLanguageCode().equals(mBean.getLanguageCode())
                        && mSavedBean.getLanguageRegion().equals(mBean.getLanguageRegion())) {

                    langViewHolder.mCheckView.setVisibility(View.VISIBLE);
                } else {
                    langViewHolder.mCheckView.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Picks the layout from getItemViewType: the head layout for position 0, the language row
        // layout otherwise.
        if (viewType == VIEW_TYPE_HEAD) {
            final View headView = LayoutInflater.from(mContext)
                    .inflate(R.layout.multilingual_item_head, parent, false);
            return new LangHeadHolder(headView);
        } else {
            final View langView = LayoutInflater.from(mContext)
                    .inflate(R.layout.multilingual_item_lang, parent, false);
            return new LangViewHolder(langView);
        }

    }

    /**
     * Replaces all rows; null data leaves the list empty, and the saved selection is re-read
     * before the refresh.
     */
    public void setData(List<LanguageBean> data) {
        getLanguageBeans().clear();

        if (data != null) {
            getLanguageBeans().addAll(data);
        }

        mSavedBean = getSavedBean();

        notifyDataSetChanged();
    }

    /**
     * The click listener is attached once per holder and resolves its row from the view tag, so a
     * recycled holder acts on the row it currently shows.
     */
    public class LangViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mLanguageItem;
        public TextView mTvLang;
        public ImageView mCheckView;

        public LangViewHolder(View itemView) {
            super(itemView);

            mLanguageItem = itemView.findViewById(R.id.rl_item_language);
            mTvLang = itemView.findViewById(R.id.tv_lang_name);
            mCheckView = itemView.findViewById(R.id.iv_lang_check);

            mLanguageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    final int position = (int) v.getTag();

                    List<LanguageBean> realBeans = getLanguageBeans();

                    // Skips taps whose stored index no longer fits the current list.
                    if (realBeans.size() > position) {
                        LanguageBean mBean = realBeans.get(position);

                        // Judge auto or not
                        if ("auto".equals(mBean.getLanguageCode())
                                && "auto".equals(mBean.getLanguageRegion())) {
                            StorageHelper.setBooleanValue("saved_language_is_auto", true);
                        } else {
                            StorageHelper.setBooleanValue("saved_language_is_auto", false);
                        }

                        // Joined in the same order getSavedBean splits: type "English", code "en",
                        // region "US" becomes "English&&en&&US".
                        StorageHelper.setStringValue(
                                "saved_language_locale",
                                mBean.getLanguageType()
                                        + "&&"
                                        + mBean.getLanguageCode()
                                        + "&&"
                                        + mBean.getLanguageRegion()
                        );

                        // Storage is written before this refresh, so the re-read sees the new
                        // choice; the listener is notified after the list is updated.
                        notifyItemClicked();

                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onLanguageSelected();
                        }
                    }
                }
            });


        }

    }

    /**
     * Built once per header view; it only wires widgets and forwards their events to the listener.
     */
    public class LangHeadHolder extends RecyclerView.ViewHolder {
        public SwitchButton mKeySwitchBtn;
        public TextView mTvDebugLangTips;
        public RelativeLayout mRlWordsCheck;
        public RelativeLayout mRlWordsLook;

        public LangHeadHolder(View itemView) {
            super(itemView);

            mTvDebugLangTips = itemView.findViewById(R.id.tv_debug_lang_tips);
            final String strRelease = mContext.getString(R.string.ty_debug_language_to_release);
            // The link text is appended last, so the span covers the final strRelease.length()
            // characters; a 20-char tip plus a 5-char link spans indices 20 to 25.
            final String strDebugTip = mContext.getString(R.string.ty_debug_language_tips) + strRelease;
            SpannableString spannableString = new SpannableString(strDebugTip);

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onReleaseLinkClicked();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the theme color with no underline, on top of the default
                    // link drawing from super.
                    ds.setColor(ThemeColorTokens.instance.getThemeColor(mContext, R.color.ty_theme_color_m4));
                    ds.setUnderlineText(false);
                }
            },
                    spannableString.length() - strRelease.length(),
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight stops a tap on the link from painting a highlight
            // background.
            mTvDebugLangTips.setHighlightColor(
                    mContext.getResources().getColor(android.R.color.transparent)
            );

            mTvDebugLangTips.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            mTvDebugLangTips.setMovementMethod(LinkMovementMethod.getInstance());

            // For Debug-Key switch
            mKeySwitchBtn = itemView.findViewById(R.id.sb_boolean);

            boolean switchOpen = StorageHelper.getBooleanValue("debug_key_is_open", false);
            // The change listener is attached only after this seeding, so the initial state cannot
            // trigger onDebugKeySwitchChanged.
            mKeySwitchBtn.setCheckedImmediatelyNoEvent(switchOpen);
            mKeySwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The switch does not write the stored flag itself; it only forwards the new
                    // state, and the stored value is read once when the header is created.
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDebugKeySwitchChanged(isChecked);
                    }
                }
            });

            mRlWordsCheck = itemView.findViewById(R.id.rl_words_get);
            mRlWordsLook = itemView.findViewById(R.id.rl_words_look);

            mRlWordsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onWordsCheckClicked();
                    }
                }
            });

            mRlWordsLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onWordsLookClicked();
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setOnItemClickListener (OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Receives every user action from both the header and the language rows; the adapter has
     * already saved the selection when onLanguageSelected fires.
     */
    public interface OnItemClickListener {
        void onLanguageSelected();

        void onDebugKeySwitchChanged(boolean isOpen);

        void onWordsCheckClicked();

        void onWordsLookClicked();

        void onReleaseLinkClicked();

    }
}
