/*
 * Extends the substitute stickerview container, swapping in this module's DecorationView for the
 * selection frame and reporting selection changes to one OnSelectListener. The overridden
 * selection and removal methods run the parent's version, then tell the listener whether an
 * element is selected, none is, or none remain. Most other public methods forward to the parent
 * under the names this module calls, and setElementForeground lays a bitmap over the view.
 */
package com.quaronia.finevideo.ui.widget.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BaseSticker;
import unnamed.DecorationElement;

/**
 * 抠图编辑区的元素容器：与 substitute 的容器相同，换用本模块的编辑框样式，以本模块调用的方法名提供，
 * 另有选中/取消选中/清空的回调和盖在元素上方的前景图。
 */
public class ElementContainerView extends com.quaronia.substitute.view.stickerview.ElementContainerView {

    /**
     * Marker type: notifyListeners below passes on only the parent's listeners that implement it.
     */
    public interface ElementListener extends Listener {
    }

    public interface ElementConsumer<T> {
        void accept(T g);
    }

    public interface OnSelectListener {
        void onSelected();

        void onUnselected();

        void onEmpty();
    }

    /**
     * Keeps the bitmap passed to setElementForeground; null when none.
     */
    protected Bitmap mForeground;
    private OnSelectListener onSelectListener;

    public ElementContainerView(Context context) {
        this(context, null);
    }

    public ElementContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElementContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createDecorationView() {
        // DecorationView's shared setup runs before each frame view is created.
        DecorationView.Companion.initialize(getResources(), getContext());
        return new DecorationView(getContext(), null, 0);
    }

    /**
     * Expects a view made by createDecorationView, since it casts to DecorationView.
     */
    @Override
    protected void bindDecoration(View decoration, DecorationElement element, boolean show) {
        ((DecorationView) decoration).setElement(element, show);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void setSelectedElement(BaseSticker element) {
        super.setSelectedElement(element);
        if (onSelectListener == null) return;
        // A null element reports onUnselected even when nothing was selected before.
        if (element != null) onSelectListener.onSelected();
        else onSelectListener.onUnselected();
    }

    @Override
    public void clearSelection() {
        // Read before the parent clears it, so onUnselected fires only when a selection really
        // went away.
        boolean hadSelection = getSelectElement() != null;
        super.clearSelection();
        if (hadSelection && onSelectListener != null) onSelectListener.onUnselected();
    }

    @Override
    public void removeSelectedElement() {
        super.removeSelectedElement();
        // onEmpty fires only when that removal left the list empty.
        if (getElementList().isEmpty() && onSelectListener != null) onSelectListener.onEmpty();
    }

    @Override
    public void removeAllElements() {
        super.removeAllElements();
        // onEmpty fires on every call, even if the container was already empty.
        if (onSelectListener != null) onSelectListener.onEmpty();
    }

    public void setSelectElement(BaseSticker element) {
        setSelectedElement(element);
    }

    public void copySelectElement() {
        copySelectedElement();
    }

    public void mirrorSelectElement() {
        mirrorSelectedElement();
    }

    public BaseSticker findElement(float x, float y) {
        return findElementAt(x, y);
    }

    public void refreshSelectedElement() {
        invalidateSelectedElement();
    }

    public void invalidateDecoration() {
        invalidateSelectedElement();
    }

    public void invalidateElements() {
        // Updates every element, not just the selected one.
        for (BaseSticker element : getElementList()) element.update();
    }

    /** 取消选中，元素保留 */
    public void clearElements() {
        clearSelection();
    }

    public void notifyListeners(ElementConsumer<ElementListener> consumer) {
        // Listeners of other types are skipped rather than cast.
        super.notifyListeners(listener -> {
            if (listener instanceof ElementListener) consumer.accept((ElementListener) listener);
        });
    }

    /** 盖在所有元素上方的前景图，null 去掉 */
    public void setElementForeground(Bitmap bitmap) {
        mForeground = bitmap;
        setForeground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }
}
