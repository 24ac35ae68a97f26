/*
 * ViewPager that applies one of two page transitions while swiping, with optional fading and
 * outlining. A PageTransformer set in the constructor routes every scroll frame to transform,
 * which reads the effect and the two flags at that moment. With outlining on, addView wraps each
 * new page in an OutlineContainer, and transform shows that outline only while the page moves. A
 * separate map from position to adapter object, filled by the caller, lets findViewFromObject find
 * a page's child through the adapter's isViewFromObject.
 */
package com.wellebex.ui.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that animates its page changes ({@link TransitionEffect}), optionally fading the pages
 * and outlining them: with the outline on, each page added is put in an {@link OutlineContainer}.
 * It keeps each page's adapter object by position for {@link #findViewFromObject(int)}.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private boolean fadeEnabled;
    private boolean outlineEnabled;
    /**
     * Position to adapter object; an entry is replaced by a later put for the same position, and
     * none are removed here.
     */
    private final SparseArray<Object> objects = new SparseArray<>();

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The false argument keeps the normal child drawing order rather than reversing it.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                transform(page, position);
            }
        });
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setFadeEnabled(boolean enabled) {
        this.fadeEnabled = enabled;
    }

    /**
     * Only pages added after this call are wrapped; pages already attached keep their form.
     */
    public void setOutlineEnabled(boolean enabled) {
        this.outlineEnabled = enabled;
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    /** The child showing the page object kept for {@code position}, or null. */
    public View findViewFromObject(int position) {
        Object obj = objects.get(position);
        // Without a stored object or an adapter there is nothing to match, so null is returned.
        if (obj == null || getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The instanceof check keeps a page from being wrapped twice if an OutlineContainer is
        // added again.
        if (outlineEnabled && !(child instanceof OutlineContainer)) {
            OutlineContainer container = new OutlineContainer(getContext());
            container.addView(child);
            child = container;
        }
        super.addView(child, index, params);
    }

    private void transform(View page, float position) {
        // Clamped to [-1, 1]; a page at exactly 0 (centred) or at ±1 (fully off screen) counts as
        // at rest and is reset.
        float offset = Math.max(-1f, Math.min(1f, position));
        boolean moving = offset != 0f && Math.abs(offset) < 1f;
        // Tablet tilts a moving page around its vertical axis: an offset of -0.5 gives -15
        // degrees, and a resting page returns to 0.
        page.setRotationY(effect == TransitionEffect.Tablet && moving ? 30f * offset : 0f);
        // With fading on, an offset of 0.5 gives alpha 0.5; a resting page is always drawn fully
        // opaque.
        page.setAlpha(fadeEnabled && moving ? 1f - Math.abs(offset) : 1f);
        if (page instanceof OutlineContainer) {
            ((OutlineContainer) page).setOutlineShown(moving);
        }
    }
}
