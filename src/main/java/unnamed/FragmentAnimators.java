/*
 * Holds the enter, exit, pop-enter and pop-exit animations loaded from a FragmentAnimator and
 * reloads all four on each setAnimator call. An id of 0 falls back to the no_anim resource, so
 * each of the four public fields is assigned on every load. It also lazily supplies a blank
 * Animation and the no_anim animation. For certain fragments it builds a placeholder whose
 * duration copies the exit animation.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.R;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class FragmentAnimators {
    private FragmentAnimator animator;
    public Animation enterAnim;
    public Animation exitAnim;
    private Animation emptyAnim;
    private Animation noAnim;
    private Context context;
    public Animation popEnterAnim;
    public Animation popExitAnim;

    public FragmentAnimators(Context context, FragmentAnimator defaultAnimator) {
        this.context = context;
        // The loaders read both context and animator, so context must be assigned before this
        // call.
        setAnimator(defaultAnimator);
    }

    private Animation loadEnterAnim() {
        if (animator.getEnter() == 0) {
            enterAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        } else {
            enterAnim = AnimationUtils.loadAnimation(context, animator.getEnter());
        }
        return enterAnim;
    }

    private Animation loadExitAnim() {
        if (animator.getExit() == 0) {
            exitAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        } else {
            exitAnim = AnimationUtils.loadAnimation(context, animator.getExit());
        }
        return exitAnim;
    }

    private Animation loadPopEnterAnim() {
        if (animator.getPopEnter() == 0) {
            popEnterAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        } else {
            popEnterAnim = AnimationUtils.loadAnimation(context, animator.getPopEnter());
        }
        return popEnterAnim;
    }

    private Animation loadPopExitAnim() {
        if (animator.getPopExit() == 0) {
            popExitAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        } else {
            popExitAnim = AnimationUtils.loadAnimation(context, animator.getPopExit());
        }
        return popExitAnim;
    }

    public void setAnimator(FragmentAnimator animator) {
        this.animator = animator;
        loadExitAnim();
        loadEnterAnim();
        loadPopEnterAnim();
        loadPopExitAnim();
    }

    public Animation getEmptyAnim() {
        if (emptyAnim == null) {
            // An anonymous Animation with no transformation override changes nothing on screen. It
            // is built once and reused.
            emptyAnim = new Animation() {
            };
        }
        return emptyAnim;
    }

    public Animation getNoAnim() {
        if (noAnim == null) {
            noAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        }
        return noAnim;
    }

    @Nullable
    public Animation createFragmentAnimation(Fragment fragment) {
        // Two cases get the placeholder: a visible fragment whose tag starts with
        // "android:switcher:", or a fragment that is not hidden and whose parent is being removed.
        // Because && binds tighter than ||, each line forms one whole case.
        if (fragment.getTag() != null && fragment.getTag().startsWith("android:switcher:") && fragment.getUserVisibleHint()
                || fragment.getParentFragment() != null && fragment.getParentFragment().isRemoving() && !fragment.isHidden()) {
            Animation animation = new Animation() {
            };
            // Copying the exit duration keeps the fragment on screen as long as the exit animation
            // runs. The constructor has already set exitAnim.
            animation.setDuration(exitAnim.getDuration());
            return animation;
        }
        // Null means no override applies to this fragment.
        return null;
    }
}
