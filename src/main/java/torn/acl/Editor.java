package torn.acl;

import java.awt.Component;

import torn.util.VetoException;

/**
 * Component capable of editing an item.
 */
public interface Editor {

    /**
     * Prepares editor to editing the item
     */
    public void startEditing(Object item);

    /**
     * Stop editing. If item is being modified,
     * the changes are applied.
     */
    public void stopEditing();


    /**
     * Stop editing. If item is being modified,
     * the changes are discarded. Editor restores the state it had
     * before the last item was passed to <code>startEditing()</code> method.
     */
    public void cancelEditing() throws VetoException;


    /**
     * Returns embedded component
     */
    public Component getPane();

}
