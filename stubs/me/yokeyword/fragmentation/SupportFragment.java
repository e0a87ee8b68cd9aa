// Stand-in for Fragmentation's SupportFragment: _mActivity, onLazyInitView the first time each view
// of the fragment is visible and onSupportVisible each time it becomes visible (resumed and not
// hidden, nor inside a hidden parent).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again later gets onLazyInitView again.
        lazyInitDone = false;
        supportVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden);
    }

    /**
     * Visibility here comes only from resume, pause and hidden changes, and losing it calls
     * nothing, whereas Fragmentation also weighs setUserVisibleHint for pager pages and calls
     * onSupportInvisible.
     */
    private void dispatchVisible(boolean visible) {
        for (Fragment parent = getParentFragment(); visible && parent != null; parent = parent.getParentFragment()) {
            if (parent.isHidden()) visible = false;
        }
        visible = visible && isResumed() && !isHidden();
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) ((SupportFragment) child).dispatchVisible(visible);
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }
}
