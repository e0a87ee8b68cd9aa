/*
 * Keeps the sticker elements in a list and places one shared decoration view over whichever
 * element is selected, resizing, moving and rotating it to match. Touches go through a
 * GestureDetector whose callbacks first offer each event to the overridable hooks, then select,
 * drag or deselect elements themselves. addElement shrinks each new element to fit the container
 * before appending it. setSelectedElement moves the element to the end of the list, which
 * findElementAt treats as the top. After any change to the selection or position,
 * invalidateSelectedElement re-places the decoration. Both removal paths clear the selection
 * before detaching.
 */
package com.quaronia.substitute.view.stickerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSticker;
import unnamed.DecorationElement;

/**
 * 贴纸元素容器：各元素的视图叠放在容器里，选中的元素上盖一层编辑框（DecorationView）。
 * 按下元素即选中，拖动移动选中元素，点空白处取消选中（needAutoUnSelect 为 true 时）。
 * 子类的 onDown/onScroll/onSingleTapUp/onFling 先处理手势（编辑框按钮等），返回 true 时容器不再处理；
 * 只有已选中元素时才会调用子类的 onDown。
 */
public class ElementContainerView extends FrameLayout {

    public interface Listener {
    }

    public interface ListenerConsumer {
        void accept(Listener listener);
    }

    /**
     * Hit-test order: findElementAt scans from the last entry, and selecting an element moves it
     * to the end.
     */
    private final List<BaseSticker> elementList = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * A single overlay reused for every selection; it is GONE while nothing is selected.
     */
    private final View decorationView;
    private final GestureDetector gestureDetector;
    /**
     * Null when nothing is selected; invalidateSelectedElement then hides the decoration.
     */
    private BaseSticker selectElement;
    /**
     * When true, a single tap that hits no element clears the selection.
     */
    private boolean needAutoUnSelect = true;
    /**
     * Set only when the press landed on an element, so a drag that starts on empty space moves
     * nothing.
     */
    private boolean moving;

    public ElementContainerView(Context context) {
        this(context, null);
    }

    public ElementContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElementContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        decorationView = createDecorationView();
        decorationView.setVisibility(GONE);
        // Added at zero size; invalidateSelectedElement later sets its width and height, relying
        // on these being FrameLayout params.
        addView(decorationView, new LayoutParams(0, 0));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                moving = false;
                // The subclass hook sees presses only while something is selected; when it returns
                // true, hit testing and selection are skipped.
                if (selectElement != null && ElementContainerView.this.onDown(e)) return true;
                BaseSticker hit = findElementAt(e.getX(), e.getY());
                if (hit != null) {
                    // Pressing the element that is already selected keeps it selected without
                    // calling setSelectedElement again.
                    if (hit != selectElement) setSelectedElement(hit);
                    moving = true;
                }
                // Always true, so the detector keeps receiving the rest of the gesture even when
                // the press missed every element.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The subclass gets the current event and the scroll distances as a two-element
                // array; if it returns true, no drag happens.
                if (ElementContainerView.this.onScroll(e2, new float[]{distanceX, distanceY})) return true;
                if (!moving || selectElement == null) return false;
                // GestureDetector reports distance as the previous position minus the current one,
                // so negating it gives the finger's motion: a 10 px drag to the right arrives as
                // distanceX = -10 and translates by +10.
                selectElement.translate(-distanceX, -distanceY);
                // Moves the decoration along with the dragged element.
                invalidateSelectedElement();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (ElementContainerView.this.onSingleTapUp(e)) return true;
                // A tap on an element needs nothing here because onDown already selected it; only
                // a tap that misses every element deselects.
                if (needAutoUnSelect && findElementAt(e.getX(), e.getY()) == null) clearSelection();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings are handled only by the subclass hook.
                return ElementContainerView.this.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /** 编辑框视图；子类换成自己的样式 */
    protected View createDecorationView() {
        // This runs from the superclass constructor, so a subclass override executes before that
        // subclass's own fields are initialized.
        DecorationView.Companion.initialize(getResources(), getContext());
        return new DecorationView(getContext(), null, 0);
    }

    /**
     * The cast to DecorationView means a subclass that replaces createDecorationView must override
     * this as well.
     */
    protected void bindDecoration(View decoration, DecorationElement element, boolean show) {
        ((DecorationView) decoration).setElement(element, show);
    }

    /**
     * The default hooks return false, so the container's own handling applies.
     */
    protected boolean onDown(MotionEvent e) {
        return false;
    }

    protected boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    protected boolean onScroll(MotionEvent e2, float[] distance) {
        return false;
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // FrameLayout's own handling runs only when the detector did not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every element's bounds follow the container size, and update recomputes its placement
        // from them.
        for (BaseSticker element : elementList) {
            element.setBounds(new Rect(0, 0, w, h));
            element.update();
        }
        // Re-places the decoration for the new size.
        invalidateSelectedElement();
    }

    public void addElement(BaseSticker element) {
        addElement(element, true);
    }

    /** 加入元素：铺在容器中央，比容器大时缩小到能完整显示 */
    public void addElement(BaseSticker element, boolean isTransform) {
        if (element == null) return;
        // If the container has not been laid out yet, the bounds are 0×0 and the fit check below
        // is skipped; onSizeChanged resets the bounds later.
        element.setBounds(new Rect(0, 0, getWidth(), getHeight()));
        element.attach(this, isTransform);
        Rect rect = element.getScaledRect();
        // Needs nonzero sizes on both sides, which also avoids dividing by zero.
        if (getWidth() > 0 && getHeight() > 0 && rect.width() > 0 && rect.height() > 0) {
            // For example, a 1080×1920 container and a 2160×960 element give fit = min(0.5, 2.0) =
            // 0.5, so the scale is halved. An element that already fits gets fit ≥ 1 and is never
            // enlarged.
            float fit = Math.min((float) getWidth() / rect.width(), (float) getHeight() / rect.height());
            if (fit < 1) element.setScale(element.getScale() * fit);
        }
        element.update();
        // The content view is made visible.
        if (element.getContentView() != null) element.getContentView().setVisibility(VISIBLE);
        elementList.add(element);
        // Keeps the decoration above the new element's view.
        decorationView.bringToFront();
    }

    /** 加入并选中 */
    public void setImageItem(BaseSticker element) {
        addElement(element);
        setSelectedElement(element);
    }

    public void setSelectedElement(BaseSticker element) {
        // The previous selection is deselected unless it is the same element.
        if (selectElement != null && selectElement != element) selectElement.deselect();
        selectElement = element;
        if (element != null) {
            element.select();
            element.bringToFront();
            // The element moves to the end only if it was already in the list; an element that was
            // never added is selected but not appended.
            if (elementList.remove(element)) elementList.add(element);
        }
        invalidateSelectedElement();
    }

    public BaseSticker getSelectElement() {
        return selectElement;
    }

    /**
     * Returns the live list, so changes made by callers affect hit testing and ordering.
     */
    public List<BaseSticker> getElementList() {
        return elementList;
    }

    public boolean getNeedAutoUnSelect() {
        return needAutoUnSelect;
    }

    public void setNeedAutoUnSelect(boolean needAutoUnSelect) {
        this.needAutoUnSelect = needAutoUnSelect;
    }

    /** 按选中元素当前的位置、大小和角度重新摆放元素视图和编辑框 */
    public void invalidateSelectedElement() {
        // With no selection, only the decoration is hidden.
        if (selectElement == null) {
            decorationView.setVisibility(GONE);
            return;
        }
        // The element is updated first so that its scaled rect reflects its current scale and
        // offset.
        selectElement.update();
        Rect rect = selectElement.getScaledRect();
        int pad = DecorationElement.copyWidth;
        LayoutParams params = (LayoutParams) decorationView.getLayoutParams();
        // The decoration extends copyWidth beyond the element on every side: a 200×100 rect with a
        // padding of 30 gives a 260×160 box at (left-30, top-30).
        params.width = rect.width() + 2 * pad;
        params.height = rect.height() + 2 * pad;
        decorationView.setLayoutParams(params);
        decorationView.setTranslationX(rect.left - pad);
        decorationView.setTranslationY(rect.top - pad);
        // Rotates the box with the element so the frame stays aligned.
        decorationView.setRotation(selectElement.getRotation());
        // Elements that are not DecorationElements are bound with null.
        bindDecoration(decorationView,
                selectElement instanceof DecorationElement ? (DecorationElement) selectElement : null, true);
        decorationView.setVisibility(VISIBLE);
        // Brought to the front again so that element views moved forward during selection do not
        // cover it.
        decorationView.bringToFront();
        decorationView.invalidate();
    }

    /** 复制选中元素，副本错开一个按钮的距离并被选中 */
    public void copySelectedElement() {
        if (selectElement == null) return;
        BaseSticker copy;
        try {
            // If cloning fails, the copy is silently abandoned.
            copy = (BaseSticker) selectElement.clone();
        } catch (CloneNotSupportedException e) {
            return;
        }
        View source = selectElement.getContentView();
        // Drops whatever content view reference the clone carried over from the original, so the
        // copy does not point at the original's view.
        copy.setContentView(null);
        // The copy is offset by copyWidth on both axes, so it does not sit exactly on top of the
        // original.
        copy.setOffsetX(copy.getOffsetX() + DecorationElement.copyWidth);
        copy.setOffsetY(copy.getOffsetY() + DecorationElement.copyWidth);
        addElement(copy);
        // Carries the original's mirror state, which is held in the view's rotationY, over to the
        // copy's new view.
        if (source != null && copy.getContentView() != null) copy.getContentView().setRotationY(source.getRotationY());
        setSelectedElement(copy);
    }

    /** 水平镜像选中元素 */
    public void mirrorSelectedElement() {
        View view = selectElement == null ? null : selectElement.getContentView();
        // Toggles between 0 and 180; any rotationY other than 0 resets to 0.
        if (view != null) view.setRotationY(view.getRotationY() == 0f ? 180f : 0f);
    }

    /** 坐标下最上层的元素 */
    public BaseSticker findElementAt(float x, float y) {
        // Scans from the end, so the most recently selected or added element wins where elements
        // overlap.
        for (int i = elementList.size() - 1; i >= 0; i--) {
            if (elementList.get(i).hitTest(x, y)) return elementList.get(i);
        }
        return null;
    }

    public void notifyListeners(ListenerConsumer consumer) {
        // Calls the consumer once for each registered listener, in registration order.
        for (Listener listener : listeners) consumer.accept(listener);
    }

    public void clearSelection() {
        if (selectElement != null) selectElement.deselect();
        selectElement = null;
        invalidateSelectedElement();
    }

    public void unselectAll() {
        clearSelection();
    }

    public void removeSelectedElement() {
        if (selectElement == null) return;
        BaseSticker element = selectElement;
        // Clears the selection first, so the element is deselected and the decoration hidden
        // before the element is detached.
        clearSelection();
        element.detach();
        elementList.remove(element);
    }

    public void removeSelected() {
        removeSelectedElement();
    }

    public void removeAllElements() {
        // The decoration is hidden before the elements it framed go away.
        clearSelection();
        for (BaseSticker element : elementList) element.detach();
        elementList.clear();
    }

    public void clearAll() {
        removeAllElements();
    }
}
