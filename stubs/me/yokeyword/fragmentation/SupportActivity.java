// Stand-in for Fragmentation's SupportActivity: root fragments loaded into a container, shown and hidden
// with real fragment transactions, and back presses routed through onBackPressedSupport.
package me.yokeyword.fragmentation;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends AppCompatActivity {

    /** Adds every fragment to the container under its class name; only the one at showPosition stays shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            transaction.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) transaction.hide(toFragments[i]);
        }
        transaction.commitNow();
    }

    /** Shows showFragment and hides every other fragment in its container. */
    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(SupportFragment showFragment, @Nullable SupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != showFragment && fragment.getId() == showFragment.getId()) transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the fragment back stack if it has entries, otherwise finishes the activity. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
