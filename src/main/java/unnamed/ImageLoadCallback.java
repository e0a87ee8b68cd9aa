/*
 * Reacts to load events of a SubsamplingScaleImageView. On a successful load it hides the progress
 * bar and picks the minimum scale type according to whether the image is long. On a full load
 * failure it decodes the file itself, sized by the view's measured dimensions, and shows that
 * bitmap, or the error resource when decoding returns null. Preview, tile, ready and release
 * events are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class ImageLoadCallback implements SubsamplingScaleImageView.OnImageEventListener {

    private final SubsamplingScaleImageView imageView;
    private final ProgressBar progressBar;
    /**
     * Drawable resource id shown through ImageSource.resource when the fallback decode yields no
     * bitmap.
     */
    private final int errorImage;
    private final boolean longImage;
    private final File file;

    public ImageLoadCallback(SubsamplingScaleImageView imageView, ProgressBar progressBar, int errorImage, boolean longImage, File file) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.errorImage = errorImage;
        this.longImage = longImage;
        this.file = file;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onImageLoaded() {
        progressBar.setVisibility(View.INVISIBLE);
        // Long images use a different minimum scale type than other images.
        if (longImage) {
            imageView.setMinimumScaleType(4);
        } else {
            imageView.setMinimumScaleType(1);
        }
    }

    @Override
    public void onPreviewLoadError(Exception e) {
    }

    @Override
    public void onImageLoadError(Exception e) {
        // Falls back to decoding the file directly, using the view's measured width and height as
        // the target size.
        final Bitmap bitmap = BitmapUtils.decodeFile(file, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        if (bitmap == null) {
            imageView.setImage(ImageSource.resource(errorImage));
        } else {
            imageView.setImage(ImageSource.bitmap(bitmap));
        }
        // The progress bar is hidden on both outcomes, as in onImageLoaded.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTileLoadError(Exception e) {
    }

    @Override
    public void onPreviewReleased() {
    }
}
