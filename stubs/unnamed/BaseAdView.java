// Stand-in piece of the ad SDK (com.polestar.core): its BaseAdView, under the name the app's copies use.
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.polestar.core.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * Base of the ad SDK's native-ad templates: inflates getLayoutId() (not attached to the container)
 * and builds the banner render. Getters a template does not override answer null.
 */
public abstract class BaseAdView {
    private final Context context;
    protected ViewGroup adLayout;
    protected View contentView;
    private AdvancedBannerRender bannerRender;

    public BaseAdView(Context context, ViewGroup container) {
        this.context = context;
        adLayout = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        contentView = adLayout;
        initBannerRender();
    }

    public Context getContext() {
        return context;
    }

    protected void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    public abstract int getLayoutId();

    protected abstract void initBannerRender();

    public abstract ViewGroup getBannerContainer();

    public abstract TextView getTitleView();

    public abstract TextView getDescriptionView();

    public abstract ImageView getIconView();

    public View getContentView() {
        return contentView;
    }

    public View getAdLayout() {
        return adLayout;
    }

    public TextView getActionTextView() {
        return null;
    }

    public TextView getButtonView() {
        return null;
    }

    public ImageView getAdLogoView() {
        return null;
    }

    public ImageView getTagView() {
        return null;
    }

    public ImageView getAdTagView() {
        return null;
    }

    public ImageView getImageView() {
        return null;
    }

    public View getCloseView() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }
}
