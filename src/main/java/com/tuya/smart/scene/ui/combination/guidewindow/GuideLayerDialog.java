/*
 * Shows a full-screen guide that cannot be cancelled. It is a swipeable pager of pages, each with
 * text and an optional image loaded through Fresco, plus a row of step dots and one action button.
 * The constructor copies the items, inflates the layout, then wires views, adapter, dots and
 * listeners in that order. mCurrentPosition is the shared state: the page listener writes it, and
 * the action button, the dots, the button icon and the adapter's animation control all read it.
 * The button advances one page at a time and dismisses on the last page, since back presses and
 * outside touches are disabled.
 */
package com.tuya.smart.scene.ui.combination.guidewindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.ui.combination.R;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GuideLayerDialog extends Dialog {

    /**
     * Copy made in the constructor; its length fixes the page count, the dot count and which index
     * counts as the last page.
     */
    public final GuideItem[] mGuideDataArray;

    public ImageView mIvActionBtn;
    public ScrollViewPager mScrollViewPager;
    public LinearLayout mLlCircleGuide;
    public ImageView[] mIvStepPointers;

    public InnerPagerAdapter mInnerPagerAdapter;

    /**
     * Index of the selected page; it starts at 0 and changes only in onPageSelected.
     */
    public int mCurrentPosition = 0;

    /**
     * Page data that can be parcelled: the text shown on the page and an image URL that may be
     * empty for no image. Both are written and read in the same order, content then URL.
     */
    public static class GuideItem implements Parcelable {

        public GuideItem(String content, String imgUrl){
            this.mContent = content;
            this.mImgUrl = imgUrl;
        }

        public String mContent;
        public String mImgUrl;

        public String getContent() {
            return mContent;
        }

        public String getImgUrl() {
            return mImgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mContent);
            dest.writeString(mImgUrl);
        }

        public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
            @Override
            public GuideItem createFromParcel(Parcel in) {
                return new GuideItem(in);
            }

            @Override
            public GuideItem[] newArray(int size) {
                return new GuideItem[size];
            }
        };

        public GuideItem(Parcel in) {
            mContent = in.readString();
            mImgUrl = in.readString();
        }
    }

    /**
     * Fluent helper for the constructor; setItems turns a null array into an empty one, which
     * gives a guide with no pages.
     */
    public static class Builder {
        public Context context;
        public OnDismissListener dismissListener;
        public GuideItem[] items;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(GuideItem[] items) {
            if (items == null) {
                this.items = new GuideItem[0];
            } else {
                this.items = items;
            }
            return this;
        }

        public Builder setDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public GuideLayerDialog build() {
            return new GuideLayerDialog(context, items, dismissListener);
        }
    }


    /**
     * guideItems must be non-null because its length is read directly. setContentView must come
     * before initView so findViewById finds the views, and initView must run before initData and
     * initListener because both use those views.
     */
    public GuideLayerDialog(@NonNull Context context, GuideItem[] guideItems, DialogInterface.OnDismissListener dismissListener) {
        super(context, R.style.UiSpec_Guide_Dialog_FullScreen_TranslucentStatus);
        mGuideDataArray = new GuideItem[guideItems.length];
        // Copies the array, not the items, so later changes to the caller's array do not alter the
        // page count the adapter reports.
        System.arraycopy(guideItems, 0, mGuideDataArray, 0, guideItems.length);
        setOnDismissListener(dismissListener);
        // With outside touches and back both blocked, the dialog closes only through a dismiss()
        // call, such as the one from the action button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.scene_ui_activity_guide_layer);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        mInnerPagerAdapter = new InnerPagerAdapter();
        mScrollViewPager.setAdapter(mInnerPagerAdapter);
        initPointer();
    }

    private void initListener() {
        mIvActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With no items the first page counts as the last, so the button dismisses.
                // Advancing fires onPageSelected, which updates the dots, the button and the
                // animation.
                if (isLastPage()) {
                    dismiss();
                } else if (mCurrentPosition < mGuideDataArray.length - 1) {
                    mScrollViewPager.setCurrentItem(mCurrentPosition + 1);
                }
            }
        });

        mScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This must run before mCurrentPosition is overwritten because it needs the old
                // position. For example, moving from page 1 to page 2 stops page 1's animation and
                // starts page 2's.
                mInnerPagerAdapter.playNextAnimation(mCurrentPosition, position);
                mCurrentPosition = position;
                refreshPointer();
                refreshActionButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Adds one 25 by 25 pixel dot per item to the dot row, each with a dp_8 left margin. The first
     * dot is checked to match the starting position 0. With no items, no dots are added.
     */
    private void initPointer() {
        mIvStepPointers = new ImageView[mGuideDataArray.length];
        for (int i = 0; i < mIvStepPointers.length; i++) {
            ImageView pointerIv = new ImageView(getContext());
            int margin = (int) getContext().getResources().getDimension(com.tuya.smart.scene.R.dimen.dp_8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            params.setMargins(margin, 0, 0, 0);
            pointerIv.setLayoutParams(params);
            if (i == 0) {
                pointerIv.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                pointerIv.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
            mIvStepPointers[i] = pointerIv;
            mLlCircleGuide.addView(pointerIv);
        }
    }

    private void initView() {
        mIvActionBtn = findViewById(R.id.iv_action_button);
        mScrollViewPager = findViewById(R.id.svp_content);
        mLlCircleGuide = findViewById(R.id.ll_circle_guide);
        // Leaves a 40 pixel gap between adjacent pages while swiping.
        mScrollViewPager.setPageMargin(40);
    }

    /**
     * True at or past the final index. With 3 items it is true at index 2. With 0 items the final
     * index is -1, so index 0 already counts as last.
     */
    private boolean isLastPage() {
        return mCurrentPosition >= mGuideDataArray.length - 1;
    }

    /**
     * Shows the close icon on the last page and the next icon elsewhere. It runs only from
     * onPageSelected.
     */
    private void refreshActionButton() {
        if (isLastPage()) {
            mIvActionBtn.setBackgroundResource(R.drawable.scene_ui_guide_close_icon);
        } else {
            mIvActionBtn.setBackgroundResource(R.drawable.scene_ui_guide_next_icon);
        }
    }

    /**
     * Checks only the dot at mCurrentPosition and resets every other dot, so one dot is checked
     * while the position is in range.
     */
    private void refreshPointer() {
        for (int i = 0; i < mIvStepPointers.length; i++) {
            if (mCurrentPosition == i) {
                mIvStepPointers[mCurrentPosition].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                mIvStepPointers[i].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
        }
    }

    /**
     * Builds one view per item. Per page position it tracks the Fresco controller id and the
     * loaded Animatable, so animations can be stopped and started as pages change.
     */
    public class InnerPagerAdapter extends PagerAdapter {

        /**
         * Keyed by page position. The value is (controller id, animatable), and the animatable
         * stays null until the image finishes loading. ConcurrentHashMap lets onFinalImageSet
         * replace a value while it iterates the entry set.
         */
        public Map<Integer, Pair<String, Animatable>> animatables;

        public InnerPagerAdapter() {
            animatables = new ConcurrentHashMap<>();
        }

        @Override
        public int getCount() {
            return mGuideDataArray.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Ignores keys that are not views or are no longer children of the container.
            // Otherwise it removes the page's animation entry along with its view, so
            // playNextAnimation finds nothing to control for a page that is not instantiated.
            if (!(object instanceof View)) {
                return;
            }

            int index = container.indexOfChild((View) object);
            if (index == -1) {
                return;
            }

            animatables.remove(position);
            container.removeViewAt(index);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View pagerView = LayoutInflater.from(container.getContext()).inflate(R.layout.scene_ui_fragment_guide, null);

            // PagerAdapter requires the page to be added to the container before instantiateItem
            // returns it.
            container.addView(pagerView);

            GuideItem item = mGuideDataArray[position];
            // Without an image URL no controller is set and no map entry is made, so the page
            // never gets an animation.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                SimpleDraweeView iconIv = pagerView.findViewById(R.id.sdv_guide_icon);
                ControllerListener listener = new BaseControllerListener() {

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        // Records the controller id for this position before the image arrives, so
                        // onFinalImageSet can match the id back to its page.
                        animatables.put(position, new Pair<String, Animatable>(id, null));
                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        // Attach the loaded animatable to its page and start it if that page is showing
                        Set<Map.Entry<Integer, Pair<String, Animatable>>> entrySet = animatables.entrySet();
                        for (Map.Entry<Integer, Pair<String, Animatable>> entry : entrySet) {
                            int key = entry.getKey();
                            Pair<String, Animatable> pair = entry.getValue();
                            if (pair != null && TextUtils.equals(pair.first, id)) {
                                animatables.put(key, new Pair<String, Animatable>(id, animatable));
                                // Starts the animation only if its page is already showing. A page
                                // that loaded while off-screen is started by playNextAnimation
                                // when it is selected.
                                if ((key == mCurrentPosition) && canPlayAnimation(key)) {
                                    animatable.start();
                                }
                                break;
                            }
                        }
                    }
                };
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(item.getImgUrl()))
                        .setControllerListener(listener).build();
                iconIv.setController(controller);
            }
            TextView guideContentTv = pagerView.findViewById(R.id.tv_guide_content);
            guideContentTv.setText(item.getContent());
            return pagerView;
        }

        /**
         * Stops the animation of the page being left and starts the one being entered. It skips a
         * page whose URL is not a GIF, that has no entry, or whose animatable is still null.
         */
        public void playNextAnimation(int currentPosition, int nextPosition) {
            Pair<String, Animatable> pair = animatables.get(currentPosition);
            if (canPlayAnimation(currentPosition) && pair != null && pair.second != null) {
                pair.second.stop();
            }
            pair = animatables.get(nextPosition);
            if (canPlayAnimation(nextPosition) && pair != null && pair.second != null) {
                pair.second.start();
            }
        }

        /**
         * The suffix check is case-sensitive: "a.gif" plays, while "a.GIF" and "a.webp" do not.
         * position must be a valid item index.
         */
        private boolean canPlayAnimation(int position) {
            return !TextUtils.isEmpty(mGuideDataArray[position].getImgUrl()) && mGuideDataArray[position].getImgUrl().endsWith(".gif");
        }
    }
}
