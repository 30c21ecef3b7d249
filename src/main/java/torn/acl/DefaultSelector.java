/*
 * Base for Swing selectors that own one component and a SelectionManager, and pass every selection
 * query and change straight to that manager. A subclass constructor must call init before any
 * other method, because the forwarding methods and auto-selection dereference both fields.
 * Auto-selection hangs an ancestor listener on the component. When the component gains an ancestor
 * and the manager's policy allows updates, an empty selection is filled with the manager's default
 * item.
 */
package torn.acl;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import torn.util.VetoException;

abstract class DefaultSelector extends AbstractSelector {

    /**
     * Contract the per-control managers implement; setSelectedItem and setSelectedItems may refuse
     * a change by throwing VetoException, which the selector methods pass on unchanged.
     */
    interface SelectionManager {

        public void setSelectionUpdatePolicy(SelectionUpdatePolicy policy);

        public SelectionUpdatePolicy getSelectionUpdatePolicy();

        public void setMultipleSelectionEnabled(boolean enabled);

        public boolean isMultipleSelectionEnabled();

        public Object getSelectedItem();

        public Object[] getSelectedItems();

        public void setSelectedItem(Object item) throws VetoException;

        public void setSelectedItems(Object[] items) throws VetoException;

        public void selectDefaultItem();

    }

    /**
     * Package-visible so subclasses can cast it to their concrete manager type; null until init
     * runs.
     */
    SelectionManager selectionManager;

    private JComponent component;

    private AutoSelectionSupport autoSelectionSupport;


    /**
     * Idempotent: enabling twice keeps the single listener already registered, and disabling
     * removes it and nulls the field, which is exactly what isAutoSelectionEnabled reports.
     * Calling this before init fails because component is still null.
     */
    public void setAutoSelectionEnabled(boolean enabled) {
        if (enabled) {
            if (autoSelectionSupport == null) {
                autoSelectionSupport = new AutoSelectionSupport();
                component.addAncestorListener(autoSelectionSupport);
            }
        } else if (autoSelectionSupport != null) {
            component.removeAncestorListener(autoSelectionSupport);
            autoSelectionSupport = null;
        }
    }

    public boolean isAutoSelectionEnabled() {
        return autoSelectionSupport != null;
    }


    public void setMultipleSelectionEnabled(boolean enabled) {
        selectionManager.setMultipleSelectionEnabled(enabled);
    }

    public boolean isMultipleSelectionEnabled() {
        return selectionManager.isMultipleSelectionEnabled();
    }

    public void setSelectionUpdatePolicy(SelectionUpdatePolicy policy) {
        selectionManager.setSelectionUpdatePolicy(policy);
    }

    public SelectionUpdatePolicy getSelectionUpdatePolicy() {
        return selectionManager.getSelectionUpdatePolicy();
    }


    public Object getSelectedItem() {
        return selectionManager.getSelectedItem();
    }

    public Object[] getSelectedItems() {
        return selectionManager.getSelectedItems();
    }

    public void setSelectedItem(Object item) throws VetoException {
        selectionManager.setSelectedItem(item);
    }

    public void setSelectedItems(Object[] items) throws VetoException {
        selectionManager.setSelectedItems(items);
    }


    /** Selects the default item when the component is added to a shown hierarchy. */
    final class AutoSelectionSupport implements AncestorListener {

        public void ancestorAdded(AncestorEvent e) {
            // With WHEN_SHOWING this asks whether the pane is showing, and with NEVER nothing is
            // ever auto-selected; an existing selection is left as it is.
            if (selectionManager.getSelectionUpdatePolicy().
                    shouldUpdateSelection(DefaultSelector.this)) {
                if (getSelectedItem() == null) {
                    selectionManager.selectDefaultItem();
                }
            }
        }

        public void ancestorRemoved(AncestorEvent e) {
        }

        public void ancestorMoved(AncestorEvent e) {
        }

    }


    /**
     * Must run before any forwarding method, since every one of them goes through
     * selectionManager.
     */
    void init(JComponent component, SelectionManager selectionManager) {
        this.component = component;
        this.selectionManager = selectionManager;
    }

    public Component getPane() {
        return component;
    }

}
