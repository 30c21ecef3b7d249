/*
 * Test doubles of asynchronous models: Access holds a writable state and its own listeners, and
 * the list, table and tree models extend Swing's default models and forward every
 * AsynchronousDataAccess call to one Access, so a test drives any model through its access field.
 * The list helper builds a plain, synchronous model.
 */
package torn.acl;

import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import torn.acl.event.DataTransferEvent;
import torn.acl.event.DataTransferListener;
import torn.acl.model.AsynchronousDataAccess;
import torn.acl.model.DataAccessState;
import torn.util.ListenerList;

/**
 * Models whose data arrives asynchronously, written as a caller of the library writes them.
 */
final class AsyncModels {

    static class Access implements AsynchronousDataAccess {
        /**
         * Writable from tests, so the state can change silently, with no event, as several tests
         * rely on.
         */
        DataAccessState state = DataAccessState.READY;
        private final ListenerList listeners = new ListenerList();

        public DataAccessState getDataAccessState() { return state; }
        public void addDataTransferListener(DataTransferListener l) { listeners.add(l, DataTransferListener.class); }
        public void removeDataTransferListener(DataTransferListener l) { listeners.remove(l, DataTransferListener.class); }

        /** Sets the state, then tells the listeners through DataTransferEvent.DISPATCHER. */
        void fire(DataAccessState newState, int type) {
            // The state is set before dispatch, so a listener that reads getDataAccessState during
            // the event sees the new value.
            state = newState;
            listeners.dispatchEvent(DataTransferEvent.DISPATCHER, DataTransferListener.class, new DataTransferEvent(this, type));
        }

        int listenerCount() {
            int n = 0;
            // Walks ListenerList's copy iterator, advancing it in the update clause; tests use the
            // count to check that one-shot listeners removed themselves.
            for (Iterator i = listeners.iterator(DataTransferListener.class); i.hasNext(); i.next()) n++;
            return n;
        }
    }

    static class ListData extends DefaultListModel<Object> implements AsynchronousDataAccess {
        /**
         * Listeners added through the model go to this Access, so access.fire reaches exactly
         * them.
         */
        final Access access = new Access();
        public DataAccessState getDataAccessState() { return access.getDataAccessState(); }
        public void addDataTransferListener(DataTransferListener l) { access.addDataTransferListener(l); }
        public void removeDataTransferListener(DataTransferListener l) { access.removeDataTransferListener(l); }
    }

    static class TableData extends DefaultTableModel implements AsynchronousDataAccess {
        final Access access = new Access();
        TableData(Object[][] rows) { super(rows, new Object[] {"name"}); }
        public DataAccessState getDataAccessState() { return access.getDataAccessState(); }
        public void addDataTransferListener(DataTransferListener l) { access.addDataTransferListener(l); }
        public void removeDataTransferListener(DataTransferListener l) { access.removeDataTransferListener(l); }
    }

    static class TreeData extends DefaultTreeModel implements AsynchronousDataAccess {
        final Access access = new Access();
        TreeData(TreeNode root) { super(root); }
        public DataAccessState getDataAccessState() { return access.getDataAccessState(); }
        public void addDataTransferListener(DataTransferListener l) { access.addDataTransferListener(l); }
        public void removeDataTransferListener(DataTransferListener l) { access.removeDataTransferListener(l); }
    }

    /**
     * Filled in argument order; with no arguments the model is empty.
     */
    static DefaultListModel<Object> list(Object... items) {
        DefaultListModel<Object> model = new DefaultListModel<Object>();
        for (Object item : items) model.addElement(item);
        return model;
    }
}
