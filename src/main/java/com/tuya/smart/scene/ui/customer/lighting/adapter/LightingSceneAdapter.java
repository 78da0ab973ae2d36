/*
 * Shows lighting scenes as square cards and turns touches into callbacks on an
 * OnSceneItemClickListener. Each holder is bound by update(), which resets the visual state and
 * stores the bean as the tag of the card and of the brightness area; the click, long-click and
 * touch listeners read the bean back from those tags. A tap plays a Lottie animation followed by a
 * success mark. A long press on the brightness area opens a dialog, and the vertical drag that
 * continues the same gesture sets a brightness from 1 to 100, sent as throttled updates and then
 * as a final value on release.
 */
package com.tuya.smart.scene.ui.customer.lighting.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.common.light.DialogHelper2;
import com.tuya.smart.uispecs.component.dialog.SceneLightingManager;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.VibratorHelper;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.ui.customer.lighting.R;
import com.tuya.smart.uispecs.component.loading.SingleSucView;
import com.tuya.smart.uispecs.component.seekbar.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

public class LightingSceneAdapter extends RecyclerView.Adapter<LightingSceneAdapter.SceneViewHolder> {
    public OnSceneItemClickListener mListener;
    public List<LightSmartSceneBean> mDatas;
    public Context mContext;
    /**
     * Replaced each time showLightingDialog builds a dialog; the touch listener pushes drag
     * progress into it when it is not null.
     */
    public SceneLightingManager lightingManager;
    /**
     * The open brightness dialog, shared by every holder; the touch listener ignores events unless
     * this dialog is showing.
     */
    public Dialog lightingDialog;
    /**
     * Lottie asset loaded and played on every tap of a card.
     */
    public final static String ANI_EXECUTE = "data.json";// 执行动画
    /**
     * Delay in milliseconds before a pending brightness value is checked and reported during a
     * drag.
     */
    public static final int TIMEOUT_SEND_ACCESSIBILITY_EVENT = 200;

    public LightingSceneAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    public interface OnSceneItemClickListener {
        void onItemClick(LightSmartSceneBean item);

        void onLongClick(LightSmartSceneBean item);

        void onLightingUpdateProgress(LightSmartSceneBean item, int oldProgress, int progress);

        /**
         * Called once per release after a drag, with the holder's adapter position and the start
         * and final percent.
         */
        void onLightingProgressUp(int position, LightSmartSceneBean item, int srcBright, int newBright);

        /**
         * Receives false when the brightness long press starts and true when that gesture ends.
         */
        void onLightingLongClick(boolean isLongClick);
    }

    public List<LightSmartSceneBean> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnSceneItemClickListener(OnSceneItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the given beans into the adapter's own list, so later changes to the passed list are
     * not seen; an empty list clears all cards.
     */
    public void updateDatas(List<LightSmartSceneBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        holder.update(mDatas.get(position));
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view; the holder constructor then sizes the card itself.
        View sceneView = View.inflate(mContext, R.layout.scene_lighting_item_maunal, null);
        return new SceneViewHolder(sceneView, mDatas.get(viewType), mListener);
    }


    /**
     * Resets a holder's animation, icon and text color when it leaves the window, as update()
     * does, so a half-played tap animation is not shown when the view comes back.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull SceneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.lotSceneAnim.cancelAnimation();
        holder.lotSceneAnim.setVisibility(View.GONE);
        holder.customStatusView.setVisibility(View.GONE);
        holder.sdvSceneIcon.setVisibility(View.VISIBLE);
        holder.sdvSceneIcon.setColorFilter(0);
        holder.tvSceneName.setTextColor(ServiceLocator3.getApplication().getResources().getColor(R.color.white));
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSceneName;
        public LottieAnimationView lotSceneAnim;
        public SimpleDraweeView sdvSceneIcon;
        public SingleSucView customStatusView;
        public VerticalSeekBar vsb;
        public View itemSceneView;
        public FrameLayout flLighting;
        public CardView flBg;
        public OnSceneItemClickListener listener;
        /**
         * Latest brightness from the drag; it is 0 when no drag has happened since the long press,
         * and release then skips the progress callbacks.
         */
        public int newPercent = 0;
        /**
         * Last value sent through onLightingUpdateProgress; the delayed check only reports when
         * newPercent differs from it.
         */
        public int currentPercent = 1;
        /**
         * Brightness of the bean when the long press began; the drag offset is added to this base.
         */
        public int originPercent = 1;
        /**
         * Y of the first handled touch after the dialog opened; isStartY stays true until that
         * value is captured and is set back to true on release.
         */
        public float startY = 0.0f;
        public boolean isStartY = true;

        public SceneViewHolder(@NonNull View sceneView, LightSmartSceneBean data, OnSceneItemClickListener itemThisClickListener) {
            super(sceneView);
            this.listener = itemThisClickListener;
            tvSceneName = (TextView) sceneView.findViewById(R.id.tv_scene_name);
            lotSceneAnim = (LottieAnimationView) sceneView.findViewById(R.id.lot_scene_anim);
            sdvSceneIcon = (SimpleDraweeView) sceneView.findViewById(R.id.sdv_scene_icon);
            customStatusView = (SingleSucView) sceneView.findViewById(R.id.customView);
            vsb = (VerticalSeekBar) sceneView.findViewById(R.id.vsb);
            flBg = sceneView.findViewById(R.id.fl_bg);
            flLighting = sceneView.findViewById(R.id.fl_lighting);
            RelativeLayout.LayoutParams sceneParams = (RelativeLayout.LayoutParams) flBg.getLayoutParams();
            // Two cells plus 40dp of spacing fill the screen width, e.g. 1080px at density 3 gives
            // (1080 - 120) / 2 = 480px for both width and height.
            int height = (DensityUtils.getScreenWidth(ServiceLocator3.getApplication()) - DensityUtils.dp2px(ServiceLocator3.getApplication(), 40)) / 2;
            sceneParams.width = height;
            sceneParams.height = height;
            flBg.setLayoutParams(sceneParams);
            // The Lottie view is scaled with the cell so the animation fits the card.
            float scale = getScale(height);
            lotSceneAnim.setScaleX(scale); lotSceneAnim.setScaleY(scale);
            itemSceneView = sceneView;
            itemSceneView.setOnClickListener(clickListener);
            itemSceneView.setOnLongClickListener(longClickListener);
            // The seek bar only displays brightness; the drag below sets it, not the user
            // directly.
            vsb.setEnabled(false);
            // The long press opens the dialog, and the touch listener then handles the rest of
            // that same gesture; the touch listener returns false, so the long press can still be
            // detected.
            flLighting.setOnLongClickListener(lightingLongClickListener);
            flLighting.setOnTouchListener(lightingTouchListener);
        }

        public float getScale(int height) {

            // Converts the cell size to dp and maps it linearly, e.g. a 160dp cell gives (160 +
            // 3.218) / 336.532 ≈ 0.485.
            return (DensityUtils.pxToDp(ServiceLocator3.getApplication(), height) + 3.218f) / 336.532f;
        }

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The bean comes from the tag set in update().
                LightSmartSceneBean bean = (LightSmartSceneBean) view.getTag();
                lotSceneAnim.setVisibility(View.VISIBLE);
                // Cancelling first makes a repeated tap restart the animation from its beginning.
                lotSceneAnim.cancelAnimation();
                lotSceneAnim.setAnimation(ANI_EXECUTE);
                lotSceneAnim.playAnimation();
                lotSceneAnim.addAnimatorListener(animatoer);
                if (null != listener) {
                    listener.onItemClick(bean);
                }
            }
        };

        public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Vibration is on unless the preference has been stored as false.
                final boolean mOpenShakeState = PreferencesUtil.getBoolean("setting_shake_state", true);
                if (mOpenShakeState) {
                    VibratorHelper.vibrateShort();
                }
                LightSmartSceneBean bean = (LightSmartSceneBean) view.getTag();
                if (null != listener) {
                    listener.onLongClick(bean);
                }
                ViewTrackerAgent.onLongClick(view);
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a click when the finger lifts.
                return false;
            }
        };

        public View.OnLongClickListener lightingLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    listener.onLightingLongClick(false);
                }
                final boolean mOpenShakeState = PreferencesUtil.getBoolean("setting_shake_state", true);
                if (mOpenShakeState) {
                    VibratorHelper.vibrateShort();
                }
                LightSmartSceneBean bean = (LightSmartSceneBean) v.getTag();
                int brightPercent = bean.getBrightPercent();
                originPercent = brightPercent;
                newPercent = 0;
                // Stored on the adapter; this is null when the context is neither an Activity nor
                // a Service, and the touch listener then ignores the drag.
                lightingDialog = getOuterAdapter().showLightingDialog(mContext, brightPercent);
                ViewTrackerAgent.onLongClick(v);
                return false;
            }
        };

        public View.OnTouchListener lightingTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only while the dialog from the long press is showing; otherwise the touch
                // passes through.
                if (lightingDialog == null || !lightingDialog.isShowing()) {
                    return false;
                }
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN: {
                        // The first handled event after the dialog opened fixes the reference Y.
                        if (isStartY) {
                            startY = event.getY();
                            isStartY = false;
                        }
                        // Moving across half the longer screen side changes brightness by 100
                        // points, and moving up raises it: with origin 50 and a 2000px long side,
                        // 200px above the start gives 50 - (-200 * 100) / 1000 = 70, and 600px
                        // below gives -10, which is clamped to 1.
                        newPercent = (int) (originPercent - ((event.getY() - startY) * 100) / (getScreenDispalyHeight(ServiceLocator3.getApplication()) * 0.5));
                        if (newPercent < 1) {
                            newPercent = 1;
                        }
                        if (newPercent > 100) {
                            newPercent = 100;
                        }
                        if (null != lightingManager) {
                            lightingManager.updateProgress(newPercent);
                        }
                        if (null != listener) {
                            // Each event posts a check 200ms later that reads newPercent at run
                            // time and reports only a value changed since the last report, so a
                            // burst of moves yields fewer callbacks.
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentPercent != newPercent) {
                                        currentPercent = newPercent;
                                        LightSmartSceneBean bean = (LightSmartSceneBean) v.getTag();
                                        bean.setBrightPercent(newPercent);
                                        listener.onLightingUpdateProgress(bean, originPercent, newPercent);
                                    }
                                }
                            }, TIMEOUT_SEND_ACCESSIBILITY_EVENT);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Reset so the next gesture captures a new start Y.
                        isStartY = true;
                        if (null != getOuterAdapter().lightingDialog) {
                            lightingDialog.dismiss();
                        }
                        if (null != listener) {
                            listener.onLightingLongClick(true);
                            // newPercent stays 0 when no move was handled after the long press,
                            // and then nothing is reported or written to the bean.
                            if (newPercent > 0) {
                                LightSmartSceneBean bean = (LightSmartSceneBean) v.getTag();
                                bean.setBrightPercent(newPercent);
                                listener.onLightingProgressUp(getAdapterPosition(), bean, originPercent, newPercent);
                                // The seek bar changes only here; during the drag only the dialog
                                // reflects the value.
                                vsb.setProgress(newPercent);
                            }
                        }
                    }
                    break;
                }
                // Always returns false, so the view's own click and long-click handling still sees
                // every event.
                return false;
            }
        };

        public Animator.AnimatorListener animatoer = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While the tap animation plays, the name and icon take the main color.
                tvSceneName.setTextColor(ServiceLocator3.getApplication().getResources().getColor(R.color.uispecs_lighting_main_color));
                sdvSceneIcon.setColorFilter(ServiceLocator3.getApplication().getResources().getColor(R.color.uispecs_lighting_main_color));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the Lottie run the icon is swapped for the success mark, and 500ms after
                // that mark finishes the card returns to the same idle look that update() sets.
                lotSceneAnim.setVisibility(View.INVISIBLE);
                sdvSceneIcon.setVisibility(View.INVISIBLE);
                customStatusView.setVisibility(View.VISIBLE);
                customStatusView.loadSuccess(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        customStatusView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                customStatusView.setVisibility(View.GONE);
                                sdvSceneIcon.setVisibility(View.VISIBLE);
                                sdvSceneIcon.setColorFilter(0);
                                tvSceneName.setTextColor(ServiceLocator3.getApplication().getResources().getColor(R.color.white));
                            }
                        }, 500);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        public void update(LightSmartSceneBean data) {
            int width = DensityUtils.getScreenWidth(ServiceLocator3.getApplication());
            // Holders are reused, so any animation or tint left from a previous bean is cleared
            // first.
            lotSceneAnim.cancelAnimation();
            lotSceneAnim.setVisibility(View.GONE);
            customStatusView.setVisibility(View.GONE);
            sdvSceneIcon.setVisibility(View.VISIBLE);
            sdvSceneIcon.setColorFilter(0);
            tvSceneName.setTextColor(ServiceLocator3.getApplication().getResources().getColor(R.color.white));
            // The listeners read the bean from these tags, so the tags must be set before any
            // touch arrives.
            itemSceneView.setTag(data);
            tvSceneName.setText(data.getName());
            sdvSceneIcon.setImageURI(Uri.parse(data.getIcon()));
            flLighting.setTag(data);
            vsb.setProgress(data.getBrightPercent());
            // When brightness is hidden, both the bar and the touch area are gone, so no
            // brightness gesture can start.
            vsb.setVisibility(data.isBrightVisiable() ? View.VISIBLE : View.GONE);
            flLighting.setVisibility(data.isBrightVisiable() ? View.VISIBLE : View.GONE);
        }

        final LightingSceneAdapter getOuterAdapter() {
            return LightingSceneAdapter.this;
        }
    }

    /**
     * Returns the longer side of the default display in pixels whatever the orientation; the drag
     * uses half of it as its 100-point range.
     */
    public static int getScreenDispalyHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();
        int displayHeight = wm.getDefaultDisplay().getHeight();
        int screenwidth = Math.max(displayWidth, displayHeight);
        return screenwidth;
    }

    /**
     * Builds the brightness dialog with the start percent passed to setWidthPercent and a new
     * SceneLightingManager as content, also kept in lightingManager. Returns null when the context
     * is null or is neither an Activity nor a Service.
     */
    private Dialog showLightingDialog(Context context, int progress) {
        if (context == null) {
            return null;
        }
        if (!(context instanceof Activity || context instanceof Service)) {
            return null;
        }
        lightingManager = new SceneLightingManager(context);
        DialogHelper2.DialogBuilder dialogBuilder = null;
        DialogHelper2.DialogBuilder sBuilder = dialogBuilder.create();
        sBuilder.setWidthPercent(progress);
        sBuilder.setContentProvider(lightingManager);
        return sBuilder.getDialog().showDialog(context);
    }
}
