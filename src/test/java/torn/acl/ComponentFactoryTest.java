/*
 * Checks that ComponentFactory's replaceSelectorPane and replaceEditorPane return wrappers whose
 * getPane gives the new pane while every other call, listener and veto passes through to the
 * wrapped selector or editor.
 */
package torn.acl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.Test;

import torn.util.VetoException;

public class ComponentFactoryTest {

    private final JPanel pane = new JPanel();

    @Test
    public void aReplacedSelectorPanePassesEveryCallOn() throws VetoException {
        DefaultListSelector inner = new DefaultListSelector(new JList<Object>(AsyncModels.list("a", "b")));
        inner.setSelectionUpdatePolicy(SelectionUpdatePolicy.ALWAYS);
        Selector selector = ComponentFactory.replaceSelectorPane(inner, pane);
        List<Object> changes = new ArrayList<Object>();
        // The listener is added through the wrapper, yet it sees the changes made on the inner
        // selector.
        selector.addItemSelectionListener(e -> changes.add(e.getNewItem()));

        assertSame(pane, selector.getPane());
        selector.setSelectedItem("b");
        selector.setSelectedItems(new Object[] {"a"});
        assertArrayEquals(new Object[] {"a"}, selector.getSelectedItems());
        // Both changes were reported, in order: b from setSelectedItem, then a from
        // setSelectedItems.
        assertEquals(Arrays.asList("b", "a"), changes);

        // A veto thrown by a listener added through the wrapper reaches the caller and leaves the
        // inner selection at "a".
        selector.addVetoableItemSelectionListener(e -> { throw new VetoException(); });
        try {
            selector.setSelectedItem("b");
            fail("veto expected");
        } catch (VetoException expected) {
        }
        assertEquals("a", inner.getSelectedItem());
    }

    @Test
    public void aReplacedEditorPanePassesEveryCallOn() {
        List<String> calls = new ArrayList<String>();
        // The stub records each call and vetoes cancel; its own pane is null, so the pane seen
        // below comes from the wrapper.
        Editor editor = ComponentFactory.replaceEditorPane(new Editor() {
            public void startEditing(Object item) { calls.add("start " + item); }
            public void stopEditing() { calls.add("stop"); }
            public void cancelEditing() throws VetoException { calls.add("cancel"); throw new VetoException(); }
            public Component getPane() { return null; }
        }, pane);

        assertSame(pane, editor.getPane());
        editor.startEditing("x");
        editor.stopEditing();
        try {
            editor.cancelEditing();
            fail("veto expected");
        } catch (VetoException expected) {
        }
        // Each call arrived once, in order, with its argument, and the veto of cancel was passed
        // back to the caller.
        assertEquals(Arrays.asList("start x", "stop", "cancel"), calls);
    }
}
