package torn.acl;

import java.awt.Component;

import torn.acl.event.ItemSelectionListener;
import torn.acl.event.SelectionListener;
import torn.acl.event.VetoableItemSelectionListener;
import torn.util.VetoException;

/**
 * The interface for all the item selectors.
 */
public interface Selector {


    /**
     * Returns selected item.
     * @return selected item or <code>null</code> if none.
     * @see #setSelectedItem(Object)
     * @see torn.acl.SelectionUpdatePolicy
     */
    public Object getSelectedItem();


    /**
     * Sets item that should be selected. If selector cannot
     * effectively store the item, the implementation must perform check exhaustively.
     * Selection must be changed only if the item belongs to appropriate data model.
     * Selector implementors MUST fire a corresponding <code>VetoException</code> in case of fault.
     * @param item item to be selected.
     * If <code>null</code> is passed, then selection cleared.
     * @throws torn.util.VetoException if change was vetoed
     */
    public void setSelectedItem(Object item) throws VetoException;


    /**
     * Returns items currently selected.
     * @return all the currently selected items. If selection isn't available, an
     * empty array returned, never <code>null</code>.
     */
    public Object[] getSelectedItems();


    /**
     * Sets items that should be selected. Note there is a difference between
     * "selected" and "current" items: when selection mode is SINGLE_SELECTION,
     * method being invoked with an array containing more that one item takes
     * current item instead of the whole array - first from array that belong
     * to the selectors's data model.
     * Selectors MUST fire <code>VetoException</code> in case of fault.
     * @param items array of items to be selected.
     * @throws torn.util.VetoException if change was vetoed
     * @see #setSelectedItem(Object)
     * @see #getSelectedItems()
     */
    public void setSelectedItems(Object[] items) throws VetoException;


    /**
     * Returns this selector's visual component that represents the state of selector.
     * For example, for JComboBox it returns instance of action component, and
     * for JList - the list itself.
     * @return a visual component that represents the selector.
     */
    public Component getPane();









    // ----------------------------------------------------
    //
    //  Event handling
    //
    // ----------------------------------------------------


    /**
     * Adds selection listener.
     * @param l selection listener that should be added.
     * If specified listener has already been added, this method does nothing.
     */
    public void addSelectionListener(SelectionListener l);

    /**
     * Removes selection listener.
     * @param l listener that should be removed.
     * If specified listener has not been added previously, this method does nothing.
     */
    public void removeSelectionListener(SelectionListener l);


    /**
     * Adds selected item change listener.
     * @param l selection listener that should be added.
     * If specified listener has already been added, this method does nothing.
     */
    public void addItemSelectionListener(ItemSelectionListener l);

    /**
     * Removes selected item change listener.
     * @param l listener that should be removed.
     * If specified listener has not been added previously, this method does nothing.
     */
    public void removeItemSelectionListener(ItemSelectionListener l);


    /**
     * Adds vetoable item change listener.
     * @param l selection listener that should be added.
     * If specified listener has already been added, this method does nothing.
     */
    public void addVetoableItemSelectionListener(VetoableItemSelectionListener l);

    /**
     * Removes vetoable item change listener.
     * @param l listener that should be removed.
     * If specified listener has not been added previously, this method does nothing.
     */
    public void removeVetoableItemSelectionListener(VetoableItemSelectionListener l);


}
