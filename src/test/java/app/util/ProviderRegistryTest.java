package app.util;

import com.common.route.task.TaskProvider;
import com.common.tasks.manager.TaskProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The router's registration runs when the app starts, so a look-up answers the implementation.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderRegistryTest {

    @Test
    public void theTaskProviderIsFoundOnceTheAppHasStarted() {
        assertTrue(ProviderRegistry.getInstance().getProvider(TaskProvider.class) instanceof TaskProviderImpl);
    }
}
