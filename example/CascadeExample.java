/*
	Example of the library: a CascadeSelector whose master is a list of categories and whose
	detail is an ACLList of the chosen category's items, loaded on a background thread.
	Run it after the build:  java -cp target/acl.jar example/CascadeExample.java
*/
import java.util.Arrays;

import javax.swing.AbstractListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import torn.acl.ACLList;
import torn.acl.CascadeSelector;
import torn.acl.DefaultListSelector;
import torn.acl.event.DataTransferEvent;
import torn.acl.event.DataTransferListener;
import torn.acl.model.AsynchronousDataAccess;
import torn.acl.model.DataAccessState;
import torn.util.ListenerList;
import torn.util.VetoException;

public class CascadeExample {

	static final String[] CATEGORIES = {"Fruit", "Vegetables", "Tools"};
	static final String[][] ITEMS = {{"Apple", "Pear", "Plum"}, {"Carrot", "Leek", "Onion"}, {"Hammer", "Saw", "Spade"}};

	public static void main(String[] args) throws Exception {
		// Loading Version prints the library's title, version and build number.
		Class.forName("torn.acl.Version");
		SwingUtilities.invokeLater(CascadeExample::show);
	}

	static void show() {
		ItemsModel items = new ItemsModel();
		DefaultListSelector master = new DefaultListSelector(new JList<String>(CATEGORIES));
		DefaultListSelector detail = new DefaultListSelector(new ACLList(items));
		master.setAutoSelectionEnabled(true);
		detail.setAutoSelectionEnabled(true);

		CascadeSelector cascade = new CascadeSelector(master, detail, new CascadeSelector.CascadeHandler() {
			public boolean willDetailSelectionChange(CascadeSelector source, Object oldItem, Object newItem) {
				return true;
			}
			// An item selected through the cascade selects its category first.
			public void adjustMasterSelector(CascadeSelector source, Object newItem) {
				for (int i = 0; i < ITEMS.length; i++) {
					if (Arrays.asList(ITEMS[i]).contains(newItem)) {
						try {
							master.setSelectedItem(CATEGORIES[i]);
						} catch (VetoException e) {
						}
					}
				}
			}
			public void adjustDetailSelector(CascadeSelector source, Object newItem) {
				items.load(newItem);
			}
		});
		cascade.addItemSelectionListener(e -> System.out.println("Selected: " + e.getNewItem()));

		JFrame frame = new JFrame("CascadeExample");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(cascade.getPane());
		frame.setSize(300, 300);
		frame.setVisible(true);
	}

	/**
	 * The items of one category, which take about two seconds to arrive.
	 */
	static class ItemsModel extends AbstractListModel<Object> implements AsynchronousDataAccess {

		private Object[] items = {};
		private DataAccessState state = DataAccessState.READY;
		private final ListenerList listeners = new ListenerList();
		private int loads;

		public int getSize() { return items.length; }
		public Object getElementAt(int index) { return items[index]; }
		public DataAccessState getDataAccessState() { return state; }
		public void addDataTransferListener(DataTransferListener l) { listeners.add(l, DataTransferListener.class); }
		public void removeDataTransferListener(DataTransferListener l) { listeners.remove(l, DataTransferListener.class); }

		private void fire(int type) {
			listeners.dispatchEvent(DataTransferEvent.DISPATCHER, DataTransferListener.class, new DataTransferEvent(this, type));
		}

		/** Empties the list and loads the category's items on a background thread. */
		void load(Object category) {
			int load = ++loads;
			int removed = items.length;
			items = new Object[0];
			state = DataAccessState.WAITING;
			if (removed > 0) fireIntervalRemoved(this, 0, removed - 1);
			fire(DataTransferEvent.TRANSFER_STARTED);

			new Thread(() -> {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return;
				}
				Object[] loaded = ITEMS[Arrays.asList(CATEGORIES).indexOf(category)];
				SwingUtilities.invokeLater(() -> {
					if (load != loads) return;  // a later load replaced this one
					items = loaded;
					state = DataAccessState.READY;
					fire(DataTransferEvent.TRANSFER_COMPLETED);
					fireContentsChanged(this, 0, items.length - 1);
				});
			}).start();
		}
	}
}
