/*
 * Static helpers that act on a DivViewFacade: three do nothing, the others call showTooltip or
 * switchToState, and the resolver returned is always the empty one.
 */
package app.util;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.yandex.div.core.DivViewFacade;
import com.yandex.div.core.state.DivStatePath;
import com.yandex.div.json.expressions.ExpressionResolver;

/**
 * DivViewFacade 的默认实现
 */
public final class DivViewStateHelper {

    public static void dismissTooltip(DivViewFacade div2View, @NonNull String id) {
    }

    public static void prepareTooltip(DivViewFacade div2View, @NonNull String id) {
    }

    public static void resetView(DivViewFacade div2View) {
    }

    /**
     * animated is not passed on; only the id reaches the view.
     */
    public static void showTooltip(DivViewFacade div2View, @NonNull String id, boolean animated) {
        div2View.showTooltip(id);
    }

    public static void switchToStateId(DivViewFacade div2View,
                                       @IntRange(from = 0) long stateId) {
        // Always passes true as the second argument.
        div2View.switchToState(stateId, true);
    }

    public static void switchToStatePath(DivViewFacade div2View, @NonNull DivStatePath path,
                                         boolean send) {
        // Only the path's top-level state id is used; the deeper parts of the path are dropped.
        div2View.switchToState(path.getTopLevelStateId(), send);
    }

    @NonNull
    public static ExpressionResolver getExpressionResolver(DivViewFacade div2View) {
        // Returns ExpressionResolver.EMPTY whatever div2View is.
        return ExpressionResolver.EMPTY;
    }
}
