package torn.acl;

import javax.swing.JTree;

/**
 * Selector for JTree; items are mapped to tree paths by a TreePathMapper.
 */
public class DefaultTreeSelector
        extends DefaultSelector
        implements DefaultSelectorCapabilities {


    public DefaultTreeSelector(TreePathMapper pathMapper) {
        if (pathMapper == null) throw new IllegalArgumentException("null pathMapper");
        init(createDefaultTree(), pathMapper);
    }

    public DefaultTreeSelector(JTree tree, TreePathMapper pathMapper) {
        if (pathMapper == null) throw new IllegalArgumentException("null pathMapper");
        init(tree, pathMapper);
    }


    /**
     * Creates an instance of JTree that is used as a default component in selector.
     */
    protected JTree createDefaultTree() {
        return new ACLTree();
    }


    /**
     * The mapper is stored in the tree selection manager, so it can be set only after that manager
     * exists. The getter and setter read it from there.
     */
    private void init(JTree tree, TreePathMapper pathMapper) {
        init(tree, new TreeSelectionManager(this, tree));
        ((TreeSelectionManager) selectionManager).pathMapper = pathMapper;
    }


    public TreePathMapper getTreePathMapper() {
        return ((TreeSelectionManager) selectionManager).pathMapper;
    }

    /**
     * Null is rejected here as in the constructors, so the stored mapper is never null once
     * construction finishes.
     */
    public void setTreePathMapper(TreePathMapper pathMapper) {
        if (pathMapper == null) throw new IllegalArgumentException("null pathMapper");
        ((TreeSelectionManager) selectionManager).pathMapper = pathMapper;
    }

}
