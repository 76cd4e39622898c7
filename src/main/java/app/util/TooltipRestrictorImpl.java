/*
 * Tooltip restrictor that hands both the show decision and the creation of the shown callback to
 * TooltipUtil. All arguments are passed through unchanged.
 */
package app.util;

import android.view.View;

import com.yandex.div.core.DivTooltipRestrictor;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div2.DivTooltip;

public final class TooltipRestrictorImpl implements DivTooltipRestrictor {
    @Override 
    public final boolean canShowTooltip(Div2View div2View, View view, DivTooltip divTooltip, boolean z) {
        return TooltipUtil.checkCanShow(div2View, view, divTooltip, z);
    }

    @Override
    public DivTooltipRestrictor.DivTooltipShownCallback getTooltipShownCallback() {
        // Passes itself, so the callback TooltipUtil builds receives this restrictor instance.
        return TooltipUtil.createShownCallback(this);
    }
}
