/*
 * Lazily created singleton that builds popup menus from inflated layouts. Two of them appear along
 * the bottom of the screen: a horizontal list of config share entries and a picture-source
 * chooser. A third, the video-completed menu, drops below an anchor view. Only the most recently
 * built PopupWindow is held, in one field that dismiss and the dismiss listeners clear. The two
 * bottom menus dim the host window to alpha 0.7 when shown and restore 1.0 on dismissal, while the
 * dropdown menu leaves the alpha alone. Callers of the bottom menus must pass an Activity as
 * context, because the dim and restore steps cast it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.adapter.ConfigShareAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class SharePopupManager {
    /**
     * Volatile, so the double-checked creation in getInstance never publishes a half-built
     * instance to another thread.
     */
    private volatile static SharePopupManager instance;
    /**
     * Holds only the latest window; a new show call overwrites it without dismissing an earlier
     * one.
     */
    private PopupWindow popupWindow;

    public static SharePopupManager getInstance() {
        if (instance == null) {
            synchronized (SharePopupManager.class) {
                if (instance == null) {
                    instance = new SharePopupManager();
                }
            }
        }
        return instance;
    }

    private SharePopupManager() {
    }

    public interface ShareActionListener {
        void onShareTo(int shareType);

        void onSaveLocal();

        void onCopyLink();

        void onReport();

        void onDelete();

        void onMoreShare();

        void onCancel();
    }

    public interface ShareMediaListener {
        void onShareMedia(SHARE_MEDIA shareMedia);
    }

    public interface ConfigItemListener {
        void onItemSelected(String value);
    }

    public void showConfigShareMenu(final Context context, View rootView, final List<String> dataList, final ConfigItemListener listener, final PopupWindow.OnDismissListener dismissListener) {
        // A null or empty list shows nothing and leaves the window alpha untouched.
        if (null == dataList || dataList.size() == 0) return;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_config_share, null);
        View tvCancel = view.findViewById(com.quaronia.base.R.id.tv_cancel);
        ConfigShareAdapter configShareAdapter = new ConfigShareAdapter(dataList);
        configShareAdapter.setOnItemClickListener((adapter, adapterView, position) -> onConfigItemClick(listener, dataList, adapter, adapterView, position));
        RecyclerView rvShareList = view.findViewById(R.id.rv_config_share);
        rvShareList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvShareList.setAdapter(configShareAdapter);
        tvCancel.setOnClickListener(v -> onCancelClick(v));
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(168));
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the window,
        // which triggers the restoring listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        dimWindow(context);
        // Set after showing. On dismissal it restores alpha, then calls the caller's listener,
        // then clears the field.
        popupWindow.setOnDismissListener(() -> onDismissWithListener(context, dismissListener));
    }

    /**
     * Dismisses before notifying. A null listener just closes the menu, and a position at or
     * beyond dataList.size() is ignored.
     */
    private void onConfigItemClick(ConfigItemListener listener, List<String> dataList, BaseQuickAdapter adapter, View adapterView, int position) {
        dismiss();
        if (null == listener) return;
        if (position < dataList.size()) {
            listener.onItemSelected(dataList.get(position));
        }
    }

    /**
     * Closes the menu, then hands the clicked view to the analytics auto-track helper.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * All three buttons share one listener, so the caller tells take-photo, album and cancel apart
     * by view id. No button closes the popup here.
     */
    public void showPictureSelector(final Context context, View rootView, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_picture_selector, null);
        TextView btnTakePhoto = view.findViewById(R.id.tv_take_photo);
        TextView btnSelectAlbum = view.findViewById(R.id.tv_select_album);
        TextView btnCancel = view.findViewById(com.quaronia.base.R.id.tv_cancel);
        btnTakePhoto.setOnClickListener(onClickListener);
        btnSelectAlbum.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        dimWindow(context);
        // Restores full alpha and clears the field; this menu takes no caller dismiss listener.
        popupWindow.setOnDismissListener(() -> onDismissRestore(context));
    }

    /**
     * Does nothing when no window is showing. It also does nothing while the content view's host
     * Activity is finishing, and then the field keeps its reference.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            //宿主 Activity 正在结束时不关闭弹窗
            View contentView = popupWindow.getContentView();
            if (null != contentView && null != contentView.getContext()
                    && (contentView.getContext() instanceof Activity)) {
                Activity activity = (Activity) (contentView.getContext());
                if (activity.isFinishing()) return;
            }
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void onDismissWithListener(Context context, PopupWindow.OnDismissListener dismissListener) {
        restoreWindow(context);
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
        popupWindow = null;
    }

    private void onDismissRestore(Context context) {
        restoreWindow(context);
        popupWindow = null;
    }

    private void dimWindow(Context context) {
        setWindowAlpha(((Activity) context), 0.7f);
    }

    private void restoreWindow(Context context) {
        setWindowAlpha(((Activity) context), 1.0f);
    }

    /**
     * Changing lp.alpha makes the whole activity window translucent, and setAttributes must be
     * called for the change to apply.
     */
    private void setWindowAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置背景透明度，并按透明度切换背景变暗标志
     */
    private void setBackgroundDim(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void showCompletedMenu(final Context context, final View rootView, boolean showAgain, boolean showSaveFile,
                                  View.OnClickListener onAgainClickListener, View.OnClickListener onDeleteClickListener,
                                  View.OnClickListener onSaveFileClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pw_video_completed_menu, null);
        View rlMakeAgain = view.findViewById(R.id.rl_make_again);
        View lineDelete = view.findViewById(R.id.line_delete);
        View rlCantFindCreation = view.findViewById(R.id.rl_cant_find_creation);
        rlMakeAgain.setOnClickListener(onAgainClickListener);
        view.findViewById(R.id.rl_delete).setOnClickListener(onDeleteClickListener);
        view.findViewById(R.id.rl_cant_find_creation).setOnClickListener(onSaveFileClickListener);
        // Heights are passed through DensityUtils.dp2px: 160 for all three rows, 120 when
        // make-again or the save row is hidden, and 60 when both are hidden. For example,
        // showAgain=false with a null save listener gives 60.
        int popupHeight = 160;
        // A null save listener hides the save row and its divider even when showSaveFile is true.
        if (null == onSaveFileClickListener) {
            view.findViewById(R.id.line_delete).setVisibility(View.GONE);
            view.findViewById(R.id.rl_cant_find_creation).setVisibility(View.GONE);
            popupHeight = 120;
        }
        if (!showAgain) {
            rlMakeAgain.setVisibility(View.GONE);
            popupHeight = 120;
        }
        if (!showSaveFile) {
            rlCantFindCreation.setVisibility(View.GONE);
            lineDelete.setVisibility(View.GONE);
            popupHeight = 120;
        }
        if (!showAgain && (!showSaveFile || null == onSaveFileClickListener)) {
            popupHeight = 60;
        }
        popupWindow = new PopupWindow(view, DensityUtils.dp2px(160), DensityUtils.dp2px(popupHeight));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // This menu never dims the window, so its dismiss listener only clears the field.
        popupWindow.setOnDismissListener(() -> popupWindow = null);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The negative y offset lifts the menu by dp2px(15) relative to the anchor's bottom
            // edge.
            popupWindow.showAsDropDown(rootView, 0, DensityUtils.dp2px(-15));
        }
    }
}
