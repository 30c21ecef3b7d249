package torn.acl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import torn.acl.event.DataTransferEvent;
import torn.acl.model.DataAccessState;

public class ACLTableTreeTest {

    /** While waiting the component differs from a plain one over the same model; once ready it is the same. */
    private static void assertWaitThenRows(AsyncModels.Access access, JComponent acl, JComponent plain) throws Exception {
        int[] rows = Painting.paint(plain);
        access.state = DataAccessState.WAITING;
        int[] waiting = Painting.paint(acl);
        assertFalse(Painting.isBlank(waiting, acl));
        assertFalse(Arrays.equals(rows, waiting));

        access.fire(DataAccessState.READY, DataTransferEvent.TRANSFER_COMPLETED);
        assertArrayEquals(rows, Painting.paint(acl));
    }

    @Test
    public void aTablePaintsTheWaitStateThenItsRows() throws Exception {
        AsyncModels.TableData model = new AsyncModels.TableData(new Object[][] {{"apple"}, {"pear"}});
        assertWaitThenRows(model.access, new ACLTable(model), new JTable(model));
    }

    @Test
    public void aTreePaintsTheWaitStateThenItsRows() throws Exception {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("fruit");
        root.add(new DefaultMutableTreeNode("apple"));
        AsyncModels.TreeData model = new AsyncModels.TreeData(root);
        ACLTree tree = new ACLTree(model);
        // The default look and feel gives a tree no foreground, and the wait text is drawn in it.
        tree.setForeground(Color.BLACK);
        assertWaitThenRows(model.access, tree, new JTree(model));
    }
}
