/*
 * Supplies the banner ad style to BaseAdView by naming its layout resource and returning the child
 * views it needs from contentView, a field inherited from BaseAdView. Only the title, the tag
 * image and the banner container are looked up; the description, action text, icon, logo and close
 * slots return null because this style has none of them. initBannerRender attaches an
 * AdvancedBannerRender to the banner container with a corner radius taken from dimension
 * resources. Every method times its own work and prints the elapsed milliseconds only when they
 * exceed a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.polestar.core.R;
import com.polestar.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class AdBannerView extends BaseAdView {
    public AdBannerView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        // Timestamp taken before the work so the elapsed time can be compared with the constant
        // below; the print runs only when that comparison is true.
        long currentTimeMillis = System.currentTimeMillis();
        int result = R.layout.ssdk_native_ad_style_19;
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescriptionView() {
        long currentTimeMillis = System.currentTimeMillis();
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        // Null tells the caller that this style has no description view.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
        // findViewById searches contentView and returns null if this layout has no view with that
        // id.
        TextView result = contentView.findViewById(R.id.tv_ad_title);
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        return result;
    }

    @Override
    public TextView getActionTextView() {
        long currentTimeMillis = System.currentTimeMillis();
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getIconView() {
        long currentTimeMillis = System.currentTimeMillis();
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getAdLogoView() {
        long currentTimeMillis = System.currentTimeMillis();
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getContentView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The same view that every findViewById lookup in this class searches.
        View result = contentView;
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseView() {
        long currentTimeMillis = System.currentTimeMillis();
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        // No close button in this style, so there is nothing for a caller to attach to.
        return null;
    }

    @Override
    public ImageView getTagView() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView result = contentView.findViewById(R.id.iv_tag);
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        return result;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // This container is where the banner render draws, so initBannerRender depends on this
        // lookup.
        ViewGroup result = contentView.findViewById(R.id.fl_ad_img);
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
        return result;
    }

    @Override
    protected void initBannerRender() {
        long currentTimeMillis = System.currentTimeMillis();
        // contentView must already be set before this runs, since getBannerContainer dereferences
        // it; the corner radius is read in pixels from the style's dimension resource.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
        long finalTime = System.currentTimeMillis() - currentTimeMillis;
        if (finalTime > 1691580314763L) {
            System.out.println(finalTime + "ms)");
        }
    }
}
