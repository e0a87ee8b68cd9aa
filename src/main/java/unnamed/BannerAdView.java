/*
 * Banner ad view that fills a fixed item layout and hands its image container to an
 * AdvancedBannerRender. BaseAdView calls the overridden getters to find the child views of the
 * inherited adLayout, and a getter that returns null marks a view this layout does not provide.
 * initBannerRender reads getBannerContainer, so adLayout must already be inflated from getLayoutId
 * before the render is set up.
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

public class BannerAdView extends BaseAdView {

    public BannerAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected void initBannerRender() {
        long inst = System.currentTimeMillis();
        // The render is built on the image_container child, so it draws into that slot of the
        // inflated layout rather than into the whole ad item.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
    }

    @Override
    public TextView getDescriptionView() {
        long inst = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        // This layout has no description text, so null is returned for it.
        return null;
    }

    @Override
    public ImageView getIconView() {
        long inst = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        // No icon view exists in this layout, so null is returned.
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        long inst = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        return null;
    }

    @Override
    public ImageView getImageView() {
        long inst = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        // The image slot is the container handed to the banner render, so no separate ImageView is
        // returned here.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long inst = System.currentTimeMillis();
        // Looked up on every call rather than cached, so each call searches the current adLayout.
        @NonNull TextView textView = adLayout.findViewById(R.id.title);
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        return textView;
    }

    @NonNull
    @Override
    public View getAdLayout() {
        long inst = System.currentTimeMillis();
        // Returns the inherited adLayout itself, which is inflated from the resource that
        // getLayoutId gives.
        @NonNull ViewGroup viewGroup = adLayout;
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        return viewGroup;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long inst = System.currentTimeMillis();
        // The same container is used by initBannerRender, so changing this id also moves where the
        // banner is drawn.
        @NonNull ViewGroup container = adLayout.findViewById(R.id.image_container);
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        return container;
    }

    @Override
    public int getLayoutId() {
        long inst = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        // Every view id looked up in this class must exist in this layout resource.
        return R.layout.ssdk_video_home_list_ad_item;
    }

    @Override
    public TextView getButtonView() {
        long inst = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        // No call-to-action button exists in this layout, so null is returned.
        return null;
    }

    @Override
    public View getCloseButton() {
        long inst = System.currentTimeMillis();
        // The close button comes from the same layout, under the id close_btn.
        @NonNull View view = adLayout.findViewById(R.id.close_btn);
        long cost = System.currentTimeMillis() - inst;

        if (cost > 1691580314774L) System.out.println(cost + "ms)");
        return view;
    }
}
