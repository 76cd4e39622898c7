/*
 * Supplies a div view config that delegates its scroll threshold and its context-menu flag to
 * DivViewUtil.
 */
package app.util;

import com.yandex.div.core.DivViewConfig;

public final class DivConfigImpl implements DivViewConfig { @Override public int getLogCardScrollSignificantThreshold() { return DivViewUtil.getViewHeightPx(this); } @Override public final boolean isContextMenuEnabled() { return DivViewUtil.isEnabled(); } }
