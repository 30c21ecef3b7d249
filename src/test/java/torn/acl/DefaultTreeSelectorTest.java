/*
 * Drives DefaultTreeSelector over a JTree whose model is AsyncModels.TreeData, using a mapper that
 * treats a node's user object as its item and finds it by breadth-first search from the root. The
 * first test shows the tree in a frame and runs its checks on the event thread through
 * ShownFrame.onEventThread. It covers auto selection, event order, model edits, the NEVER policy
 * and a rejected selection model. The second test calls the listeners and sets the model's access
 * state directly on the test thread. The frame is disposed after every test, including the one
 * that never shows it.
 */
package torn.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

import torn.acl.event.DataTransferEvent;
import torn.acl.model.DataAccessState;
import torn.util.VetoException;

public class DefaultTreeSelectorTest {

    /** The caller's mapper: a node's item is its user object. */
    private static final TreePathMapper USER_OBJECTS = new TreePathMapper() {
        public Object getItemForPath(TreeModel model, TreePath path) {
            return ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        }
        // Returns null when no node holds the item, so node() below fails on a missing item;
        // equals is called on each user object, so none of them may be null.
        public TreePath getPathForItem(TreeModel model, Object item) {
            for (Enumeration e = ((DefaultMutableTreeNode) model.getRoot()).breadthFirstEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                if (node.getUserObject().equals(item)) return new TreePath(node.getPath());
            }
            return null;
        }
    };

    private final ShownFrame frame = new ShownFrame();
    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    private final AsyncModels.TreeData model = new AsyncModels.TreeData(root);
    private final JTree tree = new JTree(model);
    private final List<String> events = new ArrayList<String>();

    @After
    public void close() throws Exception {
        frame.close();
    }

    /**
     * Goes through the mapper, so it searches the model's current tree; the item must be present.
     */
    private DefaultMutableTreeNode node(Object item) {
        return (DefaultMutableTreeNode) USER_OBJECTS.getPathForItem(model, item).getLastPathComponent();
    }

    @Test
    public void theSelectorKeepsOneItemSelectedOnATree() throws Exception {
        for (String item : new String[] {"a", "b", "c"}) root.add(new DefaultMutableTreeNode(item));
        tree.setRootVisible(false);
        DefaultTreeSelector selector = new DefaultTreeSelector(tree, USER_OBJECTS);
        selector.setAutoSelectionEnabled(true);
        frame.show(selector.getPane());
        // Polls for up to five seconds until auto selection settles on the first child, a.
        assertEquals("a", ShownFrame.awaitItem(selector, "a"));

        ShownFrame.onEventThread(() -> {
            selector.addItemSelectionListener(e -> events.add(e.getOldItem() + ">" + e.getNewItem()));
            tree.addTreeSelectionListener(e -> events.add("path " + e.getNewLeadSelectionPath()));
            selector.setSelectedItem("b");
            assertEquals(USER_OBJECTS.getPathForItem(model, "b"), tree.getSelectionPath());
            // The tree's own path event arrives before the selector's item event, and a is the old
            // item in that event.
            assertEquals(Arrays.asList("path [root, b]", "a>b"), events);

            tree.setSelectionPath(USER_OBJECTS.getPathForItem(model, "c"));
            assertEquals("c", selector.getSelectedItem());

            // Under the default policy, removing the selected c moves the selection to b, and a
            // full reload keeps b.
            model.removeNodeFromParent(node("c"));
            assertEquals("b", selector.getSelectedItem());
            model.reload();
            assertEquals("b", selector.getSelectedItem());

            selector.setSelectionUpdatePolicy(SelectionUpdatePolicy.NEVER);
            model.removeNodeFromParent(node("b"));
            assertNull(selector.getSelectedItem());
            return null;
        });

        try {
            // Installing another selection model is refused with IllegalStateException, which
            // FutureTask.get wraps in an ExecutionException; that is why the cause is unwrapped
            // below.
            ShownFrame.onEventThread(() -> { tree.setSelectionModel(new DefaultTreeSelectionModel()); return null; });
            fail("a foreign selection model was accepted");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void aSelectionHitByAModelChangeIsChosenAgain() throws VetoException {
        for (String item : new String[] {"a", "b", "c"}) root.add(new DefaultMutableTreeNode(item));
        tree.setRootVisible(false);
        DefaultTreeSelector selector = new DefaultTreeSelector(tree, USER_OBJECTS);
        selector.setSelectionUpdatePolicy(SelectionUpdatePolicy.ALWAYS);
        selector.setSelectedItem("c");

        // A removal event without a parent path: the new item is chosen among the root's children.
        root.remove(node("c"));
        // The node is detached straight from root, so the model sends nothing itself. The
        // hand-made event reaches every registered listener, the selector included, and from the
        // remaining a and b the selector lands on b.
        for (TreeModelListener l : model.getTreeModelListeners()) l.treeNodesRemoved(new TreeModelEvent(model, (Object[]) null));
        assertEquals("b", selector.getSelectedItem());

        // A structure change while the model waits is applied once the transfer completes.
        DefaultMutableTreeNode b = node("b");
        // The state field is set directly, and READY with TRANSFER_COMPLETED is later fired by
        // hand, so no real transfer runs.
        model.access.state = DataAccessState.WAITING;
        node("a").add(b);
        model.reload();
        model.access.fire(DataAccessState.READY, DataTransferEvent.TRANSFER_COMPLETED);
        // b.getPath() is read after the move, so the expected path is root, a, b.
        assertEquals(new TreePath(b.getPath()), tree.getSelectionPath());
    }
}
