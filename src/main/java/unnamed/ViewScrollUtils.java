/*
 * Hit-tests a touch point down a view hierarchy to decide whether scrolling is allowed there.
 * isPointInChildView converts a point from parent coordinates into a child's, accounting for the
 * parent's scroll. Both canScroll methods recurse into the child under the point. They shift the
 * shared PointF into child coordinates before recursing and back afterwards, so the caller's point
 * is unchanged on return. A child tagged "fixed" under the point stops the search with false.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ViewScrollUtils {

    /**
     * 判断点是否落在childView内（拉伸scroll时点也要随着父容器移动）
     *
     * @param parentView       父容器
     * @param childView        子容器
     * @param x                父窗口上的x位置
     * @param y                父窗口上的y位置
     * @param outChildLocation 落在childView内的点偏移parentView的坐标
     */
    public static boolean isPointInChildView(@NonNull View parentView, @NonNull View childView, float x, float y, PointF outChildLocation) {
        if (childView.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = new float[]{x, y};
        // Example: a parent scrolled by (0, 200), a child at left 10 and top 300, and a touch at
        // (50, 150) give (40, 50), which lies inside the child.
        point[0] += parentView.getScrollX() - childView.getLeft();
        point[1] += parentView.getScrollY() - childView.getTop();
        boolean inChild = point[0] >= 0 && point[1] >= 0 && point[0] < childView.getWidth() && point[1] < childView.getHeight();
        if (inChild && null != outChildLocation) {
            // The output is the offset to add to a parent point to reach child coordinates
            // (scrollX - left, scrollY - top), which is (-10, -100) in the example above, not the
            // child point itself.
            outChildLocation.set(point[0] - x, point[1] - y);
        }
        return inChild;
    }

    /**
     * 是否是坐标点可滑动
     *
     * @param view    view
     * @param outTrue 坐标点，将坐标点传递给子view
     */
    public static boolean canScrollAtPoint(@NonNull View view, PointF outTrue) {

        // A visible view that can still scroll up makes the result false.
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        boolean result = true;
        if (view instanceof ViewGroup && null != outTrue) {
            ViewGroup parent = (ViewGroup) view;
            final int childCount = parent.getChildCount();
            PointF childLocation = new PointF();
            // Children are walked from last to first, so the topmost drawn child under the point
            // is the only one tested further.
            for (int ii = childCount; ii > 0; ii--) {
                final View child = parent.getChildAt(ii - 1);
                if (isPointInChildView(parent, child, outTrue.x, outTrue.y, childLocation)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // The point is moved into the child's coordinates for the recursive call and
                    // moved back afterwards.
                    outTrue.offset(childLocation.x, childLocation.y);
                    result = canScrollAtPoint(child, outTrue);
                    outTrue.offset(-childLocation.x, -childLocation.y);
                    return result;
                }
            }
        }
        // Returns true when the view is not a group, the point is null, or no child lies under the
        // point.
        return result;
    }

    public static boolean canScrollNestedAtPoint(@NonNull View view, PointF outTrue, boolean start) {

        // This variant checks downward instead: a visible view that can still scroll down returns
        // false.
        if (canScrollDown(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        // When no child lies under the point, the result is start, or, when start is false,
        // whether the view can scroll up.
        boolean result = start || canScrollUp(view);
        // Children are not searched when ViewTypeUtils.shouldSkipChildren returns true for the
        // view.
        if (view instanceof ViewGroup && null != outTrue && !ViewTypeUtils.shouldSkipChildren(view)) {
            ViewGroup parent = (ViewGroup) view;
            final int childCount = parent.getChildCount();
            PointF childLocation = new PointF();
            // Unlike canScrollAtPoint, this scans children from first to last, so the earliest
            // child under the point decides.
            for (int ii = 0; ii < childCount; ii++) {
                final View child = parent.getChildAt(ii);
                if (isPointInChildView(parent, child, outTrue.x, outTrue.y, childLocation)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    outTrue.offset(childLocation.x, childLocation.y);
                    result = canScrollNestedAtPoint(child, outTrue, start);
                    outTrue.offset(-childLocation.x, -childLocation.y);
                    return result;
                }
            }
        }
        return result;
    }

    public static boolean canScrollUp(@NonNull View view) {
        return view.canScrollVertically(-1);
    }

    public static boolean canScrollDown(@NonNull View view) {
        return view.canScrollVertically(1);
    }
}
