/*
 * Base DialogFragment that inflates a subclass layout, hands subclasses a view-caching ViewHolder
 * in initViews, and sizes and places the dialog window in onStart from values set through
 * chainable setters. The setters only store fields; applyWindowParams reads them when the dialog
 * starts, so they must be called before showing (or take effect on the next start). Sizes are in
 * dp: a zero width means screen width minus twice the margin, and a zero height means wrap
 * content. Lifecycle and visibility events are also reported to the Sensors Data fragment tracker.
 */
package com.quaronia.finevideo.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 基本-Dialog
 * <p>
 * 窗体构建
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Zero by default, so nothing behind the dialog is dimmed unless setDimAmount raises it.
     */
    private float dimAmount = 0.0F;
    @LayoutRes
    protected int layoutRes;
    protected boolean initialized = false;
    /**
     * Width and height are in dp; zero keeps the default sizing rule in applyWindowParams.
     */
    private int width;
    private int height;
    private int margin = 0;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Zero keeps the window's default animation; only a non-zero style resource is applied.
     */
    private int animStyle = 0;
    private boolean outsideCancelable = true;
    private boolean showBottom;

    private void applyWindowParams() {
        // Called from onStart, when the dialog and its window already exist.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = dimAmount;
            if (showBottom) {
                layoutParams.gravity = Gravity.BOTTOM;
            }

            // Example: a 1080 px screen, margin 16 dp and density 3 give 1080 - 48 * 2 = 984 px.
            if (width == 0) {
                //margin*2  左右间距
                layoutParams.width = getScreenWidth(getContext()) - dipToPx(getContext(), margin) * 2;
            } else {
                layoutParams.width = dipToPx(getContext(), width);
            }

            if (height == 0) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = dipToPx(getContext(), height);
            }


            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }

            // An empty ColorDrawable is transparent, so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setAttributes(layoutParams);
        }
        // Applied on every start, so setOutsideCancelable also controls back-press dismissal, not
        // just outside touches.
        setCancelable(outsideCancelable);
    }

    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, for example 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 可设置固定的Dialog
     *
     * @param width  宽度
     * @param height 高度
     */
    public BaseDialogFragment setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so onCreateView, which runs later, has the resource id ready.
        layoutRes = getLayoutResource();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        // initViews runs each time the view is created, before the view is returned to the
        // framework.
        initViews(ViewHolder.wrap(view), BaseDialogFragment.this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener is notified after the framework has handled the dismissal.
        if (null != onDismissListener) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * @return 获取布局资源ID
     */
    public abstract int getLayoutResource();

    public abstract void initViews(ViewHolder holder, BaseDialogFragment fragment);

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    public BaseDialogFragment setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * 设置背景阴影 0-1
     */
    public BaseDialogFragment setDimAmount(@FloatRange(from = 0.0f, to = 1.0f) float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public BaseDialogFragment setMargin(int dp) {
        this.margin = dp;
        return this;
    }

    public BaseDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public BaseDialogFragment setOutsideCancelable(boolean isCancel) {
        this.outsideCancelable = isCancel;
        return this;
    }

    public BaseDialogFragment setShowBottom(boolean showbottom) {
        this.showBottom = showbottom;
        return this;
    }

    public BaseDialogFragment setWidth(int widthDp) {
        this.width = widthDp;
        return this;
    }

    public BaseDialogFragment showSafely(FragmentManager manager) {
        try {
            // A millisecond timestamp gives each show its own tag; an IllegalStateException, such
            // as one thrown after the host saved its state, is swallowed, so the dialog just isn't
            // shown and the method still returns this for chaining.
            super.show(manager, String.valueOf(System.currentTimeMillis()));
        } catch (IllegalStateException ignored) {

        }
        return this;
    }

    /**
     * Caches views by id so repeated setters don't search the hierarchy again.
     */
    public static class ViewHolder {
        private View rootView;
        private SparseArray<View> views;

        private ViewHolder(View rootView) {
            this.rootView = rootView;
            this.views = new SparseArray<>();
        }

        public static ViewHolder wrap(View rootView) {
            return new ViewHolder(rootView);
        }

        /**
         * @param viewId 视图ID
         * @return 支持类型转换的View
         */
        public <T extends View> T findView(@IdRes int viewId) {
            // A null lookup is stored too, but get returns null for it, so missing ids are
            // searched again on every call; the unchecked cast fails at the caller if the view has
            // another type.
            View view = views.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public void setBackgroundColor2(int viewId, int color) {
            View view = findView(viewId);
            view.setBackgroundColor(color);
        }

        public void setBackgroundRes(int viewId, int resId) {
            View view = findView(viewId);
            view.setBackgroundResource(resId);
        }

        public void setOnClick(int viewId, View.OnClickListener onClickListener) {
            View view = findView(viewId);
            view.setOnClickListener(onClickListener);
        }

        public void setText2(int viewId, String text) {
            // The view with this id must be a TextView, otherwise the cast throws.
            TextView textView = findView(viewId);
            textView.setText(text);
        }

        public void setTextColor2(int viewId, int textColor) {
            TextView textView = findView(viewId);
            textView.setTextColor(textColor);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each tracked callback calls super first and then reports the event to the analytics
        // helper.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

}
