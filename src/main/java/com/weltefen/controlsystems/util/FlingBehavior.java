/*
 * Changes how AppBarLayout's default behavior receives flings that start in a nested scrolling
 * list. onNestedFling rewrites the consumed flag before passing the fling to the parent behavior.
 * The two constructors let the behavior be created in code or from layout attributes.
 */
package com.weltefen.controlsystems.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Behaviour used by {@link AppBarLayout} in order to support snappy fling scrolling
 * when there is a complementary {@link  ScrollingView}.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    /**
     * CoordinatorLayout calls this constructor when the behavior is named in XML.
     */
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(@NonNull final CoordinatorLayout coordinatorLayout,
                                 @NonNull final AppBarLayout child,
                                 @NonNull final View target,
                                 final float velocityX,
                                 final float velocityY,
                                 boolean consumed) {
        if (target instanceof ScrollingView) {
            final ScrollingView scrollingView = (ScrollingView) target;
            // Reports the fling as consumed when its velocity is positive or the list is already
            // scrolled away from its top. A negative fling on a list at its top is reported as not
            // consumed, whatever the incoming flag said. Targets that are not a ScrollingView pass
            // through unchanged.
            consumed = velocityY > 0 || scrollingView.computeVerticalScrollOffset() > 0;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
