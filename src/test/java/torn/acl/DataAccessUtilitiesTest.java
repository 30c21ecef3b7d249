/*
 * Checks DataAccessUtilities.invokeWhenReady: a READY or ERROR access runs the matching callback
 * at once, and a WAITING one waits for the first completion or error event, runs the matching
 * callback once and leaves no listener behind.
 */
package torn.acl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import torn.acl.event.DataTransferEvent;
import torn.acl.model.DataAccessState;
import torn.acl.util.DataAccessUtilities;

public class DataAccessUtilitiesTest {

    private final AsyncModels.Access access = new AsyncModels.Access();
    private final List<String> calls = new ArrayList<String>();

    private void invokeWhenReady() {
        // Records "completed" or "error" by which callback runs.
        DataAccessUtilities.invokeWhenReady(access, () -> calls.add("completed"), () -> calls.add("error"));
    }

    @Test
    public void readyAndErrorRunAtOnce() {
        invokeWhenReady();
        access.state = DataAccessState.ERROR;
        invokeWhenReady();
        assertEquals(Arrays.asList("completed", "error"), calls);
    }

    @Test
    public void waitingRunsOnCompletedOnceOnCompletionAndLeavesNoListener() {
        access.state = DataAccessState.WAITING;
        invokeWhenReady();
        // A transfer that only starts runs neither callback.
        access.fire(DataAccessState.WAITING, DataTransferEvent.TRANSFER_STARTED);
        assertEquals(Arrays.asList(), calls);

        access.fire(DataAccessState.READY, DataTransferEvent.TRANSFER_COMPLETED);
        // A second completion adds nothing, since the listener has already removed itself.
        access.fire(DataAccessState.READY, DataTransferEvent.TRANSFER_COMPLETED);
        assertEquals(Arrays.asList("completed"), calls);
        assertEquals(0, access.listenerCount());
    }

    @Test
    public void waitingRunsOnErrorOnTransferError() {
        access.state = DataAccessState.WAITING;
        invokeWhenReady();
        access.fire(DataAccessState.ERROR, DataTransferEvent.TRANSFER_ERROR);
        assertEquals(Arrays.asList("error"), calls);
        assertEquals(0, access.listenerCount());
    }
}
