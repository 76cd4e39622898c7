package app.util;

/**
 * Base of the game screen. It starts no welcome flow (the game screen bootstraps itself in its
 * own onCreate) and tells its subclass, through onDetachedFromActivity, when the screen is
 * destroyed.
 */
public class ActivityRef extends FinishableActivity {

    @Override
    protected void startFlow() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDetachedFromActivity();
    }

    /**
     * Called once the screen is destroyed; subclasses release what they tied to it.
     */
    public void onDetachedFromActivity() {
    }
}
